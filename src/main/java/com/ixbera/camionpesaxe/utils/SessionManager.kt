/*
 * Keeps the login session and company details in a private SharedPreferences file separate from
 * PrefsManager's. init must be called first, since prefs is lateinit and any earlier access throws
 * UninitializedPropertyAccessException. The getters return null, 0 or false for absent keys.
 * isTokenValid trusts the stored expiresAt, while isTokenExpired reads the exp field inside the
 * token itself.
 */
package com.ixbera.camionpesaxe.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import androidx.core.content.edit

import org.json.JSONObject

object SessionManager {
    private const val KEY_NIF_USUARIO = "nif_usuario"
    private const val KEY_NOMBRE_USUARIO = "nombre_usuario"
    private const val PREFS_NAME = "dor_prefs"
    private const val KEY_EXPIRES_AT = "expiresAt"
    private const val KEY_USER_ID = "userId"
    private const val KEY_EMPRESA_ID = "empresaId"
    private const val KEY_TOKEN = "token"
    private const val KEY_IS_LOGGED_IN = "isLoggedIn"
    private const val KEY_ES_ADMIN = "KEY_ES_ADMIN"

    // claves para guardar info de empresa en SharedPreferences
    private const val KEY_EMPRESA_NOMBRE = "empresa_nombre"
    private const val KEY_EMPRESA_CIF = "empresa_cif"
    private const val KEY_EMPRESA_REGION = "empresa_region"
    private const val KEY_EMPRESA_PUERTO_DEF = "empresa_puerto_defecto"
    private const val KEY_EMPRESA_WEB = "empresa_web"
    private const val KEY_EMPRESA_TFNO = "empresa_tfno"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Nullable fields are written only when non-null, so a null leaves whatever an earlier session
     * stored under that key; isAdmin and the five required values are always overwritten.
     */
    fun saveSession(
        token: String,
        userId: Int,
        empresaId: Int,
        expiresAt: Long,
        nombre: String? = null,
        nif: String? = null,
        empresaNombre: String? = null,
        empresaCif: String? = null,
        empresaRegion: String? = null,
        empresaPuertoDef: Int? = null,
        empresaWeb: String? = null,
        empresaTfno: String? = null,
        isAdmin: Boolean = false
    ) {
        prefs.edit {
            putString(KEY_TOKEN, token)
            putInt(KEY_USER_ID, userId)
            putInt(KEY_EMPRESA_ID, empresaId)
            putLong(KEY_EXPIRES_AT, expiresAt)
            putBoolean(KEY_IS_LOGGED_IN, true)
            nombre?.let { putString(KEY_NOMBRE_USUARIO, it) }
            nif?.let { putString(KEY_NIF_USUARIO, it) }
            empresaNombre?.let { putString(KEY_EMPRESA_NOMBRE, it) }
            empresaCif?.let { putString(KEY_EMPRESA_CIF, it) }
            empresaRegion?.let { putString(KEY_EMPRESA_REGION, it) }
            empresaPuertoDef?.let { putInt(KEY_EMPRESA_PUERTO_DEF, it) }
            empresaWeb?.let { putString(KEY_EMPRESA_WEB, it) }
            empresaTfno?.let { putString(KEY_EMPRESA_TFNO, it) }
            putBoolean(KEY_ES_ADMIN, isAdmin)
        }
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)
    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
    fun getEmpresaId(): Int = prefs.getInt(KEY_EMPRESA_ID, 0)
    fun isAdmin(): Boolean = prefs.getBoolean(KEY_ES_ADMIN, false)
    fun getEmpresaRegion(): String? = prefs.getString(KEY_EMPRESA_REGION, null)
    /**
     * Returns 0 when no company default port was saved, and PrefsManager.getPorto uses this value
     * as its own default.
     */
    fun getEmpresaPuertoDefecto(): Int = prefs.getInt(KEY_EMPRESA_PUERTO_DEF, 0)
    fun getEmpresaWeb(): String? = prefs.getString(KEY_EMPRESA_WEB, null)
    fun getEmpresaTfno(): String? = prefs.getString(KEY_EMPRESA_TFNO, null)
    fun getEmpresaNombre(): String? = prefs.getString(KEY_EMPRESA_NOMBRE, null)
    fun getEmpresaCif(): String? = prefs.getString(KEY_EMPRESA_CIF, null)

    fun isTokenValid(): Boolean {
        val expiresAt = prefs.getLong(KEY_EXPIRES_AT, 0)
        // expiresAt is treated as seconds and scaled to milliseconds before comparing, so a stored
        // 5 becomes 5000; a missing value reads as 0 and always counts as invalid.
        return expiresAt > 0 && (expiresAt * 1000) > System.currentTimeMillis()
    }
    // checkeo manual del caducidad
        fun isTokenExpired(): Boolean {
            val token = getToken() ?: return true
            if (token.isEmpty()) return true

            return try {
                // The token must split on dots into exactly two parts, the first being a Base64
                // JSON payload; any other count is treated as expired.
                val parts = token.split(".")
                if (parts.size != 2) {
                    Log.e("TOKEN", "Formato inválido: ${parts.size} partes (deben ser 2)")
                    return true
                }

                // Decodificar payload
                val payloadJson = String(
                    Base64.decode(parts[0], Base64.DEFAULT),
                    Charsets.UTF_8
                )

                val json = JSONObject(payloadJson)

                if (!json.has("exp")) {
                    Log.e("TOKEN", "Payload no tiene campo 'exp'")
                    return true
                }

                val exp = json.getLong("exp")
                val now = System.currentTimeMillis() / 1000

                // Both sides are in seconds, and a token expires only once now is past exp: with
                // exp 100, now 100 is still valid and now 101 is expired.
                exp < now

            } catch (e: Exception) {
                Log.e("TOKEN", "Error: ${e.message}", e)
                true
            }
        }

    /**
     * Removes every key in this file, including company data and isLoggedIn, so isLoggedIn returns
     * false afterwards; PrefsManager's file is untouched.
     */
    @SuppressLint("UseKtx")
    fun clearSession() = prefs.edit().clear().apply()
}
