/*
 * Loads statistics data from the API into StateFlows that a screen can collect. These are a
 * per-port summary and a daily evolution for one campaign and two ports, plus the campaign and
 * port lists used to choose them. Each load runs in viewModelScope and ends when the ViewModel is
 * cleared. Errors are logged and written to error as a message instead of being thrown. Only
 * cargarEstadisticas sets isLoading and clears error first.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.EstadisticasRequest
import com.ixbera.camionpesaxe.data.models.EvolucionDiaria
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.data.models.ResumenPuerto
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EstadisticasViewModel : ViewModel() {

    private val api = RetrofitClient.instance

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _resumenPuertos = MutableStateFlow<List<ResumenPuerto>>(emptyList())
    val resumenPuertos: StateFlow<List<ResumenPuerto>> = _resumenPuertos

    private val _evolucionDiaria = MutableStateFlow<List<EvolucionDiaria>>(emptyList())
    val evolucionDiaria: StateFlow<List<EvolucionDiaria>> = _evolucionDiaria

    private val _campanas = MutableStateFlow<List<Int>>(emptyList())
    val campanas: StateFlow<List<Int>> = _campanas

    private val _puertos = MutableStateFlow<List<Puerto>>(emptyList())
    val puertos: StateFlow<List<Puerto>> = _puertos

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * On success, null lists in the response become empty lists. If the server reports failure,
     * its message, or a fallback text, goes to error and the earlier data is kept.
     */
    fun cargarEstadisticas(campana: Int, puerto1: Int, puerto2: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            try {
                val response = api.getEstadisticas(
                    EstadisticasRequest(campana, puerto1, puerto2)
                )

                if (response.success) {
                    _resumenPuertos.value = response.resumenPuertos ?: emptyList()
                    _evolucionDiaria.value = response.evolucionDiaria ?: emptyList()
                } else {
                    _error.value = response.mensaje ?: "Erro descoñecido"
                }
            } catch (e: Exception) {
                Log.e("ESTADISTICAS_VM", "Error: ${e.message}")
                _error.value = "Erro de conexión: ${e.message}"
            } finally {
                // Runs after success, a reported failure or an exception alike, so the loading
                // flag is always reset.
                _isLoading.value = false
            }
        }
    }

    /**
     * Leaves isLoading untouched and does not clear error, so an earlier message stays until
     * another load replaces it.
     */
    fun cargarCampanas() {
        viewModelScope.launch {
            try {
                _campanas.value = api.getCampanas()
            } catch (e: Exception) {
                Log.e("ESTADISTICAS_VM", "Error cargando campañas: ${e.message}")
                _error.value = "Erro cargando campañas: ${e.message}"
            }
        }
    }

    fun cargarPuertos(region: String = "") {
        viewModelScope.launch {
            try {
                // On failure the previous port list is kept and only error changes.
                _puertos.value = api.getPuertos(region)
            } catch (e: Exception) {
                Log.e("ESTADISTICAS_VM", "Error cargando puertos: ${e.message}")
                _error.value = "Erro cargando puertos: ${e.message}"
            }
        }
    }
}
