/*
 * Tests VisorPDFActivity, which takes the "pdf_url" and "requires_auth" extras. It saves the
 * download as visor.pdf in its cache dir and shows each page as an ImageView in layoutPaxinas.
 * informe creates n weighings and asks the server for that campaign's descargas report. abrir
 * starts the viewer and waits until the progress bar is gone, whether loading succeeded or failed.
 * The tests check the bitmaps' size and content, and the error text shown for a missing token, an
 * unknown file and a null URL.
 */
package com.ixbera.camionpesaxe.ui.pdf

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.InformeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VisorPDFTest {

    /** The server's "Informe de descargas" for a campaign given n new weighings: its download URL. */
    private fun informe(campana: Int, n: Int): String = runBlocking {
        val api = RetrofitClient.instance
        // The weighings differ only in intPesoSale, which is 19000 plus the index 0..n−1.
        repeat(n) {
            api.guardarPesaje(GuardarPesajeRequest("A", Camion(intCanpana = campana, intPorto = 22420, chrTipo = "F",
                intPesoEntra = 11000, intPesoSale = 19000 + it)))
        }
        // Asks for ports 0 to 99999 of the campaign; !! fails if no URL is returned.
        api.getInformeDescargas(InformeRequest(campana, 0, 99999)).url!!
    }

    private fun abrir(url: String?, conAuth: Boolean): VisorPDFActivity {
        val intent = Intent(Entorno.contexto, VisorPDFActivity::class.java).putExtra("pdf_url", url).putExtra("requires_auth", conAuth)
        val visor = Robolectric.buildActivity(VisorPDFActivity::class.java, intent).setup().get()
        Entorno.esperar { visor.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return visor
    }

    private fun erro(v: VisorPDFActivity) = v.findViewById<TextView>(R.id.tvErro)

    @Test
    fun descargaCoTokenEAmosaCadaPaxina() {
        Entorno.iniciarSesion()
        // With 70 weighings the report spans exactly two pages, as asserted below.
        val visor = abrir(informe(7307, 70), conAuth = true)
        assertEquals(View.GONE, erro(visor).visibility)
        val paxinas = visor.findViewById<LinearLayout>(R.id.layoutPaxinas)
        Loader.loadPDF(File(visor.cacheDir, "visor.pdf")).use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            assertEquals(pdf.numberOfPages, paxinas.childCount)
            for (i in 0 until pdf.numberOfPages) {
                val bitmap = ((paxinas.getChildAt(i) as ImageView).drawable as BitmapDrawable).bitmap
                val caixa = pdf.getPage(i).cropBox
                // Each bitmap is twice the crop box in points; width and height are truncated to
                // Int before doubling.
                assertEquals(caixa.width.toInt() * 2, bitmap.width)
                assertEquals(caixa.height.toInt() * 2, bitmap.height)
                val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
                // Text drawn over the white the viewer erased the page to.
                val brancos = pixels.count { it == Color.WHITE }
                // More than half white but not all white: a page left blank fails the upper bound,
                // and one never cleared to white fails the lower.
                assertTrue("páxina ${i + 1}: $brancos brancos", brancos > pixels.size / 2 && brancos < pixels.size)
            }
        }
    }

    @Test
    fun senTokenSenArquivoOuSenEnderezoDiPorQue() {
        Entorno.iniciarSesion()
        val url = informe(7308, 1)
        // No token gives HTTP 401, an unknown file name gives 404, and a null URL gives its own
        // message.
        assertEquals("Non se puido abrir o PDF: HTTP 401", erro(abrir(url, conAuth = false)).text.toString())
        assertEquals("Non se puido abrir o PDF: HTTP 404", erro(abrir("$url-non-existe", conAuth = true)).text.toString())
        assertEquals("Non se recibiu o enderezo do PDF", erro(abrir(null, conAuth = true)).text.toString())
    }
}
