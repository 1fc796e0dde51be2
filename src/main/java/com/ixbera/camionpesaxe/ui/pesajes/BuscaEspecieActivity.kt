package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.databinding.ActivityBuscaEspecieBinding

class BuscaEspecieActivity : BuscaListaActivity<Especie>() {

    override val viewModel: BuscaEspecieViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBuscaEspecieBinding.inflate(layoutInflater)
        val adapter = EspecieAdapter { devolver(Intent().putExtra("CODIGO", it.codigo).putExtra("NOME", it.nome_galego)) }
        iniciar(binding.root, binding.toolbar, binding.etBuscar, binding.rvEspecies, binding.tvSinResultados,
            adapter, adapter::actualizarLista)
    }
}
