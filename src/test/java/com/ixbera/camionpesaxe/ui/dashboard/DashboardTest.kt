package com.ixbera.camionpesaxe.ui.dashboard

import android.widget.TextView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.MainActivity
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.ui.login.LoginActivity
import com.ixbera.camionpesaxe.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private fun abrirPanel(): ActivityController<DashboardActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
    }

    private fun volveAoLogin(panel: DashboardActivity) {
        assertEquals(LoginActivity::class.java.name, shadowOf(panel).nextStartedActivity.component?.className)
        assertTrue(panel.isFinishing)
        assertFalse(SessionManager.isLoggedIn())
        assertNull(SessionManager.getToken())
    }

    @Test
    fun amosaOUsuarioEPechaASesionDesdeOMenu() {
        Entorno.iniciarSesion(Entorno.XESTOR, Entorno.XESTOR_PASS)
        val panel = abrirPanel().get()
        assertEquals("Uxía Castro Abal", panel.findViewById<TextView>(R.id.tvUsuarioNombre).text.toString())
        assertEquals("NIF: 76543210S", panel.findViewById<TextView>(R.id.tvUsuarioNif).text.toString())
        assertEquals("Mariscos de Boiro S.C.G.", panel.findViewById<TextView>(R.id.tvEmpresa).text.toString())

        shadowOf(panel).clickMenuItem(R.id.action_logout)
        volveAoLogin(panel)
    }

    @Test
    fun tokenCaducadoVolveAoLogin() {
        val duracion = Entorno.servidor.duracionTokenSegundos
        Entorno.servidor.duracionTokenSegundos = 3
        try { Entorno.iniciarSesion() } finally { Entorno.servidor.duracionTokenSegundos = duracion }
        val panel = abrirPanel()
        Entorno.esperar { SessionManager.isTokenExpired() }
        // The activity is created again (e.g. on rotation) once the token has expired.
        panel.recreate()
        volveAoLogin(panel.get())
    }
}
