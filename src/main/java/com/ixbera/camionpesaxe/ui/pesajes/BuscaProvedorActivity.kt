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
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.databinding.ActivityBuscaProvedorBinding
import kotlinx.coroutines.launch

/**
 * Picker for PesajeFormActivity: the chosen provedor's codigo goes back under CODIGO.
 */
class BuscaProvedorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuscaProvedorBinding
    private val viewModel: BuscaProvedorViewModel by viewModels()
    private lateinit var adapter: ProvedorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuscaProvedorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = ProvedorAdapter { seleccionar(it) }
        binding.rvProvedores.layoutManager = LinearLayoutManager(this)
        binding.rvProvedores.adapter = adapter

        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.buscar(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        lifecycleScope.launch {
            viewModel.provedoresFiltrados.collect { lista ->
                adapter.actualizarLista(lista)
                binding.tvSinResultados.visibility = if (lista.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Carga inicial
        viewModel.cargarProvedores()
    }

    private fun seleccionar(item: Provedor) {
        val resultIntent = Intent()
        resultIntent.putExtra("CODIGO", item.codigo)
        resultIntent.putExtra("NOME", item.nombre)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
