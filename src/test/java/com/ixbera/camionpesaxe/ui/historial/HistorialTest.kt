/*
 * Checks the history screen: which weighings it lists, how a row shows date and port, and what
 * each document button opens. pesaxe creates weighings through the API and can close one by
 * uploading a one-page PDF, resaving it and generating its documents. abrirHistorial reaches
 * HistorialActivity from the dashboard and waits for the list to load. fila scrolls the
 * RecyclerView row by row to find one by albarán. The last test binds HistorialAdapter rows
 * directly to check date formatting, with no server involved.
 */
package com.ixbera.camionpesaxe.ui.historial

import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.DocumentoHistorial
import com.ixbera.camionpesaxe.data.models.GenerarDocusRequest
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import com.ixbera.camionpesaxe.ui.pdf.VisorPDFActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class HistorialTest {

    /** A weighing of the settings' campaign at [porto], closed with its DocuRex, DECA and albarán when [pechar]. */
    private fun pesaxe(porto: Int, pechar: Boolean): Int = runBlocking {
        val api = RetrofitClient.instance
        // The campaign is read from PrefsManager at each call. The weighing is 18000 − 10000 =
        // 8000 kg net.
        val camion = Camion(intCanpana = PrefsManager.getCampana().toInt(), intPorto = porto, chrTipo = "T",
            intPesoEntra = 10000, intPesoSale = 18000)
        val id = api.guardarPesaje(GuardarPesajeRequest("A", camion)).intItem!!
        if (pechar) {
            // Builds a blank one-page PDF in memory. use closes the document after it is saved
            // into the stream, and also returns that stream for toByteArray.
            val pdf = ByteArrayOutputStream().also { PDDocument().use { d -> d.addPage(PDPage()); d.save(it) } }.toByteArray()
            // A multipart upload: the id as a text/plain part, and the bytes as form field "pdf"
            // with file name docurex.pdf.
            api.subirPdf("$id".toRequestBody("text/plain".toMediaType()),
                MultipartBody.Part.createFormData("pdf", "docurex.pdf", pdf.toRequestBody("application/pdf".toMediaType())))
            // Resaves with operation "E": the same truck, now carrying its id, the albarán read
            // back from the server and bolPechado = 1. albaran(id) runs before this call, so the
            // weighing must already be stored.
            api.guardarPesaje(GuardarPesajeRequest("E", camion.copy(intItem = id, chrAlbaran = albaran(id), bolPechado = 1)))
            // The file names checked later are docurex_, deca_ and albaran_ followed by this id.
            api.generarDocus(GenerarDocusRequest(id))
        }
        id
    }

    /**
     * Reads the stored albarán for an id; !! fails if the server has no such weighing.
     */
    private fun albaran(id: Int) = Entorno.servidor.pesaxe(id)!!["chrAlbaran"].asString

    private fun abrirHistorial(): HistorialActivity {
        // Robolectric only records the start requested by the button, so HistorialActivity is
        // built by hand from that recorded intent.
        val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        panel.findViewById<View>(R.id.btnHistorial).performClick()
        val historial = Robolectric.buildActivity(HistorialActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        val rv = historial.findViewById<RecyclerView>(R.id.rvHistorial)
        // Waits for at least one row with the progress bar hidden, so every test here needs a
        // non-empty history.
        Entorno.esperar { rv.adapter!!.itemCount > 0 && historial.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return historial
    }

    /** The laid-out row showing [albaran], or null when the list has none. */
    private fun fila(historial: HistorialActivity, albaran: String): View? {
        val rv = historial.findViewById<RecyclerView>(R.id.rvHistorial)
        for (i in 0 until rv.adapter!!.itemCount) {
            // Scrolling to i, then an explicit measure and layout at 1000×2000 px, binds a holder
            // for position i. Without it, findViewHolderForAdapterPosition could return null and
            // the !! below would fail.
            rv.scrollToPosition(i)
            rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1000, 2000)
            val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
            // Exact text match on the albarán column.
            if (v.findViewById<TextView>(R.id.tvAlbaran).text.toString() == albaran) return v
        }
        return null
    }

    @Test
    fun pechadosDoSeuPortoAbrenOsSeusPdf() {
        // This account's rows are expected to show "Boiro" for port 21510. One closed weighing at
        // 22420 and one open weighing at 21510 must both be absent.
        Entorno.iniciarSesion(Entorno.XESTOR, Entorno.XESTOR_PASS)
        val id = pesaxe(21510, pechar = true)
        val doutroPorto = pesaxe(22420, pechar = true)
        val aberto = pesaxe(21510, pechar = false)
        val historial = abrirHistorial()

        assertNull(fila(historial, albaran(doutroPorto)))
        assertNull(fila(historial, albaran(aberto)))
        val f = fila(historial, albaran(id))!!
        // Shown as dd/MM/yyyy and equal to today, because the weighing was created during the
        // test.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), f.findViewById<TextView>(R.id.tvFecha).text.toString())
        assertEquals("Boiro", f.findViewById<TextView>(R.id.tvPuerto).text.toString())
        // Each button must open the viewer on BASE_URL +
        // api/v1/pesaxe/descargapdf?file=<prefix>_<id>.pdf, with authentication required.
        for ((boton, arquivo) in listOf(R.id.btnDocurex to "docurex_$id.pdf", R.id.btnDeca to "deca_$id.pdf", R.id.btnAlbaran to "albaran_$id.pdf")) {
            f.findViewById<View>(boton).performClick()
            // nextStartedActivity consumes each recorded start, so each pass reads the intent of
            // its own click.
            val intent = shadowOf(historial).nextStartedActivity
            assertEquals(VisorPDFActivity::class.java.name, intent.component?.className)
            assertEquals("${RetrofitClient.BASE_URL}api/v1/pesaxe/descargapdf?file=$arquivo", intent.getStringExtra("pdf_url"))
            assertTrue(intent.getBooleanExtra("requires_auth", false))
        }
    }

    @Test
    fun administradorVeTodosOsPortos() {
        Entorno.iniciarSesion()
        // A weighing at yet another port must still be listed for this session.
        val id = pesaxe(21530, pechar = true)
        assertNotNull(fila(abrirHistorial(), albaran(id)))
    }

    @Test
    fun dataAnoMesDiaAmosaseDiaMesAno() {
        // The click callback is a no-op, because only binding is checked.
        val adapter = HistorialAdapter { _, _ -> }
        // Three dates: year-month-day, day/month/year and empty. The other two fields are fixed
        // placeholders.
        adapter.submitList(listOf("2025-10-25", "25/10/2025", "").map { DocumentoHistorial(it, "A", "P") })
        // Rows are inflated into a FrameLayout whose context carries the app theme, so theme
        // attributes in the row layout resolve.
        val pai = FrameLayout(ContextThemeWrapper(Entorno.contexto, R.style.Theme_CamionPesaxe))
        // A new holder is created and bound for each position, and its date is read without a
        // RecyclerView.
        val datas = (0 until 3).map { i ->
            adapter.onCreateViewHolder(pai, 0).also { adapter.onBindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.tvFecha).text.toString()
        }
        // "2025-10-25" is reordered to 25/10/2025, an already day-first date is kept, and empty
        // stays empty.
        assertEquals(listOf("25/10/2025", "25/10/2025", ""), datas)
    }
}
