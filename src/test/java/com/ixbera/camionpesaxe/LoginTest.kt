package com.ixbera.camionpesaxe

import android.widget.TextView
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import com.ixbera.camionpesaxe.ui.login.LoginActivity
import com.ixbera.camionpesaxe.utils.SessionManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = Entorno.preparar()

    private fun abrirLogin(): LoginActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = shadowOf(main).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val boton = login.findViewById<android.widget.Button>(R.id.btnLogin)
        // The ping answers, so the button is enabled.
        Entorno.esperar { boton.isEnabled }
        return login
    }

    private fun entrar(login: LoginActivity, usuario: String, password: String, recordar: Boolean = false) {
        login.findViewById<TextView>(R.id.etUsuario).text = usuario
        login.findViewById<TextView>(R.id.etPassword).text = password
        login.findViewById<android.widget.CheckBox>(R.id.chkRecordar).isChecked = recordar
        login.findViewById<android.widget.Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun arrancarEEntrarAbreOPanelCoUsuario() {
        val login = abrirLogin()
        // What OkHttp logs (through java.util.logging on this JVM) while the user logs in.
        val rexistro = StringBuffer()
        val oido = object : Handler() {
            override fun publish(r: LogRecord) { rexistro.append(r.message) }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(oido)
        entrar(login, Entorno.ADMIN, Entorno.ADMIN_PASS, recordar = true)
        Entorno.esperar { login.isFinishing }
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(oido)
        assertFalse(rexistro.contains(Entorno.ADMIN_PASS))

        assertTrue(SessionManager.isLoggedIn() && SessionManager.isTokenValid() && !SessionManager.isTokenExpired())
        assertTrue(SessionManager.isAdmin())
        val seguinte = shadowOf(login).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, seguinte.component?.className)

        val panel = Robolectric.buildActivity(DashboardActivity::class.java, seguinte).setup().get()
        assertEquals("Xoán Outeiral Piñeiro", panel.findViewById<TextView>(R.id.tvUsuarioNombre).text.toString())
        assertEquals("NIF: 35123456H", panel.findViewById<TextView>(R.id.tvUsuarioNif).text.toString())
        assertEquals("Lonxa Ría de Arousa S.L.", panel.findViewById<TextView>(R.id.tvEmpresa).text.toString())

        // "Remember" keeps the credentials for the next start.
        val outro = abrirLogin()
        assertEquals(Entorno.ADMIN, outro.findViewById<TextView>(R.id.etUsuario).text.toString())
    }

    @Test
    fun contrasinalErradoOuBaleiroAmosaOErro() {
        val login = abrirLogin()
        entrar(login, Entorno.ADMIN, "mal")
        Entorno.esperar { ShadowToast.getLatestToast() != null }
        assertFalse(SessionManager.isLoggedIn())
        assertFalse(login.isFinishing)
        val erro = ShadowToast.getTextOfLatestToast()
        assertTrue(erro, erro.isNotBlank() && !erro.startsWith("Erro de conexión"))

        entrar(login, "", "")
        assertEquals("Usuario e contrasinal son obrigatorios", ShadowToast.getTextOfLatestToast())
    }
}
