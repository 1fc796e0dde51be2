package com.ixbera.camionpesaxe.ui.pesajes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BuscaProvedorViewModel : ViewModel() {
    private val api: ApiService = RetrofitClient.instance

    private val _provedores = MutableStateFlow<List<Provedor>>(emptyList())
    private val _filtro = MutableStateFlow("")

    // Lista + filtro: by name or code, ignoring case
    val provedoresFiltrados: StateFlow<List<Provedor>> =
        combine(_provedores, _filtro) { lista, texto ->
            if (texto.isBlank()) lista
            else {
                val q = texto.lowercase()
                lista.filter { it.nombre?.lowercase()?.contains(q) == true || it.codigo.toString().lowercase().contains(q) }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun cargarProvedores() {
        viewModelScope.launch {
            try {
                _provedores.value = api.getProvedores()
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    // Llamado desde o TextWatcher
    fun buscar(texto: String) {
        _filtro.value = texto
    }
}
