/*
 * Exercises MostrasActivity, the sample form for one weighing: layout by type, calculation, save
 * and reload, and refusal for closed or missing items. crearPesaxe stores a weighing of 20500 −
 * 8000 = 12500 kg gross. abrir opens the form by INT_ITEM and waits for it to load, mostra fills
 * two sample rows, and pantalla captures every field and result as text. gardarEReabrir saves,
 * checks the result handed back, reopens the form, compares it with the capture and returns the
 * server's stored sample for further checks.
 */
package com.ixbera.camionpesaxe.ui.mostras

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class MostrasTest {

    /**
     * Runs before every test, so each one opens the form with a session.
     */
    @Before
    fun setUp() = Entorno.iniciarSesion()

    /**
     * intAno defaults to 2025; passing 2024 selects another price table, giving 0.49 instead of
     * 0.47 for the same sample.
     */
    private fun crearPesaxe(tipo: String, pechado: Int = 0, ano: Int = 2025): Int = runBlocking {
        RetrofitClient.instance.guardarPesaje(GuardarPesajeRequest("A", Camion(intAno = ano,
            intCanpana = 1, intPorto = 22420, chrTipo = tipo, chrEspecie = "MEXI", intProvedor = 30870,
            intCliente = 70111, intPesoEntra = 8000, intPesoSale = 20500, bolPechado = pechado)))
    }.intItem!!

    private fun abrir(intItem: Int): MostrasActivity {
        val intent = Intent(Entorno.contexto, MostrasActivity::class.java).putExtra("INT_ITEM", intItem)
        val m = Robolectric.buildActivity(MostrasActivity::class.java, intent).setup().get()
        // Loaded once the albarán is shown and kg per sack has a value (10.00 for a "F" weighing).
        Entorno.esperar { m.binding.tvAlbaran.text.isNotEmpty() && !m.binding.etKgSaco.text.isNullOrEmpty() }
        return m
    }

    /**
     * Sets the text of any TextView, EditText included, to keep the field-filling lines short.
     */
    private fun TextView.pon(v: String) { text = v }

    private fun mostra(m: MostrasActivity) = with(m.binding) {
        // 45 of 50 kg net gives a 10 % discount. Row 1 yields 250 / 1000 = 25 %, row 2 yields 240
        // / 1000 = 24 %, and row 3 is left blank.
        etKgMostra.pon("50.00"); etKgNetoMostra.pon("45.00")
        etPesoGrm1.pon("1000.00"); etPesoVianda1.pon("250.00"); etNVianda1.pon("30")
        etPesoGrm2.pon("1000.00"); etPesoVianda2.pon("240.00"); etNVianda2.pon("28")
    }

    /** What the screen shows: every field and result, to compare after the reload. */
    private fun pantalla(m: MostrasActivity): List<String> = with(m.binding) {
        // The order matters: subList(21, 39) in the test selects the 18 results from tvDescto
        // through tvTotPalletes.
        listOf(etParrilla, etKgMostra, etKgNetoMostra, etPesoGrm1, etPesoVianda1, etNVianda1, etPesoGrm2, etPesoVianda2,
            etNVianda2, etPesoGrm3, etPesoVianda3, etNVianda3, etTaraPallet, etNPalletes, etPesoSacos1, etPesoSacos2,
            etPesoSacos3, etPezasKg1, etPezasKg2, etPezasKg3, etKgSaco, tvDescto, tvRend1, tvRend2, tvRend3, tvPesoTotal,
            tvPesoMedia, tvPesoViandaTot, tvPesoViandaMed, tvNViandaTot, tvNViandaMed, tvRendMed, tvUdVianda, tvUdNViandas,
            tvDesctoFinal, tvKgNeto, tvPvp, tvImporte, tvTotPalletes, tvNumSacosFresco, tvKgSacoFresco, tvTotalKgsFresco,
            tvPvpFresco, tvImporteFresco).map { it.text.toString() }
    }

    @Test
    fun transformadoCalculaGardaERecarga() {
        val id = crearPesaxe("T")
        val m = abrir(id)
        val b = m.binding
        // 20500 − 8000 kg.
        assertEquals("12500.00 kg", b.tvKgBrutos.text.toString())
        assertEquals(View.VISIBLE, b.cardCalculoEconomicoTrans.visibility)
        assertEquals(View.GONE, b.cardFresco.visibility)

        mostra(m)
        b.btnCalcular.performClick()
        Entorno.esperar { b.tvPvp.text.toString() == "0.4700 €/kg" }
        // Traced: totals 2000 g shell, 490 g meat and 58 pieces. Averages skip the blank row:
        // 1000, 245 and 29. 490 / 2000 = 24.5 %, 245 / 29 ≈ 8.45 g per piece, ≈ 118.37 pieces/kg.
        // Net is 12500 × 0.9 = 11250 kg, and 11250 × 0.47 = 5287.50 €.
        assertEquals(listOf("10.00 %", "25.0000 %", "24.0000 %", "0.0000 %", "2000.00", "1000.00", "490.00", "245.00",
            "58", "29.00", "24.5000 %", "8.45", "118.37", "10.00 %", "11250.00 kg", "0.4700 €/kg", "5287.50 €", "0.00"),
            pantalla(m).subList(21, 39))

        // Reload is detected by the importe text; the server stores the same 5287.5.
        val gardada = gardarEReabrir(m, id) { it.binding.tvImporte.text.toString() == "5287.50 €" }
        assertEquals(5287.5, gardada["dobImporte"].asDouble, 0.001)
        assertEquals("T", gardada["chrTipo"].asString)

        // A weighing of 2024 is priced with the 2024 table.
        val vella = abrir(crearPesaxe("T", ano = 2024))
        // Same sample as before, on a 2024 weighing.
        mostra(vella)
        vella.binding.btnCalcular.performClick()
        Entorno.esperar { vella.binding.tvPvp.text.toString() == "0.4900 €/kg" }
    }

    @Test
    fun frescoAmosaSacosECalculaPolosSacos() {
        val id = crearPesaxe("F")
        val m = abrir(id)
        val b = m.binding
        assertEquals(View.VISIBLE, b.cardFresco.visibility)
        assertEquals(View.VISIBLE, b.cardCalculoEconomicoFresco.visibility)
        assertEquals(View.GONE, b.cardCalculoEconomicoTrans.visibility)
        // For "F", the first sacks field is pre-filled with the gross weight and kg per sack with
        // 10.00.
        assertEquals("12500.00", b.etPesoSacos1.text.toString())
        assertEquals("10.00", b.etKgSaco.text.toString())

        mostra(m)
        // A pallet tare of 25 kg × 20 pallets = 500 kg. (12500 − 500) / (10 + 1) = 1090.9, shown
        // as 1090 sacks. 1090 × 10 = 10900 kg, and 10900 × 0.47 = 5123.00 €.
        b.etTaraPallet.pon("25.00"); b.etNPalletes.pon("20")
        b.btnCalcular.performClick()
        Entorno.esperar { b.tvPvpFresco.text.toString() == "0.4700 €/kg" }
        assertEquals("1090", b.tvNumSacosFresco.text.toString())
        assertEquals("10900.00 kg", b.tvTotalKgsFresco.text.toString())
        assertEquals("5123.00 €", b.tvImporteFresco.text.toString())

        val gardada = gardarEReabrir(m, id) { it.binding.tvTotalKgsFresco.text.toString() == "10900.00 kg" }
        assertEquals(1090.0, gardada["dobNSacos"].asDouble, 0.001)
        assertEquals("F", gardada["chrTipo"].asString)
    }

    /** Saves (the form closes telling the weighing form), reopens it and finds the same screen. */
    private fun gardarEReabrir(m: MostrasActivity, id: Int, cargada: (MostrasActivity) -> Boolean): JsonObject {
        // Captured before saving; the reopened form must match it exactly, field by field.
        val vista = pantalla(m)
        m.binding.btnGrabar.performClick()
        // Saving closes the form, so the test waits for isFinishing and then reads the result it
        // set.
        Entorno.esperar { m.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(m).resultCode)
        assertTrue(shadowOf(m).resultIntent.getBooleanExtra("MOSTRAS_GUARDADAS", false))
        // A fresh activity reloads from the server. cargada waits for a result field, because
        // abrir waits only for the albarán and kg per sack.
        val outra = abrir(id)
        Entorno.esperar { cargada(outra) }
        assertEquals(vista, pantalla(outra))
        // !! fails if the server holds no sample for the id.
        return Entorno.servidor.mostra(id)!!
    }

    @Test
    fun pechadoNonDeixaGardarESenItemPecha() {
        // A closed weighing leaves the save button disabled and relabelled.
        val b = abrir(crearPesaxe("T", pechado = 1)).binding
        assertFalse(b.btnGrabar.isEnabled)
        assertEquals("ALBARÁN PECHADO", b.btnGrabar.text.toString())

        // Without the INT_ITEM extra the form finishes during setup and toasts the error.
        val sen = Robolectric.buildActivity(MostrasActivity::class.java).setup().get()
        assertTrue(sen.isFinishing)
        assertEquals("Erro: INT_ITEM non válido", ShadowToast.getTextOfLatestToast())
    }
}
