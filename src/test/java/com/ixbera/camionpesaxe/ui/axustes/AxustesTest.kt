package com.ixbera.camionpesaxe.ui.axustes

import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Especie
import com.ixbera.camionpesaxe.data.models.Puerto
import com.ixbera.camionpesaxe.ui.dashboard.DashboardActivity
import com.ixbera.camionpesaxe.utils.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AxustesTest {

    private fun panel(usuario: String = Entorno.ADMIN, password: String = Entorno.ADMIN_PASS): DashboardActivity {
        Entorno.iniciarSesion(usuario, password)
        val panel = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        panel.findViewById<View>(R.id.btnAxustes).performClick()
        return panel
    }

    private fun abrir(intent: Intent = shadowOf(panel()).nextStartedActivity): AxustesActivity =
        Robolectric.buildActivity(AxustesActivity::class.java, intent).setup().get()

    private fun <T> Spinner.escoller(cond: (T) -> Boolean) {
        @Suppress("UNCHECKED_CAST")
        setSelection((0 until adapter.count).first { cond(adapter.getItem(it) as T) })
    }

    @Test
    fun adminVeDatosEGardaPreferencias() {
        val a = abrir()
        val texto = { id: Int -> a.findViewById<TextView>(id).text.toString() }
        assertEquals("Lonxa Ría de Arousa S.L.", texto(R.id.tvEmpresaNombre))
        assertEquals("CIF: B36123456", texto(R.id.tvEmpresaCif))
        assertEquals("📞 986 500 100", texto(R.id.tvTelefono))
        assertEquals("🌐 https://www.lonxa.example", texto(R.id.tvWeb))

        val porto = a.findViewById<Spinner>(R.id.spinnerPorto)
        val especie = a.findViewById<Spinner>(R.id.spinnerEspecie)
        val destino = a.findViewById<Spinner>(R.id.spinnerDestino)
        Entorno.esperar { destino.adapter != null }
        assertEquals(5, porto.adapter.count)
        assertEquals(22420, (porto.selectedItem as Puerto).codigo)
        assertEquals("MEXI", (especie.selectedItem as Especie).codigo)
        assertEquals(3, a.findViewById<Spinner>(R.id.spinnerProvedor).adapter.count)

        porto.escoller<Puerto> { it.nombre == "O Grove" }
        especie.escoller<Especie> { it.codigo == "BERB" }
        a.findViewById<TextView>(R.id.etCampana).text = "2026"
        a.findViewById<TextView>(R.id.etBasculaId).text = "2"
        a.findViewById<View>(R.id.btnGardarPrefs).performClick()

        assertEquals("Preferencias gardadas correctamente", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        assertEquals(22430, PrefsManager.getPorto())
        assertEquals("BERB", PrefsManager.getEspecie())
        assertEquals("2026", PrefsManager.getCampana())
        assertEquals(2, PrefsManager.getBascula())
        assertEquals(70111, PrefsManager.getCliente())

        val outra = abrir()
        val especie2 = outra.findViewById<Spinner>(R.id.spinnerEspecie)
        Entorno.esperar { especie2.adapter != null }
        assertEquals("O Grove", (outra.findViewById<Spinner>(R.id.spinnerPorto).selectedItem as Puerto).nombre)
        assertEquals("BERB", (especie2.selectedItem as Especie).codigo)
        assertEquals("2026", outra.findViewById<TextView>(R.id.etCampana).text.toString())
    }

    @Test
    fun semPortoNinEspecieNonGarda_eXestorNonEntra() {
        // The token runs out before settings open: no master data comes, so no port nor species.
        val intent = shadowOf(panel()).nextStartedActivity
        val duracion = Entorno.servidor.duracionTokenSegundos
        Entorno.servidor.duracionTokenSegundos = -60
        try { Entorno.iniciarSesion() } finally { Entorno.servidor.duracionTokenSegundos = duracion }
        val a = abrir(intent)
        Entorno.esperar { !ViewModelProvider(a)[AxustesViewModel::class.java].isLoading.value }
        assertNull(a.findViewById<Spinner>(R.id.spinnerPorto).adapter)
        a.findViewById<View>(R.id.btnGardarPrefs).performClick()
        assertEquals("O Porto e a Especie son obrigatorios", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertEquals("1", PrefsManager.getCampana())

        val panel = panel(Entorno.XESTOR, Entorno.XESTOR_PASS)
        assertEquals("Sólo Administradores", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(panel).nextStartedActivity)
    }
}
