package com.ixbera.camionpesaxe.ui.pesajes

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.Pesaje
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PesajesListViewModel : ViewModel() {

    private val api: ApiService = RetrofitClient.instance

    // Lista de pesajes vinda do servidor
    private val _pesajes = MutableStateFlow<List<Pesaje>>(emptyList())
    val pesajes: StateFlow<List<Pesaje>> = _pesajes

    // Indicador de carga
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    // Mensagem de erro (null se não houver)
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Carrega os pesajes da API.
     * @param tipo Tipo de operação enviado ao servidor
     */
    fun cargarPesajes(tipo: String) {
        // Each call starts its own coroutine; overlapping calls are not cancelled, so whichever
        // finishes last sets the list.
        viewModelScope.launch {
            _isLoading.value = true
            // The old error is cleared before the request, but the old list stays shown until a
            // new result arrives, and after a failure.
            _error.value = null
            try {
                // Valores de configuração guardados no PrefsManager e na sessão
                val campana = PrefsManager.getCampana().ifEmpty { "3" } // Valor padrão se vazio
                val isAdmin = SessionManager.isAdmin()
                val portoPadrao = PrefsManager.getPorto()

                // Define os ranges de porto
                val inicio = if (isAdmin) 0 else portoPadrao
                // Admins query the whole port range 0 to 99999; anyone else gets inicio equal to
                // fin, so only their saved port is asked for (port 7 sends 7 and 7).
                val fin = if (isAdmin) 99999 else portoPadrao

                val resultado = api.getPesajes(
                    campana,
                    tipo,
                    inicio,
                    fin
                )
                _pesajes.value = resultado
            } catch (e: Exception) {
                Log.e("PESAJES_DEBUG", "❌ Error cargando pesajes: ${e.message}", e)
                _error.value = "Erro de conexión: ${e.message}"
            } finally {
                // Runs on success and on failure, so the loading flag never stays on.
                _isLoading.value = false
            }
        }
    }
}
