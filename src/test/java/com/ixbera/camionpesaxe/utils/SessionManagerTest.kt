/*
 * Checks how SessionManager judges a stored token. A fresh login is valid, and a login whose token
 * the server issued already expired is not. Tokens whose payload cannot be read, or has no exp,
 * count as expired whatever expiry was stored with them.
 */
package com.ixbera.camionpesaxe.utils

import com.ixbera.camionpesaxe.Entorno
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    private fun gardar(token: String, expiresAt: Long) = SessionManager.saveSession(token, 1, 1, expiresAt)

    @Test
    fun tokenDoLoginValeOCaducadoOuMalFormadoNon() {
        Entorno.iniciarSesion()
        assertTrue(SessionManager.isTokenValid())
        assertFalse(SessionManager.isTokenExpired())

        // A real login whose token the server issues already expired.
        val duracion = Entorno.servidor.duracionTokenSegundos
        // The server now issues tokens that expired 60 seconds ago. The old duration comes back
        // even when login fails.
        Entorno.servidor.duracionTokenSegundos = -60
        try {
            Entorno.iniciarSesion()
        } finally {
            Entorno.servidor.duracionTokenSegundos = duracion
        }
        assertFalse(SessionManager.isTokenValid())
        assertTrue(SessionManager.isTokenExpired())

        val futuro = System.currentTimeMillis() / 1000 + 3600
        // Base64-encodes JSON text as a token's payload part. A signature of just s passes the
        // expiry check below.
        val carga = { json: String -> Base64.getEncoder().encodeToString(json.toByteArray()) }
        // Each is saved with an expiry an hour ahead, yet counts as expired. Each payload is
        // missing, not Base64, not JSON or lacks exp.
        for (token in listOf("", "sen-puntos", "a.b.c", "%%%.sinatura", "${carga("{\"usuario\":\"x\"}")}.s",
                "${carga("non é json")}.s")) {
            gardar(token, futuro)
            assertTrue(token, SessionManager.isTokenExpired())
        }
        // The payload's exp keeps isTokenExpired false. With a stored expiry of 0, isTokenValid
        // stays false.
        gardar("${carga("{\"exp\":$futuro}")}.s", 0)
        assertFalse(SessionManager.isTokenExpired())
        assertFalse(SessionManager.isTokenValid())
    }
}
