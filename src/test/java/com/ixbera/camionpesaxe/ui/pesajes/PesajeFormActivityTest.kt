/*
 * Drives the weighing form through Robolectric against the fake server and scale that Entorno
 * provides, after signing in with Entorno.iniciarSesion. Each test reaches the form the way a user
 * does, from a card or the new button in the transformado list. It acts on the form and then reads
 * the stored record back from the server. Forms are always built from the intent the list really
 * started, so they get the same extras as in the app.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.ui.mostras.MostrasActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PesajeFormActivityTest {

    /**
     * Finds the card showing this albarán, taps it and builds the form from the intent that tap
     * started.
     */
    private fun abrirPesaxe(id: Int): PesajeFormActivity {
        val lista = abrirLista(R.id.btnPesajeTransf)
        tarxeta(lista, albaranDe(id)).performClick()
        val form = Robolectric.buildActivity(PesajeFormActivity::class.java, shadowOf(lista).nextStartedActivity).setup().get()
        // The form fills itself after it starts, so the condition needs both the right albarán and
        // a loaded destination spinner before the test reads any field.
        Entorno.esperar { form.binding.tvAlbaran.text == albaranDe(id) && form.binding.spinnerDestino.adapter != null }
        return form
    }

    /** Opens a picker from the form, types the filter, picks the only row left and hands its result back. */
    private fun escoller(form: PesajeFormActivity, boton: View, lista: Int, filtro: String) {
        boton.performClick()
        val pedido = shadowOf(form).nextStartedActivity
        // The picker class differs per button, so it is recovered from the started intent's
        // component name and launched with that same intent.
        @Suppress("UNCHECKED_CAST")
        val clase = Class.forName(pedido.component!!.className) as Class<Activity>
        val picker = Robolectric.buildActivity(clase, pedido).setup().get()
        picker.findViewById<EditText>(R.id.etBuscar).setText(filtro)
        val rv = picker.findViewById<RecyclerView>(lista)
        // Robolectric does not lay out the RecyclerView, and rows exist as children only after a
        // layout, so each check lays it out again. One child means the filter left a single match.
        Entorno.esperar { rv.measure(0, 0); rv.layout(0, 0, 1000, 2000); rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        // Delivers the finished picker's result code and data to the form, so the form's own
        // result handling fills its fields.
        shadowOf(form).receiveResult(pedido, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Reads the fake server's stored field, so numbers come back as strings such as "12700". The
     * !! fails the test when no record has that id.
     */
    private fun gardado(id: Int, clave: String) = Entorno.servidor.pesaxe(id)!![clave].asString

    private fun novoFormulario(): PesajeFormActivity {
        val lista = abrirLista(R.id.btnPesajeTransf)
        Entorno.esperar { lista.findViewById<View>(R.id.btnNovoPesaxe).isEnabled }
        lista.findViewById<View>(R.id.btnNovoPesaxe).performClick()
        val form = Robolectric.buildActivity(PesajeFormActivity::class.java, shadowOf(lista).nextStartedActivity).setup().get()
        Entorno.esperar { form.binding.tvAlbaran.text.isNotEmpty() && form.binding.spinnerDestino.adapter != null }
        return form
    }

    @Test
    fun novoPesaxeConSelectoresEBasculaGardaseEPasaAEdicion() {
        Entorno.iniciarSesion()
        // "7" reappears as intCanpana and as the 007 albarán prefix. The next five values are the
        // port, provider, client, species and destination codes the form must preselect.
        PrefsManager.guardarPreferencias("7", 22430, 30872, 70113, "OSTR", 22, "", "", 1)
        val ano = LocalDate.now().year
        // One above the highest intNAlbaran stored for this year, or 1 when there is none.
        val seguinte = (Entorno.servidor.pesaxes().filter { it["intAno"].asInt == ano }.maxOfOrNull { it["intNAlbaran"].asInt } ?: 0) + 1
        val form = novoFormulario()
        val b = form.binding
        // Campaign and number are padded to three digits, so with no albarán yet this year it
        // reads 007-T-22430-001- and then the year.
        val albaran = "007-T-22430-%03d-%d".format(seguinte, ano)
        assertEquals(albaran, b.tvAlbaran.text.toString())
        assertEquals(listOf<Any>(22430, 30872, 70113, "OSTR", 22), listOf((b.spinnerPorto.selectedItem as Puerto).codigo,
            (b.spinnerProvedor.selectedItem as Provedor).codigo, (b.spinnerCliente.selectedItem as Cliente).codigo,
            (b.spinnerEspecie.selectedItem as Especie).codigo, (b.spinnerDestino.selectedItem as Destino).codigo))

        // Each filter narrows its picker to one row, and that row replaces the preselected value.
        escoller(form, b.btnBuscarMatricula, R.id.rvTransportes, "lois")
        escoller(form, b.btnBuscarProvedor, R.id.rvProvedores, "grove")
        escoller(form, b.btnBuscarCliente, R.id.rvClientes, "portonovo")
        escoller(form, b.btnBuscarEspecie, R.id.rvEspecies, "berb")
        escoller(form, b.btnBuscarDestino, R.id.rvDestinos, "boiro")
        assertEquals("9012 LPS", b.etMatricula.text.toString())
        assertEquals("Manuel Lois Otero", b.etTransportista.text.toString())

        Entorno.bascula.peso = 12700
        b.btnTomarTara.performClick()
        Entorno.esperar { b.etPesoTara.text.toString() == "12700" }
        Entorno.bascula.peso = 32000
        b.btnTomarBruto.performClick()
        Entorno.esperar { b.etPesoBruto.text.toString() == "32000" }
        // Net is gross minus tare, 32000 − 12700 = 19300, shown with a dot as thousands separator.
        assertEquals("19.300 kg", b.tvPesoNeto.text.toString())

        b.btnGardar.performClick()
        // The first save switches the form to edit mode. The button being enabled again marks the
        // end of the save.
        Entorno.esperar { form.modoEdicion && b.btnGardar.isEnabled }
        val id = form.intItem
        assertEquals(albaran, gardado(id, "chrAlbaran"))
        // Port and campaign keep the defaults, while the picks replace the others: 30871 instead
        // of 30872, 70112 instead of 70113, BERB and 23. The record stays open, with bolPechado 0.
        assertEquals(listOf("7", "22430", "3", "30871", "70112", "BERB", "23", "12700", "32000", "19300", "0"),
            listOf("intCanpana", "intPorto", "intTransporte", "intProvedor", "intCliente", "chrEspecie", "intDestino", "intPesoEntra", "intPesoSale", "intNeto", "bolPechado").map { gardado(id, it) })
        assertEquals(View.VISIBLE, b.btnPechar.visibility)
        assertEquals(View.VISIBLE, b.btnMostras.visibility)
    }

    @Test
    fun editarPesaxeAdxuntaDocuRexAbreMostrasEGardaCambios() {
        Entorno.iniciarSesion()
        // The year 2025 lets the save below show that a stored year is kept.
        val id = crearPesaxe("T", 12000, 30000, ano = 2025)
        val form = abrirPesaxe(id)
        val b = form.binding
        assertEquals("12000", b.etPesoTara.text.toString())

        // Attaching asks for content with ACTION_GET_CONTENT, and the test answers with a file Uri
        // in place of a chooser.
        b.btnSubirPdf.performClick()
        val pedido = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pedido.action)
        val pdf = File(form.cacheDir, "docurex.pdf").apply { writeBytes(pdfPequeno()) }
        shadowOf(form).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        // The upload is stored as docurex_<id>.pdf whatever the local file was called.
        Entorno.esperar { b.tvEstadoPdf.text == "📄 Documento: docurex_$id.pdf" }
        assertEquals("docurex_$id.pdf", gardado(id, "chrLink"))

        b.btnMostras.performClick()
        val mostras = shadowOf(form).nextStartedActivity
        assertEquals(MostrasActivity::class.java.name, mostras.component?.className)
        assertEquals(id, mostras.getIntExtra("INT_ITEM", 0))

        b.etRefDocu.setText("REF-$id")
        b.etPesoBruto.setText("31000")
        b.btnGardar.performClick()
        // Waiting on the reference shows the save reached the server. Net becomes 31000 − 12000 =
        // 19000.
        Entorno.esperar { gardado(id, "chrRefDocu") == "REF-$id" }
        // An albarán of an earlier year keeps its year.
        assertEquals(listOf("31000", "19000", "docurex_$id.pdf", "2025"), listOf("intPesoSale", "intNeto", "chrLink", "intAno").map { gardado(id, it) })
    }

    @Test
    fun pecharRexeitadoSenDocuRexEDespoisPechaEXeraDocumentos() {
        Entorno.iniciarSesion()
        val id = crearPesaxe("T", 11000, 29000)
        val form = abrirPesaxe(id)
        form.binding.btnPechar.performClick()
        // Closing without a DocuRex gives a toast naming the id. The form stays open and the
        // record stays open.
        Entorno.esperar { ShadowToast.getTextOfLatestToast()?.startsWith("Non se pode pechar") == true }
        assertEquals("Non se pode pechar o pesaxe $id: falta o DocuRex (PDF adxunto)", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        assertEquals("0", gardado(id, "bolPechado"))

        // Uploads through the API, not through the form.
        runBlocking { subirDocuRex(id) }
        form.binding.btnPechar.performClick()
        // Each check advances the main looper's clock by 100 ms, so tasks posted with a delay come
        // due before isFinishing is read.
        Entorno.esperar { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); form.isFinishing }
        // Closing also generated deca and albarán documents named after the id.
        assertEquals("ALBARÁN PECHADO", form.binding.btnGardar.text.toString())
        assertEquals(listOf("1", "deca_$id.pdf", "albaran_$id.pdf", "docurex_$id.pdf"),
            listOf("bolPechado", "chrDeca", "chrAlbNome", "chrLink").map { gardado(id, it) })
    }

    @Test
    fun pdfSenGardarBasculaDescoñecidaEGardarSenCambios() {
        Entorno.iniciarSesion()
        // The last value, 9, is the scale the tare attempt below reports as unknown.
        PrefsManager.guardarPreferencias("1", 22420, 30870, 70111, "MEXI", 21, "", "", 9)
        val form = novoFormulario()
        val b = form.binding
        b.btnSubirPdf.performClick()
        // A PDF picked before the first save is refused straight from the result callback, so the
        // toast is read without waiting.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///x.pdf")))
        assertEquals("Debes gardar o pesaxe primeiro", ShadowToast.getTextOfLatestToast())

        b.btnTomarTara.performClick()
        // The button comes back enabled when the attempt ends, and the tare field stays empty.
        Entorno.esperar { b.btnTomarTara.isEnabled }
        assertEquals("Erro: Báscula 9 descoñecida", ShadowToast.getTextOfLatestToast())
        assertEquals("", b.etPesoTara.text.toString())

        b.btnGardar.performClick()
        Entorno.esperar { form.modoEdicion && b.btnGardar.isEnabled }
        // A second save with nothing changed still completes, and the button keeps GARDAR.
        b.btnGardar.performClick()
        Entorno.esperar { b.btnGardar.isEnabled }
        assertEquals("GARDAR", b.btnGardar.text.toString())
    }
}
