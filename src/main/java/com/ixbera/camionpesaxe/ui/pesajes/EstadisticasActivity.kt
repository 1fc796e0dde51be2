/*
 * Shows a campaign's statistics as a per-port summary list and four daily charts (yield, discount,
 * piece count and gross kilos), all fed by flows from EstadisticasViewModel. onCreate sets up the
 * views, starts one collector per flow and then asks the view model for campaigns and, for admins
 * only, for ports. The chosen campaign and the port pair puerto1/puerto2 live in fields that
 * spinner clicks and the collectors overwrite. The load button reads those fields and passes them
 * to cargarEstadisticas. Its results come back through the flows, which refill the list and redraw
 * the charts.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.EvolucionDiaria
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.databinding.ActivityEstadisticasBinding
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.launch

/**
 * Activity de estatísticas de campaña con gráficos.
 * Permite filtros por campaña y porto (si admin).
 */
class EstadisticasActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup method runs; every setup and drawing method reads
     * views through it.
     */
    private lateinit var binding: ActivityEstadisticasBinding
    private val viewModel: EstadisticasViewModel by viewModels()
    private lateinit var resumenAdapter: ResumenPuertosAdapter

    /**
     * Read once in onCreate; setupSpinners, the port collector and cargarDatosIniciales all branch
     * on it.
     */
    private var esAdmin: Boolean = false
    /**
     * 0 means no campaign is chosen, and the load button refuses to load while it stays 0. It is
     * set either by a dropdown click or by the campaign collector when the stored active campaign
     * is in the list.
     */
    private var campanaSeleccionada: Int = 0
    private var puerto1: Int = 0
    private var puerto2: Int = 0

    private val listaCampanas = mutableListOf<String>()
    private val listaPuertos = mutableListOf<Pair<Int, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEstadisticasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before setupSpinners and cargarDatosIniciales, because both decide on port
        // handling from this flag.
        esAdmin = SessionManager.isAdmin()

        setupToolbar()
        setupRecyclerView()
        setupSpinners()
        setupObservers()
        setupListeners()
        // Runs last, so the collectors registered in setupObservers are already listening when the
        // view model starts loading.
        cargarDatosIniciales()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(android.graphics.Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Estatísticas de Campaña"
    }

    private fun setupRecyclerView() {
        resumenAdapter = ResumenPuertosAdapter()
        binding.recyclerResumenPortos.apply {
            layoutManager = LinearLayoutManager(this@EstadisticasActivity)
            adapter = resumenAdapter
            // Turns off this list's own nested scrolling, so it does not take part in nested
            // scrolling with a scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    private fun setupSpinners() {
        // Spinner de campaña
        binding.spinnerCampana.setOnItemClickListener { _, _, position, _ ->
            val campanas = viewModel.campanas.value
            // position indexes the view model's current campaign list, which is in the same order
            // as the dropdown labels. The bound check skips a click if the list has shrunk since
            // the adapter was built.
            if (position < campanas.size) {
                campanaSeleccionada = campanas[position]
            }
        }

        // Spinner de porto (solo admin)
        if (esAdmin) {
            binding.layoutFiltroPorto.visibility = View.VISIBLE
        } else {
            binding.layoutFiltroPorto.visibility = View.GONE
            // Non-admins cannot pick a port, so both bounds are pinned to their stored port and
            // every load is limited to that one port.
            puerto1 = PrefsManager.getPorto()
            puerto2 = puerto1
        }
    }

    private fun setupObservers() {
        // Campañas
        lifecycleScope.launch {
            // Each non-empty emission rebuilds the dropdown, with label i taken from campaign i.
            // An empty list leaves the previous adapter in place.
            viewModel.campanas.collect { campanas ->
                if (campanas.isNotEmpty()) {
                    val adapter = ArrayAdapter(
                        this@EstadisticasActivity,
                        android.R.layout.simple_list_item_1,
                        campanas.map { "Campaña $it" }
                    )
                    binding.spinnerCampana.setAdapter(adapter)

                    // Seleccionar campaña activa por defecto si está en la lista
                    val campanaActiva = PrefsManager.getCampana().toInt()
                    // If the stored active campaign is missing from the list, campanaSeleccionada
                    // keeps its old value (0 on first load), and the user has to pick a campaign.
                    val posicionActiva = campanas.indexOfFirst { it == campanaActiva }
                    if (posicionActiva >= 0) {
                        // Passing false to setText stops the dropdown from filtering its items
                        // against the new text.
                        binding.spinnerCampana.setText("Campaña $campanaActiva", false)
                        campanaSeleccionada = campanaActiva
                    }
                }
            }
        }

        // Portos
        lifecycleScope.launch {
            viewModel.puertos.collect { puertos ->
                if (puertos.isNotEmpty() && esAdmin) {
                    // Puts a synthetic entry with code 0 at position 0, so click positions index
                    // this combined list in the same order as the adapter labels.
                    val puertosCompletos = listOf(Puerto(0, "Todos os portos")) + puertos
                    val adapter = ArrayAdapter(
                        this@EstadisticasActivity,
                        android.R.layout.simple_list_item_1,
                        puertosCompletos.map { it.nombre }
                    )
                    binding.spinnerPorto.setAdapter(adapter)

                    // Seleccionar el porto del usuario por defecto
                    val portoUsuario = PrefsManager.getPorto()
                    val portoInicial = puertosCompletos.find { it.codigo == portoUsuario }
                    if (portoInicial != null) {
                        binding.spinnerPorto.setText(portoInicial.nombre, false)
                        puerto1 = portoUsuario
                        puerto2 = portoUsuario
                    } else {
                        // Si no encuentra el porto del usuario, seleccionar "Todos"
                        binding.spinnerPorto.setText("Todos os portos", false)
                        puerto1 = 0
                        // The user's port is not in the list, so the filter falls back to the
                        // all-ports pair, the same one the click handler uses for code 0.
                        puerto2 = 99999
                    }

                    // Registered again on each emission, replacing the previous listener, so it
                    // always indexes the latest puertosCompletos.
                    binding.spinnerPorto.setOnItemClickListener { _, _, position, _ ->
                        val puerto = puertosCompletos[position]
                        if (puerto.codigo == 0) {
                            puerto1 = 0
                            puerto2 = 99999
                        } else {
                            puerto1 = puerto.codigo
                            puerto2 = puerto.codigo
                        }
                    }
                }
            }
        }

        // Resumen de puertos
        lifecycleScope.launch {
            // On an empty summary the list is hidden and the no-data text is shown. The adapter
            // keeps its old items, but they are not visible.
            viewModel.resumenPuertos.collect { resumen ->
                if (resumen.isNotEmpty()) {
                    binding.tvSinDatosResumen.visibility = View.GONE
                    binding.recyclerResumenPortos.visibility = View.VISIBLE
                    resumenAdapter.submitList(resumen)
                } else {
                    binding.tvSinDatosResumen.visibility = View.VISIBLE
                    binding.recyclerResumenPortos.visibility = View.GONE
                }
            }
        }

        // Evolución diaria - gráficos
        lifecycleScope.launch {
            viewModel.evolucionDiaria.collect { evolucion ->
                if (evolucion.isNotEmpty()) {
                    // All four charts are built from the same list, so x index i stands for the
                    // same day on every chart.
                    pintarGraficoRendemento(evolucion)
                    pintarGraficoDesconto(evolucion)
                    pintarGraficoPezas(evolucion)
                    pintarGraficoQuilosBrutos(evolucion)
                } else {
                    // No days: the charts drop the previous load's figures and show their no-data text.
                    listOf(binding.chartRendemento, binding.chartDesconto, binding.chartPezas, binding.chartQuilosBrutos).forEach { it.clear() }
                }
            }
        }

        // Error
        lifecycleScope.launch {
            // A null value means there is no error, so nothing is shown.
            viewModel.error.collect { error ->
                error?.let {
                    Toast.makeText(this@EstadisticasActivity, it, Toast.LENGTH_LONG).show()
                }
            }
        }

        // Loading
        lifecycleScope.launch {
            // The button is disabled while loading, so it cannot start another load until this one
            // finishes.
            viewModel.isLoading.collect { isLoading ->
                binding.btnCargarEstadisticas.isEnabled = !isLoading
                binding.btnCargarEstadisticas.text = if (isLoading) "CARGANDO..." else "CARGAR ESTATÍSTICAS"
            }
        }
    }

    private fun setupListeners() {
        binding.btnCargarEstadisticas.setOnClickListener {
            if (campanaSeleccionada == 0) {
                Toast.makeText(this, "Selecciona unha campaña", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            viewModel.cargarEstadisticas(campanaSeleccionada, puerto1, puerto2)
        }
    }

    private fun cargarDatosIniciales() {
        viewModel.cargarCampanas()
        if (esAdmin) {
            // The session may not have a region; "15" is used then, so the port list still loads.
            val region = SessionManager.getEmpresaRegion() ?: "15"
            viewModel.cargarPuertos(region)
        }
    }

    // ==================== GRÁFICOS RENDIMIENTO, DESCUENTO, PEZAS, QUILOS BRUTOS ====================

    private fun configurarChartBase(chart: LineChart, label: String) {
        // These settings are applied again on every redraw, so each load resets the chart's
        // styling.
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.legend.isEnabled = false
        chart.setNoDataText("Sen datos")
        chart.setNoDataTextColor(android.graphics.Color.GRAY)

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A step of 1 keeps axis labels at whole indexes, and each index gets exactly one day
        // label from the formatter.
        xAxis.granularity = 1f
        xAxis.textColor = android.graphics.Color.GRAY
        xAxis.textSize = 10f

        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        // The y axis always starts at zero, even when every value is far above it.
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = android.graphics.Color.GRAY
        leftAxis.textSize = 10f

        chart.axisRight.isEnabled = false
        chart.setExtraOffsets(8f, 8f, 8f, 8f)
    }

    private fun pintarGraficoRendemento(datos: List<EvolucionDiaria>) {
        configurarChartBase(binding.chartRendemento, "%")

        // x is the position in the list, not a date. For example, three days give x = 0, 1 and 2,
        // each labelled from its own fecha.
        val entries = datos.mapIndexed { index, d ->
            Entry(index.toFloat(), d.rendMed.toFloat())
        }

        val dataSet = LineDataSet(entries, "Rendemento").apply {
            color = ContextCompat.getColor(this@EstadisticasActivity, R.color.primary)
            setCircleColor(ContextCompat.getColor(this@EstadisticasActivity, R.color.primary))
            lineWidth = 2f
            circleRadius = 4f
            setDrawValues(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        binding.chartRendemento.data = LineData(dataSet)
        // The formatter labels x index i with string i. substring(5) drops the first five
        // characters of fecha, and it throws if a fecha is shorter than five.
        binding.chartRendemento.xAxis.valueFormatter = IndexAxisValueFormatter(
            datos.map { it.fecha.substring(5) }
        )
        // Redraws the chart with the new data set.
        binding.chartRendemento.invalidate()
    }

    private fun pintarGraficoDesconto(datos: List<EvolucionDiaria>) {
        configurarChartBase(binding.chartDesconto, "%")

        // Follows the same index-to-day scheme as the yield chart, using dctoMedio as y.
        val entries = datos.mapIndexed { index, d ->
            Entry(index.toFloat(), d.dctoMedio.toFloat())
        }

        val dataSet = LineDataSet(entries, "Desconto").apply {
            color = android.graphics.Color.parseColor("#FF9800")
            setCircleColor(android.graphics.Color.parseColor("#FF9800"))
            lineWidth = 2f
            circleRadius = 4f
            setDrawValues(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        binding.chartDesconto.data = LineData(dataSet)
        binding.chartDesconto.xAxis.valueFormatter = IndexAxisValueFormatter(
            datos.map { it.fecha.substring(5) }
        )
        binding.chartDesconto.invalidate()
    }

    private fun pintarGraficoPezas(datos: List<EvolucionDiaria>) {
        configurarChartBase(binding.chartPezas, "Peza")

        // Follows the same scheme, plotting the piece count numViandas for each day.
        val entries = datos.mapIndexed { index, d ->
            Entry(index.toFloat(), d.numViandas.toFloat())
        }

        val dataSet = LineDataSet(entries, "Nº Viandas").apply {
            color = android.graphics.Color.parseColor("#4CAF50")
            setCircleColor(android.graphics.Color.parseColor("#4CAF50"))
            lineWidth = 2f
            circleRadius = 4f
            setDrawValues(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        binding.chartPezas.data = LineData(dataSet)
        binding.chartPezas.xAxis.valueFormatter = IndexAxisValueFormatter(
            datos.map { it.fecha.substring(5) }
        )
        binding.chartPezas.invalidate()
    }

    /**
     * This bar chart is styled inline, not through configurarChartBase. It gets no zero minimum on
     * the y axis, no text sizes, no offsets and no no-data colour.
     */
    private fun pintarGraficoQuilosBrutos(datos: List<EvolucionDiaria>) {
        val chart = binding.chartQuilosBrutos

        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.legend.isEnabled = false
        chart.setNoDataText("Sen datos")

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.textColor = android.graphics.Color.GRAY

        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        // Shortens large kilo totals on the y axis by adding a magnitude suffix.
        leftAxis.valueFormatter = LargeValueFormatter()
        leftAxis.textColor = android.graphics.Color.GRAY

        chart.axisRight.isEnabled = false

        val entries = datos.mapIndexed { index, d ->
            BarEntry(index.toFloat(), d.kgBrutos.toFloat())
        }

        val dataSet = BarDataSet(entries, "Kg Brutos").apply {
            color = ContextCompat.getColor(this@EstadisticasActivity, R.color.primary)
            setDrawValues(false)
        }

        val barData = BarData(dataSet).apply {
            // The width is in x units. With bars at whole indexes, this leaves a gap of 0.3
            // between neighbouring bars.
            barWidth = 0.7f
        }

        chart.data = barData
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(datos.map { it.fecha.substring(5) })
        chart.invalidate()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow does the same thing as the system back action.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
