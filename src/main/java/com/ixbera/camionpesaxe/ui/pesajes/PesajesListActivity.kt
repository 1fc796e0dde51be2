/*
 * Shows the weighings of one type, "T" or another value, taken from the launching intent's
 * "TIPO_PESAJE" extra with "T" as the default. onCreate reads the type first, then sets up the
 * toolbar, list, view model collectors and button, and asks the view model to load that type.
 * Three flows from the view model drive the adapter, the button's enabled state and error toasts.
 * Loads are requested again in onResume and when the form returns RESULT_OK.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.Toast
import com.ixbera.camionpesaxe.databinding.ActivityPesajesListaBinding
import kotlinx.coroutines.launch

class PesajesListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPesajesListaBinding
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes such as
     * rotation.
     */
    private val viewModel: PesajesListViewModel by viewModels()
    private lateinit var adapter: PesajesAdapter

    // Variable para guardar qué tipo de lista estamos viendo (T o F)
    private var tipoPesaje: String = "T"

    // Launcher para el formulario
    private val pesajeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Pasamos el tipo
            viewModel.cargarPesajes(tipoPesaje)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPesajesListaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1. RECUPERAR EL TIPO DE LA INTENT
        // Si no viene nada, por seguridad usamos "T"
        tipoPesaje = intent.getStringExtra("TIPO_PESAJE") ?: "T"

        // Must run after tipoPesaje is read, because the toolbar title is chosen from it.
        setupToolbar()
        setupRecyclerView()
        setupObservers()
        setupListeners()

        // 2. CARGAR DATOS FILTRADOS
        viewModel.cargarPesajes(tipoPesaje)
    }

    /**
     * Any type other than exactly "T", including an unexpected extra, gets the "Pesaxes Fresco"
     * title.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // 3. CAMBIAR TÍTULO SEGÚN EL TIPO
        supportActionBar?.title = if (tipoPesaje == "T") "Pesaxes Transformado" else "Pesaxes Fresco"
    }

    private fun setupRecyclerView() {
        adapter = PesajesAdapter()
        binding.recyclerViewPesajes.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewPesajes.adapter = adapter
    }

    private fun setupObservers() {
        // Each collector runs in lifecycleScope, so it lasts until the activity is destroyed and
        // keeps collecting while paused.
        lifecycleScope.launch {
            viewModel.pesajes.collect { lista ->
                adapter.submitList(lista)
                // An empty list skips the scroll, so it only jumps to the first row when one
                // exists.
                if (lista.isNotEmpty()) {
                    binding.recyclerViewPesajes.scrollToPosition(0)
                }
            }
        }

        lifecycleScope.launch {
            // Blocks opening a new form while a load is in progress.
            viewModel.isLoading.collect { isLoading ->
                binding.btnNovoPesaxe.isEnabled = !isLoading
            }
        }

        lifecycleScope.launch {
            viewModel.error.collect { msg ->
                if (msg != null) {
                    Toast.makeText(this@PesajesListActivity, msg, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun setupListeners() {
        binding.btnNovoPesaxe.setOnClickListener {
            val intent = Intent(this, PesajeFormActivity::class.java)
            // 4. PASAR EL TIPO AL FORMULARIO
            intent.putExtra("TIPO_PESAJE", tipoPesaje)
            // The form gets the same type, and the launcher callback reloads only when it finishes
            // with RESULT_OK.
            pesajeLauncher.launch(intent)
        }
    }

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so on first start the load is requested twice.
        Log.d("DEBUG_LISTA", "onResume ejecutado. Forzando recarga de lista.")
        // Recargamos la lista cada vez que volvemos a ser visibles
        viewModel.cargarPesajes(tipoPesaje)
    }
}
