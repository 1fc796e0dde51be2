package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.databinding.ActivityBuscaProvedorBinding

class BuscaProvedorActivity : BuscaListaActivity<Provedor>() {

    override val viewModel: BuscaProvedorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBuscaProvedorBinding.inflate(layoutInflater)
        val adapter = ProvedorAdapter { devolver(Intent().putExtra("CODIGO", it.codigo).putExtra("NOME", it.nombre)) }
        iniciar(binding.root, binding.toolbar, binding.etBuscar, binding.rvProvedores, binding.tvSinResultados,
            adapter, adapter::actualizarLista)
    }
}
