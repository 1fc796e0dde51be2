/*
 * Loads a campaign's document history from the remote API and exposes it to the UI through three
 * state flows: the document list, a loading flag and an error message. Each call to cargar runs in
 * the view model's scope, reads session and preference state, sends one request and clears the
 * loading flag in a finally block.
 */
package com.ixbera.camionpesaxe.ui.historial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.DocumentoHistorial
import com.ixbera.camionpesaxe.data.models.HistorialRequest
import com.ixbera.camionpesaxe.data.network.ApiService
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HistorialViewModel : ViewModel() {

    private val api: ApiService = RetrofitClient.instance

    private val _documentos = MutableStateFlow<List<DocumentoHistorial>>(emptyList())
    val documentos: StateFlow<List<DocumentoHistorial>> = _documentos

    private val _cargando = MutableStateFlow(false)
    val cargando: StateFlow<Boolean> = _cargando

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Each call clears the previous error, but only a successful response replaces the document
     * list, so a failed load keeps the last list shown.
     */
    fun cargar(intCanpana: Int) {
        viewModelScope.launch {
            _cargando.value = true
            _error.value = null
            // Role and port are read outside the try, so an exception from either is not turned
            // into an error message here.
            val admin    = SessionManager.isAdmin()
            val portoSel = PrefsManager.getPorto()
            try {
                // Admins query the whole port range; other users only their selected port
                val req = HistorialRequest(
                    intCanpana         = intCanpana,
                    puerto1            = if (admin) 0 else portoSel,
                    puerto2            = if (admin) 99999 else portoSel
                )
                val resp = api.getHistorial(req)
                if (resp.success) _documentos.value = resp.documentos
                else _error.value = resp.error ?: "Erro descoñecido"
            } catch (e: Exception) {
                // Any exception becomes the error text, with a fixed message used when the
                // exception has none.
                _error.value = e.message ?: "Erro de rede"
            } finally {
                _cargando.value = false
            }
        }
    }
}
