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
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.databinding.ActivityBuscaDestinoBinding
import kotlinx.coroutines.launch

/**
 * Picker for PesajeFormActivity: the chosen destino's codigo goes back under CODIGO.
 */
class BuscaDestinoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuscaDestinoBinding
    private val viewModel: BuscaDestinoViewModel by viewModels()
    private lateinit var adapter: DestinoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuscaDestinoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = DestinoAdapter { seleccionar(it) }
        binding.rvDestinos.layoutManager = LinearLayoutManager(this)
        binding.rvDestinos.adapter = adapter

        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.buscar(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        lifecycleScope.launch {
            viewModel.destinosFiltrados.collect { lista ->
                adapter.actualizarLista(lista)
                binding.tvSinResultados.visibility = if (lista.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Carga inicial
        viewModel.cargarDestinos()
    }

    private fun seleccionar(item: Destino) {
        val resultIntent = Intent()
        resultIntent.putExtra("CODIGO", item.codigo)
        resultIntent.putExtra("NOME", item.establecimiento)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
