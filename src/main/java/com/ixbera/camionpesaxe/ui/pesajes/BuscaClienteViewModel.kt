/*
 * Keeps the clients fetched from the API and the current search text as two state flows, and
 * exposes their combination as the list the screen shows. cargarClientes replaces the list and
 * buscar replaces the text; a change to either recomputes the filtered result.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BuscaClienteViewModel : ViewModel() {
    private val api: ApiService = RetrofitClient.instance

    /**
     * Starts empty and keeps its previous value if a load fails.
     */
    private val _clientes = MutableStateFlow<List<Cliente>>(emptyList())
    // Fuente de verdad (campo):
    private val _filtro = MutableStateFlow("")

    // StateFlow para la vista: combina lista + filtro
    val clientesFiltrados: StateFlow<List<Cliente>> =
        combine(_clientes, _filtro) { listaOriginal, texto ->
            if (texto.isBlank()) {
                // A blank filter, such as "   ", shows the whole list.
                listaOriginal
            } else {
                // Matching ignores case for the name and checks the code's digits as a substring;
                // for example, the query "12" matches code 3120, and a client with a null name can
                // match only by code.
                val q = texto.lowercase()
                listaOriginal.filter { cliente ->
                    cliente.nombre?.lowercase()?.contains(q) == true ||
                            cliente.codigo.toString().contains(q)
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun cargarClientes() {
        viewModelScope.launch {
            try {
                val lista = api.getClientes()
                // If getClientes throws, the error is only printed, so the screen keeps showing
                // the old or empty list.
                _clientes.value = lista
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    // Llamado desde el TextWatcher
    fun buscar(texto: String) {
        // Setting the same text again does not re-emit, since a state flow skips equal values.
        _filtro.value = texto
    }
}
