package com.ixbera.camionpesaxe

import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ixbera.camionpesaxe.stubs.BasculaStub
import com.ixbera.camionpesaxe.stubs.ServidorStub
import com.ixbera.camionpesaxe.ui.login.LoginViewModel
import com.ixbera.camionpesaxe.utils.PrefsManager
import com.ixbera.camionpesaxe.utils.SessionManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Test host setup: the stand-in server and scale (started once per JVM, the app pointed at them by
 * BASE_URL before RetrofitClient is first used), logins through the app's own LoginViewModel, and
 * a wait that runs the main looper while the app's requests come back.
 */
object Entorno {
    const val ADMIN = "admin"
    const val ADMIN_PASS = "Lonxa2025!"
    const val XESTOR = "xestor"
    const val XESTOR_PASS = "Xestor2025!"

    val servidor: ServidorStub by lazy {
        ServidorStub().start().also { System.setProperty("BASE_URL", "http://127.0.0.1:${it.port}/") }
    }
    val bascula: BasculaStub by lazy {
        BasculaStub(0).start().also { servidor.ponerBascula(1, "127.0.0.1", it.port) }
    }

    val contexto: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts the stand-ins, initialises the managers as MainActivity does, registers the sounds. */
    fun preparar() {
        servidor
        bascula
        SessionManager.init(contexto)
        PrefsManager.init(contexto)
        val pkg = contexto.packageName
        for (son in listOf(R.raw.soundok, R.raw.sounderr)) {
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://$pkg/$son"), ShadowMediaPlayer.MediaInfo(100, 0)
            )
        }
    }

    /** A real login against the stand-in: the session is saved by the app's own code. */
    fun iniciarSesion(usuario: String = ADMIN, password: String = ADMIN_PASS) {
        preparar()
        val vm = LoginViewModel()
        vm.login(usuario, password)
        esperar { vm.loginState.value is LoginViewModel.LoginState.Exitoso }
    }

    /** Runs the main looper until cond holds (the app's requests run on OkHttp's threads). */
    fun esperar(ms: Long = 15000, cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > fin) throw AssertionError("A condición non se cumpriu a tempo")
            Thread.sleep(20)
        }
    }
}
