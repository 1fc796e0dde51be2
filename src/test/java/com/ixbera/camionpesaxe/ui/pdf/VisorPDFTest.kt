package com.ixbera.camionpesaxe.ui.pdf

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GenerarDocusRequest
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VisorPDFTest {

    /** A closed weighing's albarán PDF, built by the server: its download URL and albarán. */
    private fun albaranPdf(): Pair<String, String> = runBlocking {
        val api = RetrofitClient.instance
        val id = api.guardarPesaje(GuardarPesajeRequest("A", Camion(intCanpana = 7307, intPorto = 22420, chrTipo = "F",
            intPesoEntra = 11000, intPesoSale = 19000, bolPechado = 1))).intItem!!
        api.generarDocus(GenerarDocusRequest(id)).url!! to Entorno.servidor.pesaxe(id)!!["chrAlbaran"].asString
    }

    private fun abrir(url: String?, conAuth: Boolean): VisorPDFActivity {
        val intent = Intent(Entorno.contexto, VisorPDFActivity::class.java).putExtra("pdf_url", url).putExtra("requires_auth", conAuth)
        val visor = Robolectric.buildActivity(VisorPDFActivity::class.java, intent).setup().get()
        Entorno.esperar { visor.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return visor
    }

    private fun erro(v: VisorPDFActivity) = v.findViewById<TextView>(R.id.tvErro)

    @Test
    fun descargaCoTokenOPdfDoServidor() {
        Entorno.iniciarSesion()
        val (url, albaran) = albaranPdf()
        val visor = abrir(url, conAuth = true)
        // Pages, or (PdfRenderer has no native part under Robolectric) a reason that isn't the download.
        val paxinas = visor.findViewById<LinearLayout>(R.id.layoutPaxinas).childCount
        val motivo = erro(visor).text.toString()
        assertTrue(motivo, paxinas > 0 || motivo.startsWith("Non se puido abrir o PDF") && !motivo.contains("HTTP"))
        val texto = Loader.loadPDF(File(visor.cacheDir, "visor.pdf")).use { PDFTextStripper().getText(it) }
        assertTrue(texto, texto.contains(albaran))
    }

    @Test
    fun senTokenSenArquivoOuSenEnderezoDiPorQue() {
        Entorno.iniciarSesion()
        val url = albaranPdf().first
        assertEquals("Non se puido abrir o PDF: HTTP 401", erro(abrir(url, conAuth = false)).text.toString())
        assertEquals("Non se puido abrir o PDF: HTTP 404", erro(abrir("$url-non-existe", conAuth = true)).text.toString())
        assertEquals("Non se recibiu o enderezo do PDF", erro(abrir(null, conAuth = true)).text.toString())
    }
}
