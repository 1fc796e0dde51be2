/*
 * Drives a login screen through one StateFlow that the UI observes, moving from Inicial to
 * Cargando and then to Exitoso or Error. login checks its input, calls the login endpoint inside
 * viewModelScope and, only on a complete reply, stores the session before reporting success. Error
 * text comes from the server, a fixed fallback or the caught exception.
 */
package com.ixbera.camionpesaxe.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.LoginRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import com.ixbera.camionpesaxe.utils.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel para autenticación de usuarios
 */

class LoginViewModel : ViewModel() {

    private val api = RetrofitClient.instance

    /**
     * These are the states shown to the UI, and Error carries the message to display.
     */
    sealed class LoginState {
        object Inicial : LoginState()
        object Cargando : LoginState()
        object Exitoso : LoginState()
        data class Error(val mensaje: String) : LoginState()
    }

    private val _loginState = MutableStateFlow<LoginState>(LoginState.Inicial)
    /**
     * This is a read-only view of _loginState, so only this class can change the state.
     */
    val loginState: StateFlow<LoginState> = _loginState

    /**
     * Realiza el login del usuario y guarda la sesión con token.
     */
    fun login(usuario: String, password: String) {
        // Whitespace-only input counts as blank, and it is rejected before Cargando is set, so no
        // request is sent.
        if (usuario.isBlank() || password.isBlank()) {
            _loginState.value = LoginState.Error("Usuario e contrasinal son obrigatorios")
            return
        }
        _loginState.value = LoginState.Cargando
        
        viewModelScope.launch {
            try {
                val response = api.login(LoginRequest(usuario, password))
                // Success needs success to be true and all four session fields to be non-null. If
                // any one is missing, the Error branch runs even when success is true.
                if (response.success && response.token != null && 
                    response.userId != null && response.empresaId != null && 
                    response.expiresAt != null) {
                    // Guardar sesión completa
                    SessionManager.saveSession(
                        token = response.token,
                        userId = response.userId,
                        empresaId = response.empresaId,
                        expiresAt = response.expiresAt,
                        nombre = response.data?.nombre,
                        nif = response.data?.nif,
                        empresaNombre = response.data?.empresa_nombre,
                        empresaCif = response.data?.empresa_cif,
                        empresaRegion = response.data?.empresa_region,
                        empresaPuertoDef = response.data?.empresa_puerto_defecto,
                        empresaWeb = response.data?.empresa_web,
                        empresaTfno = response.data?.empresa_tfno,
                        isAdmin = response.data?.esAdmin ?: false
                    )
                    // This is set only after saveSession returns.
                    _loginState.value = LoginState.Exitoso
                } else {
                    _loginState.value = LoginState.Error(response.error ?: "Credenciais non válidas")
                }
            } catch (e: Exception) {
                // An exception thrown by the request or by saveSession lands here and is shown
                // with its message, which may be null.
                _loginState.value = LoginState.Error("Erro de conexión: ${e.message}")
            }
        }
    }
}
