/*
 * Fetches the reference lists a settings screen needs (ports for the session's region, plus
 * providers, clients, species and destinations) from the network API and exposes each one as a
 * read-only StateFlow. Loading starts as soon as the view model is created. It runs in
 * viewModelScope, so it is cancelled with the view model, and isLoading is raised for the whole
 * batch.
 */
package com.ixbera.camionpesaxe.ui.axustes

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixbera.camionpesaxe.data.models.Cliente
import com.ixbera.camionpesaxe.data.models.Destino
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.Provedor
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.utils.SessionManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AxustesViewModel : ViewModel() {
    private val api: ApiService = RetrofitClient.instance

    private val _puertos = MutableStateFlow<List<Puerto>>(emptyList())
    val puertos: StateFlow<List<Puerto>> = _puertos

    private val _provedores = MutableStateFlow<List<Provedor>>(emptyList())
    val provedores: StateFlow<List<Provedor>> = _provedores

    private val _clientes = MutableStateFlow<List<Cliente>>(emptyList())
    val clientes: StateFlow<List<Cliente>> = _clientes

    private val _especies = MutableStateFlow<List<Especie>>(emptyList())
    val especies: StateFlow<List<Especie>> = _especies

    private val _destinos = MutableStateFlow<List<Destino>>(emptyList())
    val destinos: StateFlow<List<Destino>> = _destinos

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    init {
        cargarDatosPreferencias()
    }

    // Carga los datos una sola vez; si ya hay puertos no vuelve a pedirlos
    fun cargarDatosPreferencias() {
        // Only the ports list decides whether to reload: once it is non-empty, later calls do
        // nothing, even if some other list is still empty.
        if (_puertos.value.isNotEmpty()) return

        viewModelScope.launch {
            _isLoading.value = true
            try {
                // When the session has no region, the fixed code "15" is sent instead.
                val region = SessionManager.getEmpresaRegion() ?: "15"
                _puertos.value = api.getPuertos(region)

                // Obtenemos diccionarios
                _provedores.value = api.getProvedores()
                // The requests run one after another, so the first exception skips all later ones,
                // leaving earlier lists filled and later ones empty.
                _clientes.value = api.getClientes()
                _especies.value = api.getEspecies()
                _destinos.value = api.getDestinos()

            } catch (e: Exception) {
                // Failures are only logged, and no error state reaches the screen.
                Log.e("AXUSTES_DEBUG", "❌ Error cargando preferencias: ${e.message}", e)
            } finally {
                // Runs on both success and failure, so the loading flag is always cleared.
                _isLoading.value = false
            }
        }
    }
}
