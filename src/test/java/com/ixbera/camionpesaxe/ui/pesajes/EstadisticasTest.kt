/*
 * Tests EstadisticasActivity, opened from the dashboard. It loads a per-port summary list and four
 * charts for a chosen campaign and, where the filter is shown, a chosen port. prepararCampana
 * seeds campaign 4713 unless the server already has it. escoller mimics picking a dropdown entry.
 * cargar presses the load button, waits for the list to change, lays it out and reads five columns
 * per row. The tests compare rows and chart points with the seeded figures, and check that the
 * manager account has no port filter and sees one port.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EstadisticasTest {

    /**
     * Both tests share this campaign, so it is seeded at most once and the figures are not
     * doubled.
     */
    private val campana = 4713

    /** Three weighings of the campaign (two days, three ports), each with its sample, once per JVM. */
    private fun prepararCampana() = runBlocking {
        // If any stored weighing has this campaign, nothing is added.
        if (Entorno.servidor.pesaxes().any { it["intCanpana"].asInt == campana }) return@runBlocking
        val api = RetrofitClient.instance
        // Each entry holds port, date, net kg, mean yield %, pieces/kg, meat weight, discount %
        // and mean pieces.
        listOf(
            listOf(22420, "2025-03-10 08:00:00", 12000, 24.5, 118.37, 245.0, 10.0, 29.0),
            listOf(22430, "2025-03-11 09:00:00", 10000, 27.0, 110.0, 270.0, 8.0, 30.0),
            listOf(21510, "2025-03-11 10:00:00", 5000, 22.0, 130.0, 220.0, 12.0, 31.0),
        ).forEach { f ->
            val id = api.guardarPesaje(GuardarPesajeRequest("A", Camion(intCanpana = campana, intPorto = f[0] as Int,
                chrTipo = "T", datFecha = f[1] as String, intPesoEntra = 1000, intPesoSale = 1000 + f[2] as Int))).intItem!!
            api.guardarMostras(Mostra(intItem = id, dobRendMed = f[3] as Double, dobUdNViandas = f[4] as Double,
                dobPesoViandaMed = f[5] as Double, dobDescto = f[6] as Double, dobNViandaMed = f[7] as Double))
        }
    }

    private fun abrir(usuario: String, password: String): EstadisticasActivity {
        // Logs in first, because seeding and the dashboard both run with this session.
        Entorno.iniciarSesion(usuario, password)
        prepararCampana()
        val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        panel.findViewById<View>(R.id.btnEstadisticas).performClick()
        val intent = shadowOf(panel).nextStartedActivity
        return Robolectric.buildActivity(EstadisticasActivity::class.java, intent).setup().get()
    }

    private fun escoller(campo: AutoCompleteTextView, texto: String) {
        Entorno.esperar { campo.adapter != null }
        // Index of the entry with exactly that text; first throws NoSuchElementException if none
        // matches.
        val pos = (0 until campo.adapter.count).first { campo.adapter.getItem(it) == texto }
        // As the dropdown does on a tap: the row's text goes in, then the item listener runs.
        campo.setText(texto, false)
        // The listener receives null parent and view, so only pos and its id carry the choice.
        campo.onItemClickListener.onItemClick(null, null, pos, pos.toLong())
    }

    private fun cargar(a: EstadisticasActivity): List<List<String>> {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerResumenPortos)
        // The wait below ends only when the button is enabled again and the row count differs from
        // this value. Each call must therefore change the number of rows.
        val antes = rv.adapter!!.itemCount
        a.findViewById<View>(R.id.btnCargarEstadisticas).performClick()
        Entorno.esperar { a.findViewById<TextView>(R.id.btnCargarEstadisticas).isEnabled && rv.adapter!!.itemCount != antes }
        // measure(0, 0) is UNSPECIFIED in both directions; the explicit layout then binds holders
        // for the rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.adapter!!.itemCount).map { i ->
            val fila = rv.findViewHolderForAdapterPosition(i)!!.itemView
            listOf(R.id.tvPuerto, R.id.tvKgBrutos, R.id.tvRendMed, R.id.tvViandas, R.id.tvPViandas)
                .map { fila.findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * Y values of the first dataset; data!! fails on a chart that has none.
     */
    private fun Chart<*>.ys() = data!!.getDataSetByIndex(0).values.map { it.y }.toFloatArray()

    @Test
    fun adminFiltraPorPortoEVeResumoEGraficos() {
        val a = abrir(Entorno.ADMIN, Entorno.ADMIN_PASS)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutFiltroPorto).visibility)
        val porto = a.findViewById<AutoCompleteTextView>(R.id.spinnerPorto)
        // The filter starts on this port, so the first load lists only the 22420 weighing.
        Entorno.esperar { porto.text.toString() == "Vilanova de Arousa" }
        escoller(a.findViewById(R.id.spinnerCampana), "Campaña $campana")

        // 12,000 kg gross, 24.5 % yield, 118.37 pieces/kg and 245 g of meat, all from the first
        // seeded weighing.
        assertEquals(listOf(listOf("Vilanova de Arousa", "12,000", "24.50", "118.37", "245.00")), cargar(a))

        escoller(porto, "Todos os portos")
        // All ports, in this row order.
        assertEquals(listOf("Boiro", "Vilanova de Arousa", "O Grove"), cargar(a).map { it[0] })
        val rend = a.findViewById<LineChart>(R.id.chartRendemento)
        // Points are per day: 03-10 has only 24.5, and 03-11 averages 27.0 and 22.0 to 24.5.
        // Discount gives 10 and (8 + 12) / 2 = 10. Pieces give 29 and (30 + 31) / 2 = 30.5. Kg are
        // summed: 12000 and 10000 + 5000 = 15000.
        assertArrayEquals(floatArrayOf(24.5f, 24.5f), rend.ys(), 0.001f)
        assertArrayEquals(arrayOf("03-10", "03-11"), (rend.xAxis.valueFormatter as IndexAxisValueFormatter).values)
        assertArrayEquals(floatArrayOf(10f, 10f), a.findViewById<LineChart>(R.id.chartDesconto).ys(), 0.001f)
        assertArrayEquals(floatArrayOf(29f, 30.5f), a.findViewById<LineChart>(R.id.chartPezas).ys(), 0.001f)
        assertArrayEquals(floatArrayOf(12000f, 15000f), a.findViewById<BarChart>(R.id.chartQuilosBrutos).ys(), 0.001f)

        // A port with no weighings in the campaign: no summary, and the charts no longer show the last figures.
        escoller(porto, "Cambados")
        // Waits for the empty-state view and the button rather than for rows.
        a.findViewById<View>(R.id.btnCargarEstadisticas).performClick()
        Entorno.esperar { a.findViewById<View>(R.id.tvSinDatosResumen).visibility == View.VISIBLE && a.findViewById<View>(R.id.btnCargarEstadisticas).isEnabled }
        // Every chart's data is null after the empty load.
        for (grafico in listOf(R.id.chartRendemento, R.id.chartDesconto, R.id.chartPezas, R.id.chartQuilosBrutos)) assertNull(a.findViewById<Chart<*>>(grafico).data)
    }

    @Test
    fun xestorSoVeOSeuPorto() {
        val a = abrir(Entorno.XESTOR, Entorno.XESTOR_PASS)
        // The filter is hidden and the list holds only the Boiro weighing: 5,000 kg, 22 %, 130
        // pieces/kg and 220 g.
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutFiltroPorto).visibility)
        escoller(a.findViewById(R.id.spinnerCampana), "Campaña $campana")
        assertEquals(listOf(listOf("Boiro", "5,000", "22.00", "130.00", "220.00")), cargar(a))
    }
}
