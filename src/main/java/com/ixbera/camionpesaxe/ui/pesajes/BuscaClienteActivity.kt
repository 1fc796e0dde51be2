/*
 * Lets the user pick a client from a searchable list and hands its code and name back to the
 * calling screen as an activity result. onCreate wires the toolbar, the list, the search box and
 * the collection of the view model's filtered flow, then asks the view model to load clients. Each
 * edit of the search text updates the view model's filter, and each list it emits refills the
 * adapter and toggles the no-results label. Tapping a row sets RESULT_OK with the extras and
 * closes the screen.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.app.Activity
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
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.databinding.ActivityBuscaClienteBinding
import kotlinx.coroutines.launch

class BuscaClienteActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuscaClienteBinding
    private val viewModel: BuscaClienteViewModel by viewModels()
    private lateinit var adapter: ClienteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuscaClienteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        setupBuscador()
        // Collection starts before loading; the filtered flow begins as an empty list, so the
        // no-results label shows until the client list arrives.
        observarDatos()

        // Carga inicial
        viewModel.cargarClientes()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        // The adapter must exist before observarDatos runs, because the collector calls
        // actualizarLista on this lateinit field.
        adapter = ClienteAdapter { clienteSeleccionado ->
            seleccionarCliente(clienteSeleccionado)
        }

        binding.rvClientes.apply {
            layoutManager = LinearLayoutManager(this@BuscaClienteActivity)
            adapter = this@BuscaClienteActivity.adapter
        }
    }

    private fun setupBuscador() {
        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text on every change, so the view model always filters
                // from the full list rather than narrowing the previous result.
                viewModel.buscar(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun observarDatos() {
        // This collector runs until the activity is destroyed, not just while it is visible.
        lifecycleScope.launch {
            viewModel.clientesFiltrados.collect { lista ->
                adapter.actualizarLista(lista)

                binding.tvSinResultados.visibility =
                    if (lista.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun seleccionarCliente(cliente: Cliente) {
        val resultIntent = Intent()
        // The caller must read these exact extra keys, "CODIGO" and "NOME", from the returned
        // intent.
        resultIntent.putExtra("CODIGO", cliente.codigo)
        resultIntent.putExtra("NOME", cliente.nombre)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like back, so the screen closes without calling setResult and the
        // caller gets no client.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
