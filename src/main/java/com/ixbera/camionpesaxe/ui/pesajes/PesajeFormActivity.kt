/*
 * Runs the form that creates or edits one weighing record (pesaxe) and sends it to the server. The
 * intent's INT_ITEM decides the mode: 0 starts a new record, and any other value loads that record
 * from the server. onCreate wires the spinners, the picker screens, the scale buttons and the
 * save/close buttons, then collects the result flows of formViewModel in lifecycleScope, each
 * through a collector object that receives this activity. Shared state (intItem, modoEdicion,
 * pesajeEnEdicion, intNAlbaran, intTransporteSeleccionado) is filled by the intent and by
 * rellenarFormulario, and construirYGuardarPesaje reads it back together with the views to build a
 * GuardarPesajeRequest.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.models.PesajeDetalle
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.data.models.ValidarPecheRequest
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.databinding.ActivityPesajeFormBinding
import com.ixbera.camionpesaxe.ui.axustes.AxustesViewModel
import com.ixbera.camionpesaxe.ui.mostras.MostrasActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import com.ixbera.camionpesaxe.utils.formatearFecha
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class PesajeFormActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything else touches a view, so reading it earlier throws
     * UninitializedPropertyAccessException. It is public, like several fields below, so the
     * collector objects that receive the whole activity can reach it.
     */
    lateinit var binding: ActivityPesajeFormBinding

    // ViewModels
    val formViewModel: PesajeFormViewModel by viewModels()
    /**
     * Supplies the port, provider, client, species and destination lists that cargarSpinners
     * collects into the five spinners.
     */
    private val axustesViewModel: AxustesViewModel by viewModels()
    /**
     * Called directly only by validarCamposParaPechar. Every other server call goes through
     * formViewModel.
     */
    private val api: ApiService = RetrofitClient.instance

    /**
     * Set once in onCreate from intItem. It selects the "E" or "A" save mode, the toolbar title,
     * and whether PrefsManager defaults are applied to the spinners.
     */
    var modoEdicion = false
    var acabamosDePechar = false
    /**
     * Holds the last detail passed to rellenarFormulario and is null until then. On save it
     * supplies the year, campaign, PDF link and closed flag, so a new record falls back to the
     * current year, the preference campaign, an empty link and 0.
     */
    var pesajeEnEdicion: PesajeDetalle? = null
    private var mostraEnEdicion: Mostra? = null
    /**
     * In edit mode this still comes from the intent, not from the loaded detail, and it is always
     * sent as chrTipo.
     */
    var tipoPesaje: String = "T"  // Tipo de pesaje recibido en el intent
    /**
     * 0 means the record does not exist on the server yet. The PDF upload and the Mostras screen
     * need a nonzero value.
     */
    var intItem: Int = 0          // ID del pesaje en edición

    // Número de albarán asignado por el servidor
    var intNAlbaran: Int = 0
    /**
     * Written by the two scale buttons just before each request, so it names the button pressed
     * most recently. The shown code only writes it.
     */
    var ultimoCampoPeso: String = "tara"
    // "tara" o "bruto" — indica qué campo leer de la báscula

    private var intTransporteSeleccionado: Int = 0

    // Launcher para el selector de matrícula/transportista
    private val buscarTransporteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing result intent yields code 0 and empty strings, so the three fields are
            // cleared rather than kept.
            val data = result.data
            val codigo = data?.getIntExtra("CODIGO", 0) ?: 0
            val nome = data?.getStringExtra("NOME") ?: ""
            val matricula = data?.getStringExtra("MATRICULA") ?: ""
            val remolque = data?.getStringExtra("REMOLQUE") ?: ""

            binding.etMatricula.setText(matricula)
            binding.etTransportista.setText(nome)
            binding.etRemolque.setText(remolque)

            // Sent as intTransporte on save. Editing the matrícula text by hand does not change
            // this code.
            intTransporteSeleccionado = codigo
        }
    }

    // Launcher para el selector de Provedor
    private val buscarProvedorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing or 0 code leaves the spinner as it is. The cast below requires the
            // provider spinner's adapter to hold Provedor items, as cargarSpinner builds it.
            val codigoProvedor = result.data?.getIntExtra("CODIGO", 0) ?: 0
            if (codigoProvedor > 0) {
                seleccionarSpinner(binding.spinnerProvedor) { (it as Provedor).codigo == codigoProvedor }
            }
        }
    }

    // Launcher para el selector de Cliente
    private val buscarClienteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val codigoCliente = result.data?.getIntExtra("CODIGO", 0) ?: 0
            if (codigoCliente > 0) {
                seleccionarSpinner(binding.spinnerCliente) { (it as Cliente).codigo == codigoCliente }
            }
        }
    }

    // Launcher para el selector de Especie
    private val buscarEspecieLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Species codes are strings, so an empty string plays the role that 0 plays for the
            // numeric pickers.
            val codigoEspecie = result.data?.getStringExtra("CODIGO") ?: ""
            if (codigoEspecie.isNotEmpty()) {
                seleccionarSpinner(binding.spinnerEspecie) { (it as Especie).codigo == codigoEspecie }
            }
        }
    }

    // Launcher para el selector de Destino
    private val buscarDestinoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Same rule as the other pickers: only a positive code changes the selection, and an
            // unmatched code leaves it unchanged.
            val codigoDestino = result.data?.getIntExtra("CODIGO", 0) ?: 0
            if (codigoDestino > 0) {
                seleccionarSpinner(binding.spinnerDestino) { (it as Destino).codigo == codigoDestino }
            }
        }
    }

    /**
     * GetContent hands back a content Uri, or null when the user cancels; a null result does
     * nothing.
     */
    private val seleccionarPdfLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // Uploading requires a record that already exists on the server, meaning edit mode
            // with a nonzero id. In new mode only a toast is shown.
            if (modoEdicion && intItem > 0) {
                subirPdfAlServidor(uri)
            } else {
                Toast.makeText(this, "Debes gardar o pesaxe primeiro", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Disables the upload button and changes its label before asking the view model. Nothing here
     * re-enables it; the outcome arrives on uploadResult, which SubirPdfCollector collects.
     */
    private fun subirPdfAlServidor(uri: Uri) {
        Toast.makeText(this, "Subindo PDF...", Toast.LENGTH_SHORT).show()
        binding.btnSubirPdf.isEnabled = false
        binding.btnSubirPdf.text = "Subindo..."
        formViewModel.subirPdf(intItem, uri, this)
    }

    /**
     * Reacts only to RESULT_OK with MOSTRAS_GUARDADAS true. Any other return keeps the form as it
     * is.
     */
    private val mostrasLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Si las mostras se guardaron, recargamos el pesaje entero
            val huboCambios = result.data?.getBooleanExtra("MOSTRAS_GUARDADAS", false) ?: false
            if (huboCambios) {
                // The reloaded detail comes back through detallePesaje, which observarViewModel
                // collects, so unsaved edits in the form may be overwritten.
                formViewModel.obtenerDetallePesaje(intItem)
                Toast.makeText(this, "Mostras actualizadas", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Passes the current intItem. In new mode configurarUIInicial hides this button, so the id
     * sent is normally nonzero.
     */
    private fun configurarBotonMostras() {
        binding.btnMostras.setOnClickListener {
            val intent = Intent(this, MostrasActivity::class.java).apply {
                putExtra("INT_ITEM", intItem)
            }
            mostrasLauncher.launch(intent)
        }
    }

    /**
     * Order matters here. The intent extras are read before setupToolbar, cargarSpinners and
     * configurarUIInicial because all three branch on modoEdicion, and the flow observers are
     * registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPesajeFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1. Recibir datos del Intent (Albarán o Nuevo)
        intItem = intent.getIntExtra("INT_ITEM", 0)
        tipoPesaje = intent.getStringExtra("TIPO_PESAJE") ?: "T"
        // Any nonzero id, negative included, counts as edit mode.
        modoEdicion = intItem != 0

        // 2. Control de Roles para Porto (solo editable por administradores)
        val esAdmin = SessionManager.isAdmin()
        // Only admins may change the port. aplicarEstadoPechado applies the same rule again when
        // it reopens the form.
        binding.spinnerPorto.isEnabled = esAdmin

        // 3. Configurar la interfaz
        setupToolbar()
        cargarSpinners()
        configurarUIInicial()
        configurarCalculoNeto()
        configurarBotonesBascula()
        // Each search button opens its picker screen, and the matching launcher above applies the
        // chosen code.
        binding.btnBuscarMatricula.setOnClickListener {
            val intent = Intent(this, BuscaTransporteActivity::class.java)
                buscarTransporteLauncher.launch(intent)
        }

        binding.btnBuscarProvedor.setOnClickListener {
            val intent = Intent(this, BuscaProvedorActivity::class.java)
        buscarProvedorLauncher.launch(intent)
        }

        binding.btnBuscarCliente.setOnClickListener {
            val intent = Intent(this, BuscaClienteActivity::class.java)
            buscarClienteLauncher.launch(intent)
        }

        binding.btnBuscarEspecie.setOnClickListener {
            val intent = Intent(this, BuscaEspecieActivity::class.java)
        buscarEspecieLauncher.launch(intent)
        }

        binding.btnBuscarDestino.setOnClickListener {
            val intent = Intent(this, BuscaDestinoActivity::class.java)
            buscarDestinoLauncher.launch(intent)
        }
        // The MIME filter limits the picker to PDF files. The chosen file is handled by
        // seleccionarPdfLauncher.
        binding.btnSubirPdf.setOnClickListener {
            // Abrimos el selector y le pedimos que solo muestre archivos PDF
            seleccionarPdfLauncher.launch("application/pdf")
        }
        configurarBotonMostras()

        // Wires GARDAR and PECHAR; both read the form only when tapped.
        configurarBotonesPesaje()

        // 4. Observar datos
        observarViewModel()
    }

    /**
     * The title shows the weighing type only for a new record.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = if (modoEdicion) "Editar Pesaxe" else "Novo Pesaxe ($tipoPesaje)"
    }

    /**
     * Does nothing until a detail is loaded. A spinner whose adapter is not set yet keeps its
     * selection, so a detail that arrives before the lists leaves those spinners unselected unless
     * this runs again afterwards.
     */
    fun actualizarSeleccionSpinners() {
        val p = pesajeEnEdicion ?: return

        seleccionarSpinner(binding.spinnerPorto) { (it as Puerto).codigo == p.intPorto }
        seleccionarSpinner(binding.spinnerProvedor) { (it as Provedor).codigo == p.intProvedor }
        seleccionarSpinner(binding.spinnerCliente) { (it as Cliente).codigo == p.intCliente }
        seleccionarSpinner(binding.spinnerEspecie) { (it as Especie).codigo == p.chrEspecie }
        seleccionarSpinner(binding.spinnerDestino) { (it as Destino).codigo == p.intDestino }
    }

    /**
     * Defaults from PrefsManager apply only to new records; in edit mode they are null, so
     * cargarSpinner selects nothing by default.
     */
    private fun cargarSpinners() {
        // Valores por defecto de cada spinner (solo en modo alta)
        val defPorto = if (!modoEdicion) PrefsManager.getPorto() else null
        val defProvedor = if (!modoEdicion) PrefsManager.getProvedor() else null
        val defCliente = if (!modoEdicion) PrefsManager.getCliente() else null
        val defEspecie = if (!modoEdicion) PrefsManager.getEspecie() else null
        val defDestino = if (!modoEdicion) PrefsManager.getDestino() else null

        // collect suspends until its flow completes, so each list gets its own coroutine.
        // Otherwise the second list would wait for the first flow to end. All five coroutines are
        // cancelled with lifecycleScope when the activity is destroyed.
        lifecycleScope.launch {
            axustesViewModel.puertos.collect(PortosCollector(this@PesajeFormActivity, defPorto))
        }

        lifecycleScope.launch {
            axustesViewModel.provedores.collect(ProvedoresCollector(this@PesajeFormActivity, defProvedor))
        }

        lifecycleScope.launch {
            axustesViewModel.clientes.collect(ClientesCollector(this@PesajeFormActivity, defCliente))
        }

        lifecycleScope.launch {
            axustesViewModel.especies.collect(EspeciesCollector(this@PesajeFormActivity, defEspecie))
        }

        lifecycleScope.launch {
            axustesViewModel.destinos.collect(DestinosCollector(this@PesajeFormActivity, defDestino))
        }
    }

    /**
     * In new mode it shows today's date and the preference campaign and asks the server for the
     * next albarán number of the current year. In edit mode it only requests the record's detail,
     * which later fills the form.
     */
    private fun configurarUIInicial() {
        val cal = Calendar.getInstance()
        val intAnoActual = cal.get(Calendar.YEAR)

        if (!modoEdicion) {
            // MODO ALTA
            binding.tvData.text = "Data: ${formatearFecha(Date(), "dd/MM/yyyy")}"
            binding.tvCampanaTipo.text = "Camp. ${PrefsManager.getCampana()} | Tipo $tipoPesaje"

            formViewModel.obtenerSiguienteIdAlbaran(intAnoActual)

            // Ocultar botones que requieren un intItem que aún no existe
            binding.btnMostras.visibility = View.GONE
            // Stays hidden until aplicarEstadoPechado(false) runs, which happens only from
            // rellenarFormulario.
            binding.btnPechar.visibility = View.GONE

        } else {
            // MODO EDICIÓN: Forzamos el llamado al servidor
            formViewModel.obtenerDetallePesaje(intItem)

            // Mostrar gestión de mostras cuando hay ID
            binding.btnMostras.visibility = View.VISIBLE
        }
    }

    /**
     * Each flow is collected in its own coroutine, for the same reason as in cargarSpinners. Each
     * collector receives this activity rather than a callback.
     */
    private fun observarViewModel() {
        // Escuchar el nuevo ID de albarán calculado por el servidor
        lifecycleScope.launch { formViewModel.nuevoIdAlbaran.collect(AlbaranCollector(this@PesajeFormActivity)) }
        // Null means no save has happened yet; success and failure are both handled there.
        lifecycleScope.launch { formViewModel.saveResult.collect(PesajeGuardadoCollector(this@PesajeFormActivity)) }
        lifecycleScope.launch { formViewModel.docusResult.collect(GenerarDocusCollector(this@PesajeFormActivity)) }
        // Datos! Los datos del servidor rellenan el formulario
        lifecycleScope.launch { formViewModel.detallePesaje.collect(DetallePesajeCollector(this@PesajeFormActivity)) }
        lifecycleScope.launch { formViewModel.uploadResult.collect(SubirPdfCollector(this@PesajeFormActivity)) }
        lifecycleScope.launch { formViewModel.pesoBasculaResult.collect(PesoBasculaCollector(this@PesajeFormActivity)) }
    }

    /**
     * Copies the server detail into the shared fields first, so a later save reuses its albarán
     * number, transport code, year and campaign, and then fills the views.
     */
    fun rellenarFormulario(p: PesajeDetalle) {
        pesajeEnEdicion = p
        intNAlbaran = p.intNAlbaran
        intTransporteSeleccionado = p.intTransporte
        binding.tvAlbaran.text = p.chrAlbaran
        binding.tvData.text = "Data: ${formatearFecha(p.datFecha, "dd/MM/yyyy") ?: "--/--/----"}"
        binding.tvCampanaTipo.text = "Camp. ${p.intCanpana} | Tipo ${p.chrTipo}"

        binding.etMatricula.setText(p.chrMatricula)
        // The remolque field is filled from chrNotas and is saved back into chrNotas by
        // construirYGuardarPesaje.
        binding.etRemolque.setText(p.chrNotas)
        binding.etRefDocu.setText(p.chrRefDocu)
        binding.etTransportista.setText(p.chrNomeTrans)

        // Only positive weights are written. A 0 leaves whatever text the field already had, and
        // each setText fires the net-weight watcher.
        if (p.intPesoEntra > 0) binding.etPesoTara.setText(p.intPesoEntra.toString())
        if (p.intPesoSale > 0) binding.etPesoBruto.setText(p.intPesoSale.toString())
        binding.tvDataEntrada.text = formatearFecha(p.datFEntra, 'V') ?: "--/--/---- --:--"
        binding.tvDataSalida.text = formatearFecha(p.datFSale, 'V') ?: "--/--/---- --:--"

        // Lógica del PDF en el servidor
        binding.tvEstadoPdf.text = if (!p.chrLink.isNullOrEmpty()) "📄 Documento: ${p.chrLink}" else "Ningún documento adxunto"

        // IMPORTANTE: Seleccionamos los spinners con lo que ha devuelto el servidor
        actualizarSeleccionSpinners()
        // Any bolPechado value other than 1 counts as open. The open branch also restores the
        // GARDAR button that construirYGuardarPesaje disabled.
        aplicarEstadoPechado(p.bolPechado == 1)
    }

    /**
     * Scans the adapter from position 0 and selects the first item that matches. A null adapter or
     * no match leaves the current selection unchanged.
     */
    private fun seleccionarSpinner(spinner: Spinner, condicion: (Any) -> Boolean) {
        val adapter = spinner.adapter ?: return
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item != null && condicion(item)) {
                spinner.setSelection(i)
                break
            }
        }
    }

    // ─── CÁLCULO AUTOMÁTICO DE PESO NETO ──────────────────────────────

    private fun configurarCalculoNeto() {
        // One watcher serves both fields, so editing either one recomputes the net weight.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank, non-numeric or out-of-range text counts as 0.
                val peso1 = binding.etPesoTara.text.toString().toIntOrNull() ?: 0
                val peso2 = binding.etPesoBruto.text.toString().toIntOrNull() ?: 0
                // Net is bruto minus tara and may be negative. For example, tara 500 with an empty
                // bruto shows "-500 kg".
                val neto = peso2 - peso1

                // Formatear con separador de miles (ej: 19.300 kg)
                val formateado = "%,d".format(neto).replace(',', '.')
                binding.tvPesoNeto.text = "$formateado kg"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // setText calls made by code also trigger the watcher, so a loaded record shows its net
        // weight at once.
        binding.etPesoTara.addTextChangedListener(watcher)
        binding.etPesoBruto.addTextChangedListener(watcher)
    }

    // ─── BÁSCULA ───────────────────────────────────────────────────────

    private fun configurarBotonesBascula() {
        // Botón Tara → Tomar.Fecha(1) + Pes.Conseguir(tara)
        binding.btnTomarTara.setOnClickListener {
            // 1. Fecha (Marcar la hora de entrada)
            binding.tvDataEntrada.text = formatearFecha(Date(), 'V') ?: "--/--/---- --:--"
            // 2. Lectura de la báscula
            ultimoCampoPeso = "tara"
            // The entry time is stamped before leerPesoDeBascula checks the scale setting, so it
            // changes even when no scale is configured.
            leerPesoDeBascula("tara")
        }

        // Botón Bruto → Tomar.Fecha(2) + Pes.Conseguir(bruto)
        binding.btnTomarBruto.setOnClickListener {
            // 1. Fecha (Marcar la hora de salida)
            binding.tvDataSalida.text = formatearFecha(Date(), 'V') ?: "--/--/---- --:--"
            // 2. Lectura de la báscula
            ultimoCampoPeso = "bruto"
            // Same sequence as tara, but it stamps the exit time and targets the bruto button.
            leerPesoDeBascula("bruto")
        }
    }

    private fun configurarBotonesTransporte() {
        binding.btnBuscarMatricula.setOnClickListener {
            // Abre la pantalla BuscaTransporteActivity
            val intent = Intent(this, BuscaTransporteActivity::class.java)
            buscarTransporteLauncher.launch(intent)
        }
    }
    /**
     * Closed locks every input and picker, hides PECHAR and keeps only Mostras usable. Open
     * re-enables them all, with the port still restricted to admins. etTransportista is not
     * touched by either branch.
     */
    private fun aplicarEstadoPechado(estaPechado: Boolean) {
        if (estaPechado) {
            binding.btnGardar.isEnabled = false
            binding.btnGardar.text = "ALBARÁN PECHADO"

            binding.btnPechar.visibility = View.GONE

            binding.btnTomarTara.isEnabled = false
            binding.btnTomarBruto.isEnabled = false
            binding.etPesoTara.isEnabled = false
            binding.etPesoBruto.isEnabled = false
            binding.etMatricula.isEnabled = false
            binding.etRemolque.isEnabled = false
            binding.etRefDocu.isEnabled = false
            binding.spinnerPorto.isEnabled = false
            binding.spinnerProvedor.isEnabled = false
            binding.spinnerCliente.isEnabled = false
            binding.spinnerEspecie.isEnabled = false
            binding.spinnerDestino.isEnabled = false
            binding.btnBuscarMatricula.isEnabled = false
            binding.btnBuscarProvedor.isEnabled = false
            binding.btnBuscarCliente.isEnabled = false
            binding.btnBuscarEspecie.isEnabled = false
            binding.btnBuscarDestino.isEnabled = false
            binding.btnSubirPdf.isEnabled = false
            // Samples can still be managed on a closed albarán.
            binding.btnMostras.isEnabled = true
        } else {
            // Estado "Abierto" (Por defecto)
            binding.btnGardar.isEnabled = true
            binding.btnGardar.text = "GARDAR"

            binding.btnPechar.visibility = View.VISIBLE

            // Habilitamos los campos
            binding.btnTomarTara.isEnabled = true
            binding.btnTomarBruto.isEnabled = true
            binding.etPesoTara.isEnabled = true
            binding.etPesoBruto.isEnabled = true
            binding.etMatricula.isEnabled = true
            binding.etRemolque.isEnabled = true
            binding.etRefDocu.isEnabled = true
            binding.spinnerPorto.isEnabled = SessionManager.isAdmin()
            binding.spinnerProvedor.isEnabled = true
            binding.spinnerCliente.isEnabled = true
            binding.spinnerEspecie.isEnabled = true
            binding.spinnerDestino.isEnabled = true
            binding.btnBuscarMatricula.isEnabled = true
            binding.btnBuscarProvedor.isEnabled = true
            binding.btnBuscarCliente.isEnabled = true
            binding.btnBuscarEspecie.isEnabled = true
            binding.btnBuscarDestino.isEnabled = true
            binding.btnSubirPdf.isEnabled = true
            binding.btnMostras.isEnabled = true
        }
    }

    /**
     * GARDAR saves the form as it stands. PECHAR goes through confirmarPechar, which runs in a
     * coroutine.
     */
    private fun configurarBotonesPesaje() {
        // Al GARDAR (Solo previsualiza y guarda como esté)
        binding.btnGardar.setOnClickListener {
            construirYGuardarPesaje(pechar = false)
        }

        // Al PECHAR (Valida en el servidor y guarda como pechado)
        // lifecycleScope.launch para esperar la validación del servidor sin bloquear la UI
        binding.btnPechar.setOnClickListener {
            // Runs in lifecycleScope, so it may suspend without blocking the UI and is cancelled
            // if the activity is destroyed.
            lifecycleScope.launch { confirmarPechar() }
        }
    }

    /**
     * Asks the server, through api.validarPeche with the current intItem, whether the record may
     * be closed. It returns true only when success is set; otherwise it toasts the server's
     * message, or the exception text, and returns false.
     */
    suspend fun validarCamposParaPechar(): Boolean {
         try {
            val request = ValidarPecheRequest(intItem)
            val respuesta = api.validarPeche(request)

            if (respuesta.success) {
                return true
            } else {
                // Mostramos el error EXACTO que devuelve el servidor
                Toast.makeText(this, respuesta.mensaje, Toast.LENGTH_LONG).show()
                return false
            }
        } catch (e: Exception) {
            // Error de conexión (por si el servicio está caído)
            Toast.makeText(this, "Erro de conexión ao validar: ${e.message}", Toast.LENGTH_LONG).show()
            return false
        }
    }

        /**
         * The safe cast yields 0 when nothing is selected or the item is not a Puerto. The four
         * getters below follow the same rule, with "" for species.
         */
        private fun getSelectedPorto(): Int {
            val puertoSeleccionado = binding.spinnerPorto.selectedItem as? Puerto
            // Solo devolvemos el ID numérico. Si no hay nada, devolvemos 0.
            return puertoSeleccionado?.codigo ?: 0
        }

        private fun getSelectedProvedor(): Int {
            val provedor = binding.spinnerProvedor.selectedItem as? Provedor
            return provedor?.codigo ?: 0
        }

        private fun getSelectedCliente(): Int {
            val cliente = binding.spinnerCliente.selectedItem as? Cliente
            return cliente?.codigo ?: 0
        }

        private fun getSelectedEspecie(): String {
            val especie = binding.spinnerEspecie.selectedItem as? Especie
            return especie?.codigo ?: ""
        }

        private fun getSelectedDestino(): Int {
            val destino = binding.spinnerDestino.selectedItem as? Destino
            return destino?.codigo ?: 0
        }
    // ─── CONSTRUCCIÓN Y GUARDADO DEL PESAJE ───────────────────────────

    fun construirYGuardarPesaje(pechar: Boolean) {
        val ahora = Calendar.getInstance()
        // A new pesaje takes the current year and campaign; an edited one keeps its own.
        val anoPesaje = pesajeEnEdicion?.intAno ?: ahora.get(Calendar.YEAR)

        // The date and both timestamps are parsed back from the label texts, so whatever the
        // labels show is what gets saved.
        val dataLimpa = formatearFecha(binding.tvData.text.toString(), "yyyy-MM-dd")
        val idCampana = pesajeEnEdicion?.intCanpana ?: PrefsManager.getCampana().toInt()
        val idPorto = getSelectedPorto()
        val idProvedor = getSelectedProvedor()
        val idCliente = getSelectedCliente()
        val chrEspecie = getSelectedEspecie()
        val idDestino = getSelectedDestino()
        val chrMatricula = binding.etMatricula.text.toString()
        val chrRemolque = binding.etRemolque.text.toString()
        val chrRefDocu = binding.etRefDocu.text.toString()
        val datEntrada = formatearFecha(binding.tvDataEntrada.text.toString(), "yyyy-MM-dd HH:mm:ss")
        val intPesoEntra = binding.etPesoTara.text.toString().toIntOrNull() ?: 0
        val datSalida = formatearFecha(binding.tvDataSalida.text.toString(), "yyyy-MM-dd HH:mm:ss")
        val intPesoSale = binding.etPesoBruto.text.toString().toIntOrNull() ?: 0
        // Computed from the raw integers, the same way as the watcher, so the saved net matches
        // the one shown.
        val intPesoNeto = intPesoSale - intPesoEntra

        // PECHAR forces 1. GARDAR keeps the loaded flag, or 0 for a new record: saving an already
        // closed record with GARDAR sends 1 again.
        val bolPechado = if (pechar) 1 else (pesajeEnEdicion?.bolPechado ?: 0)
        // A new record is sent with id 0.
        val intItemEnviar = if (modoEdicion) intItem else 0

        // El link apunta a donde quedó guardado el archivo
        val linkPdf = pesajeEnEdicion?.chrLink ?: ""

        // Mode "A" marks a new record and "E" an edit. intFila is always 1, the albarán text comes
        // from tvAlbaran, and the scale id comes from preferences.
        val request = GuardarPesajeRequest(
            modo = if (modoEdicion) "E" else "A",
            camion = Camion(
            intItem = intItemEnviar,
            intFila=1,
            intNAlbaran = intNAlbaran,
            intAno = anoPesaje,
            datFecha = dataLimpa,
            intProvedor = idProvedor,
            chrEspecie = chrEspecie,
            intCliente = idCliente,
            intDestino = idDestino,
            intCanpana = idCampana,
            intPorto = idPorto,
            chrTipo = tipoPesaje,
            chrAlbaran = binding.tvAlbaran.text.toString(),
            intTransporte = intTransporteSeleccionado,
            chrMatricula = chrMatricula,
            chrNotas = chrRemolque,
            chrRefDocu = chrRefDocu,
            datFEntra = datEntrada,
            intPesoEntra = intPesoEntra,
            datFSale = datSalida,
            intPesoSale = intPesoSale,
            intNeto = intPesoNeto,
            chrLink = linkPdf,
            bolPechado = bolPechado,
            intBascula = PrefsManager.getBascula()
        )
        )

        // The button stays disabled until the save fails or the reloaded detail restores it. This
        // stops a second request while the first is pending.
        binding.btnGardar.isEnabled = false
        // The label tells the user whether this save also closes the albarán.
        val textoBoton = if (pechar) "GARDANDO E PECHANDO..." else "GARDANDO..."
        binding.btnGardar.text = textoBoton

        // The outcome arrives on formViewModel.saveResult, which PesajeGuardadoCollector collects.
        formViewModel.guardarPesaje(request)
    }
    /**
     * Builds a spinner adapter for any item type. An empty list returns before touching the
     * spinner, so any earlier adapter stays.
     */
    fun <T : Any> cargarSpinner(
        spinner: Spinner,
        lista: List<T>,
        valorPorDefecto: Any?,
        obtenerTexto: (T) -> String,
        obtenerId: (T) -> Any?
    ) {
        if (lista.isEmpty()) return

        // Adaptador que muestra el texto de cada elemento
        val adapter = object : ArrayAdapter<T>(this@PesajeFormActivity, android.R.layout.simple_spinner_item, lista) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val vista = super.getView(position, convertView, parent) as TextView
                getItem(position)?.let { vista.text = obtenerTexto(it) }
                return vista
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val vista = super.getDropDownView(position, convertView, parent) as TextView
                getItem(position)?.let { vista.text = obtenerTexto(it) }
                return vista
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        if (valorPorDefecto != null) {
            // The match uses equals, so the default must have the same type as the id: an Int 5
            // does not match a String "5". With no match, the spinner keeps its initial selection.
            val posicion = lista.indexOfFirst { obtenerId(it) == valorPorDefecto }
            if (posicion != -1) {
                spinner.setSelection(posicion)
            }
        }
    }

    /**
     * Without a positive scale id from Axustes, it shows a toast and sends nothing, and the
     * buttons stay enabled.
     */
    private fun leerPesoDeBascula(campoDestino: String) {
        val idBasculaConfigurada = PrefsManager.getBascula()

        if (idBasculaConfigurada <= 0) {
            Toast.makeText(this, "Configura a báscula en Axustes", Toast.LENGTH_LONG).show()
            return
        }

        // Any value other than "tara" selects the bruto button.
        val boton: MaterialButton = if (campoDestino == "tara") {
            binding.btnTomarTara
        } else {
            binding.btnTomarBruto
        }

        // The button stays disabled with "Lendo..." until something reacting to pesoBasculaResult
        // changes it; nothing in this method re-enables it.
        boton.isEnabled = false
        boton.text = "Lendo..."

        formViewModel.solicitarPesoAlServidor(idBasculaConfigurada)
    }
    /**
     * Sends the toolbar's up arrow through the back dispatcher, so it behaves exactly like the
     * back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun getSelectedId(spinner: Spinner): Int {
        return 0
    }
}
