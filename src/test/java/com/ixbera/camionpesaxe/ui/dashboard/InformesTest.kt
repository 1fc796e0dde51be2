/*
 * Drives the dashboard's two report buttons end to end under Robolectric, against the server
 * reached through RetrofitClient and Entorno. gardarPesaxe stores a weighing and its sample, then
 * reads back the albarán held for it. pedirInforme clicks a button, fills the campaign dialog and
 * drains the main looper so the click's work runs. The first test checks that each report opens in
 * VisorPDFActivity with a PDF naming the report type and that albarán, and that an empty campaign
 * is refused. The second checks that a manager's report is bounded to a port range.
 */
package com.ixbera.camionpesaxe.ui.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InformesTest {

    /**
     * Saves with operation "A" and attaches a sample to the returned item id. The albarán is then
     * read from Entorno.servidor for that id, not from the API response. Both !! fail the test if
     * no id or no stored weighing comes back.
     */
    private fun gardarPesaxe(campana: Int, porto: Int): String = runBlocking {
        val api = RetrofitClient.instance
        val id = api.guardarPesaje(GuardarPesajeRequest("A", Camion(intCanpana = campana, intPorto = porto, chrTipo = "T",
            intPesoEntra = 12000, intPesoSale = 20500))).intItem!!
        // The sample's figures are consistent: 8000 kg net × 1.2 €/kg = 9600 €.
        api.guardarMostras(Mostra(intItem = id, dobRendMed = 21.5, dobKgNeto = 8000.0, dobPvp = 1.2, dobImporte = 9600.0))
        Entorno.servidor.pesaxe(id)!!["chrAlbaran"].asString
    }

    /**
     * Depth-first search for the first EditText. It returns v itself when it is one; otherwise it
     * recurses through a ViewGroup's children in order and stops at the first non-null result. Any
     * other kind of view gives null.
     */
    private fun campo(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { campo(g.getChildAt(it)) } }

    /** Taps a report button, answers the campaign dialog and returns the campaign it proposed. */
    private fun pedirInforme(panel: DashboardActivity, boton: Int, campana: String): String {
        panel.findViewById<View>(boton).performClick()
        // The click must show an AlertDialog; the cast fails if the latest dialog is null or of
        // another kind.
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        // The text field is found by walking the window's decor view; !! fails if the dialog has
        // none.
        val entrada = campo(dialogo.window!!.decorView)!!
        // Read before being overwritten, so the caller can check the value the dialog pre-filled.
        val proposta = entrada.text.toString()
        entrada.setText(campana)
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work posted by the positive button before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return proposta
    }

    @Test
    fun informesPidenACampanaEAbrenOPdfNoVisor() {
        Entorno.iniciarSesion()
        val campana = 7305
        val albaran = gardarPesaxe(campana, 22430)
        val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        // Both buttons follow the same flow; tipo is the word the PDF must show after "Informe
        // de".
        for ((boton, tipo) in listOf(R.id.btnInfDescargas to "descargas", R.id.btnInfMostras to "mostras")) {
            // The dialog proposes "1" before the entry is replaced with the campaign just saved.
            assertEquals("1", pedirInforme(panel, boton, "$campana"))
            // The report request completes asynchronously, so the test waits until a start is
            // recorded. nextStartedActivity then consumes it, so later checks see only new starts.
            Entorno.esperar { shadowOf(panel).peekNextStartedActivity() != null }
            val intent = shadowOf(panel).nextStartedActivity
            assertEquals(VisorPDFActivity::class.java.name, intent.component?.className)
            assertTrue(intent.getBooleanExtra("requires_auth", false))
            // The viewer is built from the captured intent. It saves the download as visor.pdf in
            // its cache dir, and a hidden progress bar marks the end of loading.
            val visor = Robolectric.buildActivity(VisorPDFActivity::class.java, intent).setup().get()
            Entorno.esperar { visor.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            Loader.loadPDF(File(visor.cacheDir, "visor.pdf")).use { pdf ->
                val texto = PDFTextStripper().getText(pdf)
                assertTrue(texto, texto.contains("Informe de $tipo") && texto.contains(albaran))
                // One child view per page in layoutPaxinas.
                assertEquals(pdf.numberOfPages, visor.findViewById<ViewGroup>(R.id.layoutPaxinas).childCount)
            }
        }

        // The entry is blanked, so no report is requested: a toast is shown and no activity is
        // started.
        pedirInforme(panel, R.id.btnInfMostras, "")
        assertEquals("A campaña é obrigatoria", ShadowToast.getTextOfLatestToast())
        // Null because both earlier starts were consumed inside the loop.
        assertNull(shadowOf(panel).nextStartedActivity)
    }

    @Test
    fun xestorSoInformaDoSeuPorto() {
        // The expected toast shows this account limited to ports 21510-21510, so the weighing at
        // 22430 falls outside and the server reports nothing to list.
        Entorno.iniciarSesion(Entorno.XESTOR, Entorno.XESTOR_PASS)
        gardarPesaxe(7306, 22430)
        val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        pedirInforme(panel, R.id.btnInfDescargas, "7306")
        // The error arrives asynchronously, so the test waits for any toast before reading its
        // text.
        Entorno.esperar { ShadowToast.getLatestToast() != null }
        assertEquals("Erro: Non hai descargas que informar (campaña 7306, portos 21510-21510)", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(panel).nextStartedActivity)
    }
}
