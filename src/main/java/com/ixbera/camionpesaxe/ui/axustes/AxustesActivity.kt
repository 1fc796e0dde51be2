/*
 * Shows the logged-in company's contact data and lets the user edit and save working preferences.
 * It reads from SessionManager and PrefsManager when the screen is created and fills five spinners
 * from AxustesViewModel flows, preselecting each saved code. The save button validates the spinner
 * selections, writes everything back through PrefsManager.guardarPreferencias and closes the
 * screen.
 */
package com.ixbera.camionpesaxe.ui.axustes

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.databinding.ActivityAxustesBinding
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.launch

class AxustesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAxustesBinding
    /**
     * Provides the puertos, provedores, clientes, especies and destinos flows that feed the five
     * spinners.
     */
    private val viewModel: AxustesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAxustesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val esAdmin = SessionManager.isAdmin()
        // Only admins can change the port; other users still see it and save whatever value is
        // preselected.
        binding.spinnerPorto.isEnabled = esAdmin

        setupToolbar()
        cargarDatosContacto()
        observarDatosViewModel()
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Tints the up arrow white so it contrasts with the toolbar.
        binding.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun cargarDatosContacto() {
        binding.tvEmpresaNombre.text = SessionManager.getEmpresaNombre() ?: "Nome non dispoñible"
        binding.tvEmpresaCif.text = "CIF: ${SessionManager.getEmpresaCif() ?: "Non dispoñible"}"

        val telefono = SessionManager.getEmpresaTfno()

        // A null or empty phone or website falls back to the "Non dispoñible" text instead of
        // showing a bare icon.
        binding.tvTelefono.text = if (!telefono.isNullOrEmpty()) "📞 $telefono" else "📞 Non dispoñible"

        val webEmpresa = SessionManager.getEmpresaWeb()
        binding.tvWeb.text = if (!webEmpresa.isNullOrEmpty()) "🌐 $webEmpresa" else "🌐 Non dispoñible"

        // The remote URL field is prefilled only when a website exists, so otherwise it keeps its
        // layout value.
        if (!webEmpresa.isNullOrEmpty()) {
            binding.etUrlRemota.setText(webEmpresa)
        }

        binding.etCampana.setText(PrefsManager.getCampana())
        binding.etIpSocket.setText(PrefsManager.getIpSocket())
        binding.etPortoSocket.setText(PrefsManager.getPortoSocket())
        binding.etBasculaId.setText(PrefsManager.getBascula().toString())
    }

    private fun observarDatosViewModel() {
        // Each flow gets its own coroutine because collect suspends until the flow ends, so a
        // single coroutine would never reach the later flows; lifecycleScope cancels them all when
        // the activity is destroyed.
        lifecycleScope.launch {
            viewModel.puertos.collect { lista ->
                cargarSpinner(binding.spinnerPorto, lista, PrefsManager.getPorto(), { it.nombre }, { it.codigo })
            }
        }
        lifecycleScope.launch {
            viewModel.provedores.collect { lista ->
                cargarSpinner(binding.spinnerProvedor, lista, PrefsManager.getProvedor(), { it.nombre }, { it.codigo })
            }
        }
        lifecycleScope.launch {
            viewModel.clientes.collect { lista ->
                cargarSpinner(binding.spinnerCliente, lista, PrefsManager.getCliente(), { it.nombre }, { it.codigo })
            }
        }
        lifecycleScope.launch {
            viewModel.especies.collect { lista ->
                cargarSpinner(binding.spinnerEspecie, lista, PrefsManager.getEspecie(), { "${it.codigo} - ${it.nome_galego}" }, { it.codigo })
            }
        }
        lifecycleScope.launch {
            viewModel.destinos.collect { lista ->
                cargarSpinner(binding.spinnerDestino, lista, PrefsManager.getDestino(), { it.establecimiento }, { it.codigo })
            }
        }
    }

    /**
     * Rebuilds the spinner's adapter on every emission, uses obtenerTexto for the visible label
     * and obtenerId to match the saved preference. For example, codes [3, 7, 9] with
     * valorPorDefecto 7 select index 1.
     */
    private fun <T> cargarSpinner(
        spinner: Spinner, lista: List<T>, valorPorDefecto: Any?,
        obtenerTexto: (T) -> String, obtenerId: (T) -> Any?
    ) {
        // An empty list leaves the spinner's current adapter untouched rather than clearing it.
        if (lista.isEmpty()) return
        val adapter = object : ArrayAdapter<T>(this, android.R.layout.simple_spinner_item, lista) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                // Overrides the label because ArrayAdapter would otherwise show each item's
                // toString().
                view.text = obtenerTexto(lista[position])
                return view
            }
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent) as TextView
                view.text = obtenerTexto(lista[position])
                return view
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        if (valorPorDefecto != null) {
            // Compares with ==, so a match needs the saved value and the item's id to be equal
            // values of the same type.
            val index = lista.indexOfFirst { obtenerId(it) == valorPorDefecto }
            // If nothing matches, the spinner stays on its default first item.
            if (index != -1) spinner.setSelection(index)
        }
    }

    private fun setupListeners() {
        binding.btnGardarPrefs.setOnClickListener {
            // selectedItem is null when the spinner never got an adapter, and as? turns that into
            // a null selection.
            val porto = binding.spinnerPorto.selectedItem as? Puerto
            val provedor = binding.spinnerProvedor.selectedItem as? Provedor
            val cliente = binding.spinnerCliente.selectedItem as? Cliente
            val especie = binding.spinnerEspecie.selectedItem as? Especie
            val destino = binding.spinnerDestino.selectedItem as? Destino

            // Port and species are required, while provider, client and destination are saved as 0
            // when nothing is selected.
            if (porto != null && especie != null) {
                PrefsManager.guardarPreferencias(
                    campana = binding.etCampana.text.toString(),
                    porto = porto.codigo,
                    provedor = provedor?.codigo ?: 0,
                    cliente = cliente?.codigo ?: 0,
                    especie = especie.codigo,
                    destino = destino?.codigo ?: 0,
                    ipSocket = binding.etIpSocket.text.toString(),
                    portoSocket = binding.etPortoSocket.text.toString(),
                    idbascula = binding.etBasculaId.text.toString().toIntOrNull() ?: 0
                )
                Toast.makeText(this, "Preferencias gardadas correctamente", Toast.LENGTH_SHORT).show()
                // Closes the screen only after a successful save, so the user can fix a failed
                // validation.
                finish()
            } else {
                Toast.makeText(this, "O Porto e a Especie son obrigatorios", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so it behaves exactly like the system
        // back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
