/*
 * Lets the user pick a transport from a searchable list and returns it to the launching screen as
 * an activity result. Typed text goes to the view model's filter, the filtered flow feeds the
 * adapter, and tapping a row finishes the screen with that transport's fields as extras.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixbera.camionpesaxe.data.models.Transporte
import com.ixbera.camionpesaxe.databinding.ActivityBuscaTransporteBinding
import kotlinx.coroutines.launch

class BuscaTransporteActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuscaTransporteBinding
    private val viewModel: BuscaTransporteViewModel by viewModels()
    private lateinit var adapter: TransporteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuscaTransporteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        setupBuscador()
        // The adapter must already exist here, because the collector hands it the flow's initial
        // empty list straight away.
        observarDatos()

        viewModel.cargarTransportes()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        adapter = TransporteAdapter { transporte ->
            seleccionarTransporte(transporte)
        }
        binding.rvTransportes.layoutManager = LinearLayoutManager(this)
        binding.rvTransportes.adapter = adapter
    }

    private fun setupBuscador() {
        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so each typed or deleted character refilters the list at
            // once.
            override fun afterTextChanged(s: Editable?) {
                viewModel.buscar(s.toString())
            }
        })
    }

    private fun observarDatos() {
        lifecycleScope.launch {
            viewModel.transportesFiltrados.collect { lista: List<Transporte> ->
                adapter.actualizarLista(lista)
                // The flow starts as an empty list, so this message shows until loading finishes,
                // and stays if loading fails or nothing matches.
                if (lista.isEmpty()) {
                    binding.tvSinResultados.visibility = View.VISIBLE
                } else {
                    binding.tvSinResultados.visibility = View.GONE
                }
            }
        }
    }

    private fun seleccionarTransporte(transporte: Transporte) {
        // The caller reads the transport back under these four exact keys, so renaming any one
        // breaks the receiving side.
        val resultIntent = Intent()
        resultIntent.putExtra("CODIGO", transporte.codigo)
        resultIntent.putExtra("NOME", transporte.nome)
        resultIntent.putExtra("MATRICULA", transporte.matricula)
        resultIntent.putExtra("REMOLQUE", transporte.remolque)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar arrow acts like the Back key; no result is set on this path, so the caller
        // receives RESULT_CANCELED.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
