/*
 * Holds the app's working configuration in its own private SharedPreferences file through one
 * process-wide object. init must run first, because every save and read goes through getPrefs,
 * which throws until a context is stored. guardarPreferencias writes all nine values in one edit.
 * Each getter falls back to a fixed default for a key never written, except getPorto, which takes
 * its default from SessionManager.
 */
package com.ixbera.camionpesaxe.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object PrefsManager {
    private var appContext: Context? = null
    private const val PREFS_NAME = "dor_prefs_datos"
    private const val KEY_CAMPAÑA = "KEY_CAMPAÑA"
    private const val KEY_PROVEDOR = "KEY_PROVEDOR"
    private const val KEY_CLIENTE = "KEY_CLIENTE"
    private const val KEY_ESPECIE = "KEY_ESPECIE"
    private const val KEY_DESTINO = "KEY_DESTINO"
    private const val KEY_BASCULAID = "KEY_BASCULAID"
    private const val KEY_IP_SOCKET = "KEY_IP_SOCKET"
    private const val KEY_PORTO = "KEY_PORTO"
    private const val KEY_PORTO_SOCKET = "KEY_PORTO_SOCKET"

    /** Se debe llamar desde la Application o MainActivity una sola vez. */
    fun init(context: Context) {
        // Keeping the application context rather than the one passed in stops this long-lived
        // object from holding an Activity; calling init again just replaces it.
        appContext = context.applicationContext
    }

    // Lanza IllegalStateException si se llama antes de init()
    private fun getPrefs(): SharedPreferences {
        return appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ?: throw IllegalStateException("PrefsManager no inicializado. Llama a PrefsManager.init(context) en Application o MainActivity.")
    }

    // Guarda todas las preferencias de configuración de golpe
    fun guardarPreferencias(
        campana: String,
        porto: Int,
        provedor: Int,
        cliente: Int,
        especie: String,
        destino: Int,
        ipSocket: String,
        portoSocket: String,
        idbascula: Int
    ) {
        // The KTX edit block applies asynchronously, so the new values can be read at once but
        // reach disk later.
        getPrefs().edit {
            putString(KEY_CAMPAÑA, campana)
            putInt(KEY_PORTO, porto)
            putInt(KEY_PROVEDOR, provedor)
            putInt(KEY_CLIENTE, cliente)
            putString(KEY_ESPECIE, especie)
            putInt(KEY_DESTINO, destino)
            putString(KEY_IP_SOCKET, ipSocket)
            // The socket port is stored as text, unlike porto, so callers must convert it
            // themselves.
            putString(KEY_PORTO_SOCKET, portoSocket)
            putInt(KEY_BASCULAID, idbascula)
        }
    }
    fun getCampana(): String = getPrefs().getString(KEY_CAMPAÑA, "1") ?: "1"
    fun getPorto(): Int {
        // Any exception here yields 22420, for example PrefsManager or SessionManager not yet
        // initialized, or a non-Int stored under the key; a saved session with no company default
        // port makes the default 0 instead.
        return try {
            val defaultFromSession = SessionManager.getEmpresaPuertoDefecto()
            getPrefs().getInt(KEY_PORTO, defaultFromSession)
        } catch (e: Exception) {
            22420 // fallback en caso de error
        }
    }
    fun getProvedor(): Int = getPrefs().getInt(KEY_PROVEDOR, 30870)
    fun getCliente(): Int = getPrefs().getInt(KEY_CLIENTE, 70111)
    fun getEspecie(): String = getPrefs().getString(KEY_ESPECIE, "MEXI") ?: "MEXI"
    fun getDestino(): Int = getPrefs().getInt(KEY_DESTINO, 21)
    fun getBascula(): Int = getPrefs().getInt(KEY_BASCULAID, 1)
    fun getIpSocket(): String = getPrefs().getString(KEY_IP_SOCKET, "192.168.10.1") ?: "192.168.10.1"
    fun getPortoSocket(): String = getPrefs().getString(KEY_PORTO_SOCKET, "1001") ?: "1001"
}
