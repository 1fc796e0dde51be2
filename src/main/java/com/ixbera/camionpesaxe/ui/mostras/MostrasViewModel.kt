/*
 * Backs a sample screen. It loads the sample and its weighing detail for one item, derives
 * averages, yields, net kilos and a total from up to three readings per measure, looks up a unit
 * price, and saves a sample. Each public function launches a coroutine in viewModelScope and
 * publishes through a read-only StateFlow backed by a private MutableStateFlow. calcular reads the
 * pesaje that cargarDatos stored to pick the price year, so that year matches the weighing only
 * once loading has finished. Failures are logged, and only guardar turns a failure into a
 * published result.
 */
package com.ixbera.camionpesaxe.ui.mostras

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbera.camionpesaxe.data.models.GuardarMostrasResponse
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.models.PesajeDetalle
import com.ixbera.camionpesaxe.data.models.PvpResponse
import com.ixbera.camionpesaxe.data.models.ResultadoCalculo
import com.ixbera.camionpesaxe.data.network.RetrofitClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.roundToInt

class MostrasViewModel : ViewModel() {

    /**
     * One client serves all four requests: sample detail, weighing detail, price and save.
     */
    private val api = RetrofitClient.instance

    // ── Estados ───────────────────────────────────────────────────────────

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _mostra = MutableStateFlow<Mostra?>(null)
    val mostra: StateFlow<Mostra?> = _mostra

    private val _pesaje = MutableStateFlow<PesajeDetalle?>(null)
    val pesaje: StateFlow<PesajeDetalle?> = _pesaje

    private val _resultado = MutableStateFlow<ResultadoCalculo?>(null)
    val resultado: StateFlow<ResultadoCalculo?> = _resultado

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    private val _saveResult = MutableStateFlow<GuardarMostrasResponse?>(null)
    val saveResult: StateFlow<GuardarMostrasResponse?> = _saveResult

    private val _pvpResult = MutableStateFlow<PvpResponse?>(null)
    val pvpResult: StateFlow<PvpResponse?> = _pvpResult

    // ── Cargar datos iniciales ────────────────────────────────────────────

    fun cargarDatos(intItem: Int) {
        // The two requests run one after the other; if the first throws, the second is skipped and
        // pesaje keeps its previous value.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val mostraResp = api.getDetalleMostras(intItem)
                _mostra.value = mostraResp

                val pesajeResp = api.getPesajeDetalle(intItem)
                _pesaje.value = pesajeResp

            } catch (e: Exception) {
                Log.e("MOSTRAS_VM", "Error cargando datos: ${e.message}")
            } finally {
                // Runs on success and on failure, so the loading flag never stays set.
                _isLoading.value = false
            }
        }
    }

    // ── Calcular ──────────────────────────────────────────────────────────

    fun calcular(
        kgMostra: Double, kgNetoMostra: Double,
        pesoGrm1: Double, pesoGrm2: Double, pesoGrm3: Double,
        pesoVianda1: Double, pesoVianda2: Double, pesoVianda3: Double,
        nVianda1: Double, nVianda2: Double, nVianda3: Double,
        kgBrutos: Double, taraPallet: Double, nPalletes: Double,
        pesoSacos1: Double, pesoSacos2: Double, pesoSacos3: Double,
        pezasKg1: Double, pezasKg2: Double, pezasKg3: Double,
        kgSaco: Double
    ) {
        viewModelScope.launch {
            try {
                // Any positive sack weight switches the net-kilo formula to the sack method and
                // turns off the yield cap further down.
                val v1 = pesoSacos1 > 0; val v2 = pesoSacos2 > 0; val v3 = pesoSacos3 > 0
                val hasSacos = v1 || v2 || v3

                // Merma
                val kgM = if (kgMostra <= 0.01) 50.0 else kgMostra
                // A sample weight of 0.01 or less is replaced by 50 to avoid dividing by zero;
                // e.g. kgM 50 and kgNetoMostra 45 give (1 - 0.9) * 100 = 10.0.
                val merma = redondeo((1.0 - kgNetoMostra / kgM) * 100.0, 2)

                // Peso grm
                val gTotal = pesoGrm1 + pesoGrm2 + pesoGrm3
                val n1 = if (pesoGrm1 > 0) 1 else 0; val n2 = if (pesoGrm2 > 0) 1 else 0; val n3 = if (pesoGrm3 > 0) 1 else 0
                // Only positive readings count toward the divisor, so 200, 0, 300 average to 500 /
                // 2 = 250, not 166.67; a negative reading still adds to the total without being
                // counted.
                val gNum = n1 + n2 + n3
                val gDiv = if (gNum > 0) gTotal / gNum else 0.0
                val gMedio = if (gDiv != 0.0) redondeo(gDiv, 2) else 0.0

                // Viandas
                val vTotal = pesoVianda1 + pesoVianda2 + pesoVianda3
                val v1n = if (pesoVianda1 > 0) 1 else 0; val v2n = if (pesoVianda2 > 0) 1 else 0; val v3n = if (pesoVianda3 > 0) 1 else 0
                // Same positive-only average as the gram readings, and the same for counts, sacks
                // and pieces below.
                val vNum = v1n + v2n + v3n
                val vDiv = if (vNum > 0) vTotal / vNum else 0.0
                val vMedio = if (vDiv != 0.0) redondeo(vDiv, 2) else 0.0

                // Número de viandas
                val nVTotal = nVianda1 + nVianda2 + nVianda3
                val nv1n = if (nVianda1 > 0) 1 else 0; val nv2n = if (nVianda2 > 0) 1 else 0; val nv3n = if (nVianda3 > 0) 1 else 0
                val nVNum = nv1n + nv2n + nv3n
                val nVDiv = if (nVNum > 0) nVTotal / nVNum else 0.0
                val nVMedio = if (nVDiv != 0.0) redondeo(nVDiv, 2) else 0.0

                // Porcentajes
                val pct1 = if (pesoGrm1 > 0 && pesoVianda1 > 0) redondeo(pesoVianda1 / pesoGrm1 * 100.0, 2) else 0.0
                val pct2 = if (pesoGrm2 > 0 && pesoVianda2 > 0) redondeo(pesoVianda2 / pesoGrm2 * 100.0, 2) else 0.0
                val pct3 = if (pesoGrm3 > 0 && pesoVianda3 > 0) redondeo(pesoVianda3 / pesoGrm3 * 100.0, 2) else 0.0
                // Kept to four decimals because the threshold checks below read it; e.g. 130 / 500
                // * 100 = 26.0.
                val pctTotal = if (gTotal > 0 && vTotal > 0) redondeo(vTotal / gTotal * 100.0, 4) else 0.0

                // Tara
                val taraTotal = nPalletes * taraPallet

                // Sacos
                val sTotal = pesoSacos1 + pesoSacos2 + pesoSacos3
                val s1n = if (pesoSacos1 > 0) 1 else 0; val s2n = if (pesoSacos2 > 0) 1 else 0; val s3n = if (pesoSacos3 > 0) 1 else 0
                val sNum = s1n + s2n + s3n
                val sDiv = if (sNum > 0) sTotal / sNum else 0.0
                val sMedio = if (sDiv != 0.0) redondeo(sDiv, 2) else 0.0

                // Pezas/kg
                val pTotal = pezasKg1 + pezasKg2 + pezasKg3
                val p1n = if (pezasKg1 > 0) 1 else 0; val p2n = if (pezasKg2 > 0) 1 else 0; val p3n = if (pezasKg3 > 0) 1 else 0
                val pNum = p1n + p2n + p3n
                val pDiv = if (pNum > 0) pTotal / pNum else 0.0
                val pMedio = if (pDiv != 0.0) redondeo(pDiv, 2) else 0.0

                // Fórmula neto
                val saco: Double = if (hasSacos) {
                    val div = kgSaco + 1.0
                    // Sack count is (sacks total - pallets * pallet tare) / (kgSaco + 1), rounded
                    // down; e.g. 1000, 2 * 20 and kgSaco 24 give floor(960 / 25) = 38, and a
                    // negative difference gives a negative count.
                    if (div > 0) Math.floor((sTotal - taraTotal) / div) else 0.0
                } else { 0.0 }

                val metodoSacos: Double = if (hasSacos) kgSaco * saco else 0.0
                // Without sacks, gross kilos lose the shrink percent; e.g. 1000 at 10.0 gives
                // 900.0.
                val kgNetoVal = if (hasSacos) metodoSacos else kgBrutos * ((100 - merma) / 100)
                val nuevoKgNeto = redondeo(kgNetoVal, 2)

                // Ratios para PVP
                val ratioViandas = if (nVTotal > 0) redondeo(vTotal / nVTotal, 2) else 0.0
                // Count divided by a thousandth of the weight total; e.g. 12 and 100 give 12 / 0.1
                // = 120.0.
                val kgViandaVal = if (nVTotal > 0 && vTotal > 0) nVTotal / (0.001 * vTotal) else 0.0
                val ratioKg = if (nVTotal > 0) redondeo(kgViandaVal, 2) else 0.0

                // Porcentaje ajustado
                var porcentajeAjustado = pctTotal
                // Applies only without sacks: above 30 becomes 29.8, and 25.25 to 30 with more
                // than 117 per unit becomes 25.0; e.g. 26.0 with 120.0 gives 25.0.
                if (!hasSacos) {
                    if (pctTotal > 30.0) porcentajeAjustado = 29.8
                    else if (pctTotal >= 25.25 && ratioKg > 117.0) porcentajeAjustado = 25.0
                }

                // Precio PVP
                var precio = 0.0
                // With either figure at zero no request is made and the price stays 0, so the
                // total is 0.
                if (porcentajeAjustado > 0 && ratioKg > 0) {
                    // This inner catch lets a failed price lookup still publish a result, with
                    // price 0.
                    try {
                        // Priced with the table of the pesaje's year (the current year before it loads).
                        val ano = _pesaje.value?.intAno ?: Calendar.getInstance().get(Calendar.YEAR)
                        val pvpResp = api.getPvp(ano, porcentajeAjustado, ratioKg)
                        _pvpResult.value = pvpResp
                        // The response is published even when unsuccessful; its price is used only
                        // on success with a non-null value.
                        if (pvpResp.success && pvpResp.pvp != null) precio = pvpResp.pvp
                    } catch (e: Exception) {
                        Log.e("MOSTRAS_VM", "Error obteniendo PVP: ${e.message}")
                    }
                }

                // e.g. 912.0 kg at 1.5 gives 1368.0.
                val valorTotal = redondeo(nuevoKgNeto * precio, 2)

                // Replaced only when the whole calculation completes; the outer catch leaves the
                // previous result in place.
                _resultado.value = ResultadoCalculo(
                    descto = merma,
                    pesoTotal = gTotal, pesoMedia = gMedio,
                    pesoViandaTot = vTotal, pesoViandaMed = vMedio,
                    nViandaTot = nVTotal, nViandaMed = nVMedio,
                    rend1 = pct1, rend2 = pct2, rend3 = pct3,
                    rendMed = pctTotal,
                    kgNeto = nuevoKgNeto, udVianda = ratioViandas, udNViandas = ratioKg, pvp = precio,
                    importe = valorTotal,
                    totPalletes = taraTotal,
                    totPesoSacos = sTotal,
                    totPezas = pTotal,
                    numSacos = saco,
                    medPesoSacos = sMedio,
                    medPezas = pMedio,
                    kgSaco = kgSaco
                )

            } catch (e: Exception) {
                Log.e("MOSTRAS_VM", "Error en cálculo: ${e.message}")
            }
        }
    }

    // ── Guardar mostra ───────────────────────────────────────────────────

    fun guardar(mostra: Mostra) {
        viewModelScope.launch {
            _isSaving.value = true
            // Cleared first so observers don't mistake the previous outcome for this save's.
            _saveResult.value = null
            try {
                val resp = api.guardarMostras(mostra)
                _saveResult.value = resp
            } catch (e: Exception) {
                Log.e("MOSTRAS_VM", "Error guardando: ${e.message}")
                // A thrown error becomes an unsuccessful response carrying the message, so every
                // save attempt publishes a result.
                _saveResult.value = GuardarMostrasResponse(false, error = e.message)
            } finally {
                _isSaving.value = false
            }
        }
    }

    // ── Helper ────────────────────────────────────────────────────────────

    private fun redondeo(valor: Double, decimales: Int): Double {
        // Scales by 10^decimales, rounds to the nearest integer and scales back; e.g. 33.3333 with
        // 2 becomes 3333 / 100 = 33.33.
        val factor = 10.0.pow(decimales)
        // roundToInt throws on NaN, which calcular's outer catch logs without publishing a result;
        // values beyond the Int range are clamped.
        return (valor * factor).roundToInt() / factor
    }
}
