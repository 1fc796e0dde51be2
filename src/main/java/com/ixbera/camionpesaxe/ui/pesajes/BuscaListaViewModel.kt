package com.ixbera.camionpesaxe.ui.pesajes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The provider, species and destination pickers: loads the list from the API and filters it by
 * name or code, ignoring case, as the user types.
 */
open class BuscaListaViewModel<T>(
    private val cargarLista: suspend ApiService.() -> List<T>,
    private val nome: (T) -> String?,
    private val codigo: (T) -> Any
) : ViewModel() {
    private val api: ApiService = RetrofitClient.instance

    private val _lista = MutableStateFlow<List<T>>(emptyList())
    private val _filtro = MutableStateFlow("")

    val filtrados: StateFlow<List<T>> =
        combine(_lista, _filtro) { lista, texto ->
            if (texto.isBlank()) lista
            else {
                val q = texto.lowercase()
                lista.filter { nome(it)?.lowercase()?.contains(q) == true || codigo(it).toString().lowercase().contains(q) }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun cargar() {
        viewModelScope.launch {
            try {
                _lista.value = api.cargarLista()
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    // Llamado desde o TextWatcher
    fun buscar(texto: String) {
        _filtro.value = texto
    }
}

class BuscaProvedorViewModel : BuscaListaViewModel<Provedor>({ getProvedores() }, { it.nombre }, { it.codigo })

class BuscaEspecieViewModel : BuscaListaViewModel<Especie>({ getEspecies() }, { it.nome_galego }, { it.codigo })

class BuscaDestinoViewModel : BuscaListaViewModel<Destino>({ getDestinos() }, { it.establecimiento }, { it.codigo })
