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
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.databinding.ActivityBuscaEspecieBinding
import kotlinx.coroutines.launch

/**
 * Picker for PesajeFormActivity: the chosen especie's codigo goes back under CODIGO.
 */
class BuscaEspecieActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuscaEspecieBinding
    private val viewModel: BuscaEspecieViewModel by viewModels()
    private lateinit var adapter: EspecieAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuscaEspecieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = EspecieAdapter { seleccionar(it) }
        binding.rvEspecies.layoutManager = LinearLayoutManager(this)
        binding.rvEspecies.adapter = adapter

        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.buscar(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        lifecycleScope.launch {
            viewModel.especiesFiltrados.collect { lista ->
                adapter.actualizarLista(lista)
                binding.tvSinResultados.visibility = if (lista.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Carga inicial
        viewModel.cargarEspecies()
    }

    private fun seleccionar(item: Especie) {
        val resultIntent = Intent()
        resultIntent.putExtra("CODIGO", item.codigo)
        resultIntent.putExtra("NOME", item.nome_galego)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
