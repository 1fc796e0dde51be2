/*
 * Holds helpers that both UI test classes share, and tests the albarán lists and their cards.
 * Records are created through the app's own Retrofit client against the fake server. They can
 * optionally get a DocuRex and be closed with their documents generated. abrirLista and tarxeta
 * then follow the user's path from the dashboard to a list, and to the card that shows a given
 * albarán. One test walks both lists end to end. The other binds PesajesAdapter by hand to see how
 * stored document names become download links.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GenerarDocusRequest
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.Pesaje
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Shared with PesajeFormActivityTest: a small real PDF, setup data through the app's API layer,
// and the path a user takes to a list and to a card.
internal fun pdfPequeno(): ByteArray =
    ByteArrayOutputStream().also { o -> PDDocument().use { it.addPage(PDPage()); it.save(o) } }.toByteArray()

/** An albarán of campaign 1, port 22420 (of the given year, else this one), stored through the API; returns its intItem. */
internal fun crearPesaxe(tipo: String, tara: Int, bruto: Int, docuRex: Boolean = false, pechar: Boolean = false, ano: Int = 0): Int = runBlocking {
    val api = RetrofitClient.instance
    val cam = Camion(intAno = ano, intCanpana = 1, intPorto = 22420, chrTipo = tipo, intPesoEntra = tara, intPesoSale = bruto)
    // An "A" request stores a new record and answers with its intItem. The !! fails setup if none
    // comes back.
    val id = api.guardarPesaje(GuardarPesajeRequest("A", cam)).intItem!!
    if (docuRex) subirDocuRex(id)
    if (pechar) {
        // Resends the record with its id, bolPechado 1 and the albarán the server assigned, which
        // cam never had. It then asks for the documents, after which deca_<id>.pdf and
        // albaran_<id>.pdf exist.
        api.guardarPesaje(GuardarPesajeRequest("E", cam.copy(intItem = id, bolPechado = 1, chrAlbaran = albaranDe(id))))
        api.generarDocus(GenerarDocusRequest(id))
    }
    id
}

/**
 * Sends pdfPequeno as the multipart part "pdf", with the id as a text part. The name d.pdf is not
 * kept: tests find the upload as docurex_<id>.pdf.
 */
internal suspend fun subirDocuRex(id: Int) = RetrofitClient.instance
    .subirPdf(id.toString().toRequestBody(), MultipartBody.Part.createFormData("pdf", "d.pdf", pdfPequeno().toRequestBody()))

/**
 * The !! throws when the server holds no record with this id.
 */
internal fun albaranDe(id: Int): String = Entorno.servidor.pesaxe(id)!!["chrAlbaran"].asString

/**
 * Builds the list from the intent the dashboard button started, so it carries whatever type extra
 * that button sets.
 */
internal fun abrirLista(boton: Int): PesajesListActivity {
    val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    panel.findViewById<View>(boton).performClick()
    return Robolectric.buildActivity(PesajesListActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
}

internal fun tarxeta(lista: Activity, albaran: String): View {
    val rv = lista.findViewById<RecyclerView>(R.id.recyclerViewPesajes)
    var v: View? = null
    Entorno.esperar {
        // A very tall layout, redone on each check, makes every loaded card a child. The condition
        // holds only once a card shows this albarán.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 100000)
        v = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvAlbaran).text == albaran }
        v != null
    }
    return v!!
}

private fun View.texto(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class PesajesListActivityTest {

    @Test
    fun listasTeFAmosanTarxetasEAbrenDocumentosEFormulario() {
        Entorno.iniciarSesion()
        // An open transformado albarán with net 32000 − 12700 = 19300, and a closed fresco one
        // with net 15500 − 10000 = 5500.
        val aberto = crearPesaxe("T", 12700, 32000)
        val pechado = crearPesaxe("F", 10000, 15500, docuRex = true, pechar = true)
        // Records created today show today's date on the card as dd/MM/yyyy, before the port code
        // and name.
        val hoxe = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

        val listaT = abrirLista(R.id.btnPesajeTransf)
        assertEquals("Pesaxes Transformado", listaT.supportActionBar?.title)
        val t = tarxeta(listaT, albaranDe(aberto))
        assertEquals("$hoxe | 22420 - Vilanova de Arousa", t.texto(R.id.tvFechaPorto))
        assertEquals("19.300 kg", t.texto(R.id.tvPesoNeto))
        assertEquals("Pendente de pechar", t.texto(R.id.tvEstadoTexto))
        // Document buttons stay hidden on an open albarán.
        assertEquals(View.GONE, t.findViewById<View>(R.id.layoutBotonesCerrado).visibility)
        t.performClick()
        val form = shadowOf(listaT).nextStartedActivity
        assertEquals(PesajeFormActivity::class.java.name, form.component?.className)
        assertEquals(aberto, form.getIntExtra("INT_ITEM", 0))

        val listaF = abrirLista(R.id.btnPesajeFresco)
        assertEquals("Pesaxes Fresco", listaF.supportActionBar?.title)
        val f = tarxeta(listaF, albaranDe(pechado))
        assertEquals("Pechado", f.texto(R.id.tvEstadoTexto))
        assertEquals("5.500 kg", f.texto(R.id.tvPesoNeto))
        // Each document button opens the viewer on the download endpoint with the stored file
        // name, and asks for authentication.
        for ((boton, arquivo) in listOf(R.id.btnDeca to "deca_$pechado.pdf", R.id.btnDocuRex to "docurex_$pechado.pdf", R.id.btnAlb to "albaran_$pechado.pdf")) {
            f.findViewById<View>(boton).performClick()
            val visor = shadowOf(listaF).nextStartedActivity
            assertEquals(VisorPDFActivity::class.java.name, visor.component?.className)
            assertEquals("${RetrofitClient.BASE_URL}api/v1/pesaxe/descargapdf?file=$arquivo", visor.getStringExtra("pdf_url"))
            assertEquals(true, visor.getBooleanExtra("requires_auth", false))
        }
        // The new button passes the list's type, F here, and an INT_ITEM that reads as 0.
        listaF.findViewById<View>(R.id.btnNovoPesaxe).performClick()
        val novo = shadowOf(listaF).nextStartedActivity
        assertEquals(PesajeFormActivity::class.java.name, novo.component?.className)
        assertEquals("F", novo.getStringExtra("TIPO_PESAJE"))
        assertEquals(0, novo.getIntExtra("INT_ITEM", 0))
    }

    @Test
    fun tarxetaSenDataLexibleNomesDePdfEDocumentosSenXerar() {
        // The row starts activities from the parent's context, this activity, so its shadow
        // records the intents.
        val actividade = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PesajesAdapter()
        // A timestamp with a T separator, a DECA name with no extension and a DocuRex name in
        // upper case.
        adapter.submitList(listOf(Pesaje(9, "2025-03-04T08:30:00", "T", "A-9", 22420, 1, 2, 1, "", "", 1,
            null, "deca_9", "DOCU.PDF", "Vilanova de Arousa", "")))
        // Creates and binds one row with no RecyclerView, by calling the adapter's view-holder
        // steps directly.
        val fila = adapter.onCreateViewHolder(FrameLayout(actividade), 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        // This timestamp is not turned into dd/MM/yyyy. Only its date part shows, as written.
        assertEquals("2025-03-04 | 22420 - Vilanova de Arousa", fila.texto(R.id.tvFechaPorto))
        // A name with no extension gains .pdf.
        fila.findViewById<View>(R.id.btnDeca).performClick()
        assertEquals("${RetrofitClient.BASE_URL}api/v1/pesaxe/descargapdf?file=deca_9.pdf",
            shadowOf(actividade).nextStartedActivity.getStringExtra("pdf_url"))
        // A name already ending in upper-case .PDF is used unchanged.
        fila.findViewById<View>(R.id.btnDocuRex).performClick()
        assertEquals("${RetrofitClient.BASE_URL}api/v1/pesaxe/descargapdf?file=DOCU.PDF",
            shadowOf(actividade).nextStartedActivity.getStringExtra("pdf_url"))
        // With no albarán document, nothing starts and a toast says to close the ticket first.
        fila.findViewById<View>(R.id.btnAlb).performClick()
        assertNull(shadowOf(actividade).nextStartedActivity)
        assertEquals("Albarán aínda non xerado. Debes pechar o ticket primeiro.", ShadowToast.getTextOfLatestToast())
    }
}
