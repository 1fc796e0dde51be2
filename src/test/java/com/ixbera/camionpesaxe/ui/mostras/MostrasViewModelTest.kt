package com.ixbera.camionpesaxe.ui.mostras

import com.ixbera.camionpesaxe.Entorno
import com.ixbera.camionpesaxe.data.models.Camion
import com.ixbera.camionpesaxe.data.models.GuardarPesajeRequest
import com.ixbera.camionpesaxe.data.models.ResultadoCalculo
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MostrasViewModelTest {

    /** A weighing of 2025, whose price table the calculations use. */
    private val pesaxe by lazy {
        runBlocking { RetrofitClient.instance.guardarPesaje(GuardarPesajeRequest("A", Camion(intAno = 2025, intPorto = 22420))) }.intItem!!
    }

    /** Sample rows (shell g, meat g, pieces) on 1000 kg gross with a 10 % loss; sacks optional. */
    private fun calcular(filas: List<Triple<Double, Double, Double>>, sacos: Double = 0.0): ResultadoCalculo {
        val vm = MostrasViewModel()
        vm.cargarDatos(pesaxe)
        Entorno.esperar { vm.pesaje.value != null }
        val f = (filas + List(3 - filas.size) { Triple(0.0, 0.0, 0.0) })
        vm.calcular(0.0, 45.0, f[0].first, f[1].first, f[2].first, f[0].second, f[1].second, f[2].second,
            f[0].third, f[1].third, f[2].third, 1000.0, 20.0, 2.0, sacos, 0.0, 0.0, 0.0, 0.0, 0.0, 24.0)
        Entorno.esperar { vm.resultado.value != null }
        return vm.resultado.value!!
    }

    @Test
    fun porcentaxeAxustadaEPrezo() {
        Entorno.iniciarSesion()
        // 27 % with 111 pieces/kg: no adjustment (26-100 %, 100-140 pieces row).
        calcular(listOf(Triple(1000.0, 270.0, 30.0))).let {
            assertEquals(10.0, it.descto, 1e-9)
            assertEquals(900.0, it.kgNeto, 1e-9)
            assertEquals(0.54, it.pvp, 1e-9)
        }
        // 27 % with 122 pieces/kg: priced as 25 %. The middle zero row does not pull the averages down.
        calcular(listOf(Triple(1000.0, 270.0, 33.0), Triple(0.0, 0.0, 0.0), Triple(1000.0, 270.0, 33.0))).let {
            assertEquals(27.0, it.rendMed, 1e-9)
            assertEquals(122.22, it.udNViandas, 1e-9)
            assertEquals(1000.0, it.pesoMedia, 1e-9)
            assertEquals(33.0, it.nViandaMed, 1e-9)
            assertEquals(0.47, it.pvp, 1e-9)
            assertEquals(423.0, it.importe, 1e-9)
        }
        // Over 30 % is priced as 29.8 % even with over 117 pieces/kg.
        assertEquals(0.54, calcular(listOf(Triple(1000.0, 310.0, 38.0))).pvp, 1e-9)
        // No meat: no price.
        assertEquals(0.0, calcular(listOf(Triple(1000.0, 0.0, 0.0))).pvp, 1e-9)
    }

    @Test
    fun conSacosONetoVenDosSacosESenAxuste() {
        Entorno.iniciarSesion()
        // (1000 − 2 × 20) / (24 + 1) = 38 sacks of 24 kg; 27 % at 122 pieces/kg keeps its own price.
        val r = calcular(listOf(Triple(1000.0, 270.0, 33.0)), sacos = 1000.0)
        assertEquals(38.0, r.numSacos, 1e-9)
        assertEquals(912.0, r.kgNeto, 1e-9)
        assertEquals(40.0, r.totPalletes, 1e-9)
        assertEquals(0.54, r.pvp, 1e-9)
    }
}
