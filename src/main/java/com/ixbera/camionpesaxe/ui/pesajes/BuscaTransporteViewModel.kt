/*
 * Keeps the full transport list from the API and the current search text, and combines them into
 * one filtered StateFlow for the search screen.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.Transporte
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BuscaTransporteViewModel : ViewModel() {

    private val api: ApiService = RetrofitClient.instance

    private val _transportes = MutableStateFlow<List<Transporte>>(emptyList())
    private val _filtro = MutableStateFlow("")

    // Filters by plate or name, case-insensitive
    val transportesFiltrados: StateFlow<List<Transporte>> = combine(_transportes, _filtro) { lista: List<Transporte>, texto: String ->
        if (texto.isBlank()) lista
        else {
            val query = texto.lowercase()
            lista.filter { item: Transporte ->
                (item.matricula?.lowercase()?.contains(query) == true) ||
                        (item.nome?.lowercase()?.contains(query) == true)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun cargarTransportes() {
        viewModelScope.launch {
            try {
                val res = api.getTransportes()
                _transportes.value = res
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun buscar(texto: String) {
        _filtro.value = texto
    }
}
