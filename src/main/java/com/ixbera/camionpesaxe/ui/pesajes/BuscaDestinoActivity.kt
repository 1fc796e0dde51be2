package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.databinding.ActivityBuscaDestinoBinding

class BuscaDestinoActivity : BuscaListaActivity<Destino>() {

    override val viewModel: BuscaDestinoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBuscaDestinoBinding.inflate(layoutInflater)
        val adapter = DestinoAdapter { devolver(Intent().putExtra("CODIGO", it.codigo).putExtra("NOME", it.establecimiento)) }
        iniciar(binding.root, binding.toolbar, binding.etBuscar, binding.rvDestinos, binding.tvSinResultados,
            adapter, adapter::actualizarLista)
    }
}
