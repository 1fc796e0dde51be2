package com.ixbera.camionpesaxe.ui.mostras

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MostrasTest {

    @Before
    fun setUp() = Entorno.iniciarSesion()

    private fun crearPesaxe(tipo: String): Int = runBlocking {
        RetrofitClient.instance.guardarPesaje(GuardarPesajeRequest("A", Camion(
            intCanpana = 1, intPorto = 22420, chrTipo = tipo, chrEspecie = "MEXI", intProvedor = 30870,
            intCliente = 70111, intPesoEntra = 8000, intPesoSale = 20500)))
    }.intItem!!

    private fun abrir(intItem: Int): MostrasActivity {
        val intent = Intent(Entorno.contexto, MostrasActivity::class.java).putExtra("INT_ITEM", intItem)
        val m = Robolectric.buildActivity(MostrasActivity::class.java, intent).setup().get()
        Entorno.esperar { m.binding.tvAlbaran.text.isNotEmpty() && !m.binding.etKgSaco.text.isNullOrEmpty() }
        return m
    }

    private fun TextView.pon(v: String) { text = v }

    private fun mostra(m: MostrasActivity) = with(m.binding) {
        etKgMostra.pon("50"); etKgNetoMostra.pon("45")
        etPesoGrm1.pon("1000"); etPesoVianda1.pon("250"); etNVianda1.pon("30")
        etPesoGrm2.pon("1000"); etPesoVianda2.pon("240"); etNVianda2.pon("28")
    }

    @Test
    fun transformadoCalculaGardaERecarga() {
        val id = crearPesaxe("T")
        val m = abrir(id)
        val b = m.binding
        assertEquals("12500.00 kg", b.tvKgBrutos.text.toString())
        assertEquals(View.VISIBLE, b.cardCalculoEconomicoTrans.visibility)
        assertEquals(View.GONE, b.cardFresco.visibility)

        mostra(m)
        b.btnCalcular.performClick()
        Entorno.esperar { b.tvPvp.text.toString() == "0.4700 €/kg" }
        assertEquals("10.00 %", b.tvDescto.text.toString())
        assertEquals("24.5000 %", b.tvRendMed.text.toString())
        assertEquals("118.37", b.tvUdNViandas.text.toString())
        assertEquals("11250.00 kg", b.tvKgNeto.text.toString())
        assertEquals("5287.50 €", b.tvImporte.text.toString())

        b.btnGrabar.performClick()
        Entorno.esperar { m.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(m).resultCode)
        assertTrue(shadowOf(m).resultIntent.getBooleanExtra("MOSTRAS_GUARDADAS", false))
        val gardada = Entorno.servidor.mostra(id)!!
        assertEquals(5287.5, gardada["dobImporte"].asDouble, 0.001)
        assertEquals("T", gardada["chrTipo"].asString)

        val outra = abrir(id)
        Entorno.esperar { outra.binding.tvImporte.text.toString() == "5287.50 €" }
        assertEquals("240.00", outra.binding.etPesoVianda2.text.toString())
        assertEquals("28", outra.binding.etNVianda2.text.toString())
    }

    @Test
    fun frescoAmosaSacosECalculaPolosSacos() {
        val id = crearPesaxe("F")
        val m = abrir(id)
        val b = m.binding
        assertEquals(View.VISIBLE, b.cardFresco.visibility)
        assertEquals(View.VISIBLE, b.cardCalculoEconomicoFresco.visibility)
        assertEquals(View.GONE, b.cardCalculoEconomicoTrans.visibility)
        assertEquals("12500.00", b.etPesoSacos1.text.toString())
        assertEquals("10.00", b.etKgSaco.text.toString())

        mostra(m)
        b.etTaraPallet.pon("25"); b.etNPalletes.pon("20")
        b.btnCalcular.performClick()
        Entorno.esperar { b.tvPvpFresco.text.toString() == "0.4700 €/kg" }
        assertEquals("1090", b.tvNumSacosFresco.text.toString())
        assertEquals("10900.00 kg", b.tvTotalKgsFresco.text.toString())
        assertEquals("5123.00 €", b.tvImporteFresco.text.toString())

        b.btnGrabar.performClick()
        Entorno.esperar { m.isFinishing }
        val gardada = Entorno.servidor.mostra(id)!!
        assertEquals(1090.0, gardada["dobNSacos"].asDouble, 0.001)
        assertEquals("F", gardada["chrTipo"].asString)
        val outra = abrir(id)
        Entorno.esperar { outra.binding.tvTotalKgsFresco.text.toString() == "10900.00 kg" }
        assertEquals("12500.00", outra.binding.etPesoSacos1.text.toString())
    }
}
