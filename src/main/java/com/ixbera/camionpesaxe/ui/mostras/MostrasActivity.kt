/*
 * Loads a weighing record by the item id passed in the launching intent. It shows that record's
 * header, collects sample measurements in a form, asks the view model to compute results and saves
 * a Mostra built from the form plus the last computed result. onCreate reads the id, wires the
 * buttons, starts one collector per view-model flow and then requests the data. The collectors
 * share tipoPesaje and estaPechado with the rest of the class: the weighing collector writes them,
 * and result painting and button state read them. The view-model flows are both collected and read
 * directly through .value, so their current values always drive what is shown or saved.
 */
package com.ixbera.camionpesaxe.ui.mostras

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixbera.camionpesaxe.R
import com.ixbera.camionpesaxe.data.models.Mostra
import com.ixbera.camionpesaxe.data.models.ResultadoCalculo
import com.ixbera.camionpesaxe.databinding.ActivityMostrasBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch

class MostrasActivity : AppCompatActivity() {

    lateinit var binding: ActivityMostrasBinding
    private val viewModel: MostrasViewModel by viewModels()

    /**
     * Item id of the weighing from the intent; 0 or negative means invalid and closes the screen,
     * otherwise it is copied into the saved Mostra.
     */
    private var intItem: Int = 0
    /**
     * "F" selects the fresh layout and every other value the processed one; it stays "T" until the
     * weighing arrives, so the first title and any earlier result painting use the processed
     * variant.
     */
    var tipoPesaje: String = "T"
    /**
     * Set from the loaded weighing; while true the save button stays disabled whatever the loading
     * state.
     */
    var estaPechado = false

    val decimalFormat  = DecimalFormat("0.00",   DecimalFormatSymbols(Locale.US)).apply { isGroupingUsed = false }

    /**
     * Four decimals, used for price per kg and yield percentages.
     */
    private val pvpFormat      = DecimalFormat("0.0000", DecimalFormatSymbols(Locale.US)).apply { isGroupingUsed = false }
    /**
     * Whole-number output for counts; DecimalFormat rounds half-even, so 2.5 shows as "2" and 3.5
     * as "4".
     */
    private val integerFormat  = DecimalFormat("0",      DecimalFormatSymbols(Locale.US)).apply { isGroupingUsed = false }
    /**
     * Same pattern as decimalFormat but used for values written into editable fields; the "0.00"
     * check in the weighing collector relies on this exact output for zero.
     */
    val cleanDecimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).apply { isGroupingUsed = false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMostrasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to 0 when the extra is absent, which the check below treats as invalid.
        intItem = intent.getIntExtra("INT_ITEM", 0)

        // The toolbar is set first so the weighing collector can later overwrite the default
        // title.
        setupToolbar()
        configurarBotones()
        observarViewModel()

        // Only positive ids trigger loading; anything else shows an error and closes without
        // touching the view model data.
        if (intItem > 0) {
            viewModel.cargarDatos(intItem)
        } else {
            Toast.makeText(this, "Erro: INT_ITEM non válido", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // At this point tipoPesaje still holds its default, so the title starts as the processed
        // variant.
        supportActionBar?.title = if (tipoPesaje == "F") "Mostraxes - Fresco" else "Mostraxes - Transformado"
    }

    private fun configurarBotones() {
        binding.btnCalcular.setOnClickListener {
            // Arguments are positional and must stay in the order calcular declares; blank or
            // unparseable fields become 0.0, and the weighing's net kg is 0.0 if it has not loaded
            // yet. The grill value in etParrilla is not passed.
            viewModel.calcular(
                parseDoubleSafe(binding.etKgMostra.text.toString()),
                parseDoubleSafe(binding.etKgNetoMostra.text.toString()),
                parseDoubleSafe(binding.etPesoGrm1.text.toString()),
                parseDoubleSafe(binding.etPesoGrm2.text.toString()),
                parseDoubleSafe(binding.etPesoGrm3.text.toString()),
                parseDoubleSafe(binding.etPesoVianda1.text.toString()),
                parseDoubleSafe(binding.etPesoVianda2.text.toString()),
                parseDoubleSafe(binding.etPesoVianda3.text.toString()),
                parseDoubleSafe(binding.etNVianda1.text.toString()),
                parseDoubleSafe(binding.etNVianda2.text.toString()),
                parseDoubleSafe(binding.etNVianda3.text.toString()),
                viewModel.pesaje.value?.intNeto?.toDouble() ?: 0.0,
                parseDoubleSafe(binding.etTaraPallet.text.toString()),
                parseDoubleSafe(binding.etNPalletes.text.toString()),
                // CAMPOS FRESCOS
                parseDoubleSafe(binding.etPesoSacos1.text.toString()),
                parseDoubleSafe(binding.etPesoSacos2.text.toString()),
                parseDoubleSafe(binding.etPesoSacos3.text.toString()),
                parseDoubleSafe(binding.etPezasKg1.text.toString()),
                parseDoubleSafe(binding.etPezasKg2.text.toString()),
                parseDoubleSafe(binding.etPezasKg3.text.toString()),
                parseDoubleSafe(binding.etKgSaco.text.toString())
            )
        }

        // The saved object mixes current field text with the last computed result, so totals are
        // whatever the most recent calculation or loaded mostra produced.
        binding.btnGrabar.setOnClickListener {
            val mostra = construirMostra()
            viewModel.guardar(mostra)
        }
    }

    private fun observarViewModel() {
        // Estado de carga
        lifecycleScope.launch {
            // The emitted value is ignored because actualizarEstadoBotones rereads isLoading.value
            // itself.
            viewModel.isLoading.collect { loading ->
                actualizarEstadoBotones()
            }
        }

        // Pesaxe cargado: poñer cabeceira
        lifecycleScope.launch {
            viewModel.pesaje.collect { pesaje ->
                if (pesaje != null) {
                    // A null type counts as processed.
                    tipoPesaje = pesaje.chrTipo ?: "T"
                    supportActionBar?.title = if (tipoPesaje == "F") "Mostraxes - Fresco" else "Mostraxes - Transformado"
                    binding.tvAlbaran.text   = pesaje.chrAlbaran
                    // Keeps only the first ten characters of the stored date; a null date shows
                    // the placeholder.
                    binding.tvData.text      = pesaje.datFecha?.take(10) ?: "--/--/----"
                    // The integer net weight is shown with two decimals, e.g. 18450 becomes
                    // "18450.00 kg".
                    binding.tvKgBrutos.text  = decimalFormat.format(pesaje.intNeto) + " kg"

                    val esFresco = tipoPesaje == "F"
                    // Fresh weighings show the fresh input card and fresh economic card; processed
                    // ones show only the processed economic card.
                    binding.cardFresco.visibility                  = if (esFresco) View.VISIBLE else View.GONE
                    binding.cardCalculoEconomicoTrans.visibility   = if (esFresco) View.GONE    else View.VISIBLE
                    binding.cardCalculoEconomicoFresco.visibility  = if (esFresco) View.VISIBLE else View.GONE

                    // Valores iniciais para Mostraxes Frescos
                    if (esFresco) {
                        val kgPesaxe = pesaje.intNeto.toDouble()
                        // Prefills the first sack weight with the weighing's net kg only when
                        // empty or "0.00", which is what rellenarFormulario writes if it ran
                        // before the weighing was available; a value the user typed is kept.
                        if (binding.etPesoSacos1.text.isNullOrEmpty() || binding.etPesoSacos1.text.toString() == "0.00") {
                            binding.etPesoSacos1.setText(cleanDecimalFormat.format(kgPesaxe))
                        }
                        // Pallet tare and kg per sack get defaults only when their fields are
                        // empty, so repeated emissions never overwrite entries.
                        if (binding.etTaraPallet.text.isNullOrEmpty()) binding.etTaraPallet.setText("25.00")
                        if (binding.etKgSaco.text.isNullOrEmpty()) binding.etKgSaco.setText("10.00")
                    }

                    // Only the value 1 marks the delivery note as closed.
                    estaPechado = pesaje.bolPechado == 1
                    actualizarEstadoBotones()
                }
            }
        }

        // Mostra existente: rellenar formulario
        lifecycleScope.launch {
            viewModel.mostra.collect { mostra ->
                if (mostra != null) rellenarFormulario(mostra)
            }
        }

        // Resultado do cálculo
        lifecycleScope.launch {
            // Painted with tipoPesaje as it stands when the result arrives.
            viewModel.resultado.collect { resultado ->
                if (resultado != null) pintarResultado(resultado, tipoPesaje)
            }
        }

        // Resultado do guardado
        lifecycleScope.launch {
            viewModel.saveResult.collect { result ->
                if (result != null) {
                    // On success the caller gets RESULT_OK with the MOSTRAS_GUARDADAS flag and the
                    // screen closes; on failure it stays open with the form intact.
                    if (result.success) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("MOSTRAS_GUARDADAS", true)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    } else {
                        Toast.makeText(this@MostrasActivity, "Erro: ${result.error}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    // ========== RELLENAR FORMULARIO ==========

    fun rellenarFormulario(mostra: Mostra) {
        // Every input field is overwritten from the saved sample; counts go through integerFormat
        // and weights through cleanDecimalFormat so the text parses back the same way.
        binding.etParrilla.setText(cleanDecimalFormat.format(mostra.dobParrilla))
        binding.etKgMostra.setText(cleanDecimalFormat.format(mostra.dobKgMostra))
        binding.etKgNetoMostra.setText(cleanDecimalFormat.format(mostra.dobKgNetoMostra))

        binding.etPesoGrm1.setText(cleanDecimalFormat.format(mostra.dobPesoGrm1))
        binding.etPesoVianda1.setText(cleanDecimalFormat.format(mostra.dobPesoVianda1))
        binding.etNVianda1.setText(integerFormat.format(mostra.dobNVianda1))

        binding.etPesoGrm2.setText(cleanDecimalFormat.format(mostra.dobPesoGrm2))
        binding.etPesoVianda2.setText(cleanDecimalFormat.format(mostra.dobPesoVianda2))
        binding.etNVianda2.setText(integerFormat.format(mostra.dobNVianda2))

        binding.etPesoGrm3.setText(cleanDecimalFormat.format(mostra.dobPesoGrm3))
        binding.etPesoVianda3.setText(cleanDecimalFormat.format(mostra.dobPesoVianda3))
        binding.etNVianda3.setText(integerFormat.format(mostra.dobNVianda3))

        binding.etTaraPallet.setText(cleanDecimalFormat.format(mostra.dobTaraPallet))
        binding.etNPalletes.setText(integerFormat.format(mostra.dobNPalletes))

        // DATOS FRESCOS
        val kgPesaxe = viewModel.pesaje.value?.intNeto?.toDouble() ?: 0.0
        // A stored first sack weight of zero or less is replaced by the weighing's net kg, which
        // is itself 0.0 when the weighing is not loaded.
        val kgSacos1 = if (mostra.dobFSacos1 > 0) mostra.dobFSacos1 else kgPesaxe

        binding.etPesoSacos1.setText(cleanDecimalFormat.format(kgSacos1))
        binding.etPesoSacos2.setText(cleanDecimalFormat.format(mostra.dobFSacos2))
        binding.etPesoSacos3.setText(cleanDecimalFormat.format(mostra.dobFSacos3))

        binding.etPezasKg1.setText(integerFormat.format(mostra.dobFPezas1))
        binding.etPezasKg2.setText(integerFormat.format(mostra.dobFPezas2))
        binding.etPezasKg3.setText(integerFormat.format(mostra.dobFPezas3))

        // Kg por Saco con lóxica por defecto (10kg)
        val kgSacoValue = if (mostra.dobKgSaco > 0) mostra.dobKgSaco else 10.0
        // A stored kg per sack of zero or less falls back to 10, e.g. 0.0 shows "10.00".
        binding.etKgSaco.setText(cleanDecimalFormat.format(kgSacoValue))

        // Stored totals are repainted only when the sample has a positive mean yield or sack
        // count, so a sample saved without a calculation leaves the result area as it was.
        if (mostra.dobRendMed > 0 || mostra.dobNSacos > 0) {
            val resultado = ResultadoCalculo(
                descto      = mostra.dobDescto,
                pesoTotal   = mostra.dobPesoTotal,
                pesoMedia   = mostra.dobPesoMedia,
                pesoViandaTot = mostra.dobPesoViandaTot,
                pesoViandaMed = mostra.dobPesoViandaMed,
                nViandaTot  = mostra.dobNViandaTot,
                nViandaMed  = mostra.dobNViandaMed,
                rend1       = mostra.dobRend1,
                rend2       = mostra.dobRend2,
                rend3       = mostra.dobRend3,
                rendMed     = mostra.dobRendMed,
                kgNeto      = mostra.dobKgNeto,
                udVianda    = mostra.dobUdVianda,
                udNViandas  = mostra.dobUdNViandas,
                pvp         = mostra.dobPvp,
                importe     = mostra.dobImporte,
                totPalletes = mostra.dobTotPalletes,
                // TAMÉN RECUPERAMOS OS TOTAIS FRESCOS GARDADOS:
                totPesoSacos = mostra.dobFTotSacos,
                totPezas    = mostra.dobFTotPezas,
                numSacos    = mostra.dobNSacos,
                medPesoSacos = mostra.dobFMedSacos,
                medPezas    = mostra.dobFMedPezas,
                kgSaco      = mostra.dobKgSaco
            )
            // Uses the type stored on the sample rather than tipoPesaje, so the fresh section
            // follows the saved record.
            pintarResultado(resultado, mostra.chrTipo ?: "T")
        }
    }

    // ========== PINTAR RESULTADO ==========

    fun pintarResultado(r: ResultadoCalculo, tipo: String) {
        // Parte 1: Cálculos Intermedios (Comúns)
        binding.tvDescto.text           = decimalFormat.format(r.descto) + " %"
        // Yields use four decimals with a percent sign, e.g. 82.5 shows "82.5000 %".
        binding.tvRend1.text            = pvpFormat.format(r.rend1) + " %"
        binding.tvRend2.text            = pvpFormat.format(r.rend2) + " %"
        binding.tvRend3.text            = pvpFormat.format(r.rend3) + " %"

        binding.tvPesoTotal.text        = decimalFormat.format(r.pesoTotal)
        binding.tvPesoMedia.text        = decimalFormat.format(r.pesoMedia)

        binding.tvPesoViandaTot.text    = decimalFormat.format(r.pesoViandaTot)
        binding.tvPesoViandaMed.text    = decimalFormat.format(r.pesoViandaMed)
        // The total piece count is shown as a whole number while its mean keeps two decimals.
        binding.tvNViandaTot.text       = integerFormat.format(r.nViandaTot)
        binding.tvNViandaMed.text       = decimalFormat.format(r.nViandaMed)
        binding.tvRendMed.text          = pvpFormat.format(r.rendMed) + " %"
        binding.tvUdVianda.text         = decimalFormat.format(r.udVianda)
        binding.tvUdNViandas.text       = decimalFormat.format(r.udNViandas)

        // Valores repetidos na Parte 2 (Comúns)
        binding.tvDesctoFinal.text      = decimalFormat.format(r.descto) + " %"
        binding.tvKgNeto.text           = decimalFormat.format(r.kgNeto) + " kg"
        binding.tvPvp.text              = pvpFormat.format(r.pvp) + " €/kg"
        binding.tvImporte.text          = decimalFormat.format(r.importe) + " €"
        // Pallet total is shown without a unit, unlike the other part-two values.
        binding.tvTotPalletes.text      = decimalFormat.format(r.totPalletes)

        // Parte 3 e 4: Sacos e Peso Total (Exclusivos para tipo "F")
        if (tipo == "F") {
            // Fresh-only views are written only for type "F"; for other types they keep whatever
            // text they had.
            binding.tvNumSacosFresco.text    = integerFormat.format(r.numSacos)
            binding.tvKgSacoFresco.text      = cleanDecimalFormat.format(r.kgSaco)

            // Parte 4: Total de Kgs
            binding.tvTotalKgsFresco.text    = decimalFormat.format(r.kgNeto) + " kg"

            // PVP e Importe fresco
            binding.tvPvpFresco.text         = pvpFormat.format(r.pvp) + " €/kg"
            binding.tvImporteFresco.text     = decimalFormat.format(r.importe) + " €"
        }
    }

    // ========== LER OS CAMPOS DA INTERFAZ E CREAR OBxECTO MOSTRA ==========

    private fun construirMostra(): Mostra {
        // Both values are snapshots: the totals come from the last calculation and are not
        // recomputed from the current fields.
        val pesaje    = viewModel.pesaje.value
        val resultado = viewModel.resultado.value

        return Mostra(
            intItem           = intItem,
            datFecha          = pesaje?.datFecha    ?: "",
            intProvedor       = pesaje?.intProvedor ?: 0,
            intCliente        = pesaje?.intCliente  ?: 0,
            chrAlbaran        = pesaje?.chrAlbaran  ?: "",
            chrTipo           = pesaje?.chrTipo     ?: "",
            intCampana        = pesaje?.intCanpana  ?: 0,
            intPorto          = pesaje?.intPorto    ?: 0,

            dobParrilla       = binding.etParrilla.text.toString().toDoubleOrNull() ?: 16.0,
            dobKgMostra       = binding.etKgMostra.text.toString().toDoubleOrNull()  ?: 0.0,
            dobKgNetoMostra   = binding.etKgNetoMostra.text.toString().toDoubleOrNull() ?: 0.0,

            // Lotes transformados
            dobPesoGrm1       = binding.etPesoGrm1.text.toString().toDoubleOrNull()     ?: 0.0,
            dobPesoVianda1    = binding.etPesoVianda1.text.toString().toDoubleOrNull() ?: 0.0,
            dobNVianda1       = binding.etNVianda1.text.toString().toDoubleOrNull()   ?: 0.0,
            dobPesoGrm2       = binding.etPesoGrm2.text.toString().toDoubleOrNull()     ?: 0.0,
            dobPesoVianda2    = binding.etPesoVianda2.text.toString().toDoubleOrNull() ?: 0.0,
            dobNVianda2       = binding.etNVianda2.text.toString().toDoubleOrNull()   ?: 0.0,
            dobPesoGrm3       = binding.etPesoGrm3.text.toString().toDoubleOrNull()     ?: 0.0,
            dobPesoVianda3    = binding.etPesoVianda3.text.toString().toDoubleOrNull() ?: 0.0,
            dobNVianda3       = binding.etNVianda3.text.toString().toDoubleOrNull()   ?: 0.0,

            // Totais transformados
            dobDescto         = resultado?.descto      ?: 0.0,
            dobPesoTotal      = resultado?.pesoTotal    ?: 0.0,
            dobPesoMedia      = resultado?.pesoMedia    ?: 0.0,
            dobPesoViandaTot  = resultado?.pesoViandaTot ?: 0.0,
            dobPesoViandaMed  = resultado?.pesoViandaMed ?: 0.0,
            dobNViandaTot     = resultado?.nViandaTot   ?: 0.0,
            dobNViandaMed     = resultado?.nViandaMed   ?: 0.0,
            dobRend1          = resultado?.rend1        ?: 0.0,
            dobRend2          = resultado?.rend2        ?: 0.0,
            dobRend3          = resultado?.rend3        ?: 0.0,
            dobRendMed        = resultado?.rendMed      ?: 0.0,
            dobUdVianda       = resultado?.udVianda     ?: 0.0,
            dobUdNViandas     = resultado?.udNViandas   ?: 0.0,
            dobPesoSale       = pesaje?.intPesoSale?.toDouble() ?: 0.0,
            dobKgNeto         = resultado?.kgNeto       ?: 0.0,
            dobPvp            = resultado?.pvp          ?: 0.0,
            dobImporte        = resultado?.importe      ?: 0.0,

            // Paletas
            dobTaraPallet     = parseDoubleSafe(binding.etTaraPallet.text.toString()),
            dobNPalletes      = parseDoubleSafe(binding.etNPalletes.text.toString()),
            dobTotPalletes    = resultado?.totPalletes  ?: 0.0,

            // Datos fresco
            dobFSacos1        = parseDoubleSafe(binding.etPesoSacos1.text.toString()),
            dobFSacos2        = parseDoubleSafe(binding.etPesoSacos2.text.toString()),
            dobFSacos3        = parseDoubleSafe(binding.etPesoSacos3.text.toString()),
            dobFMedSacos      = resultado?.medPesoSacos ?: 0.0,
            dobFTotSacos      = resultado?.totPesoSacos ?: 0.0,

            dobFPezas1        = parseDoubleSafe(binding.etPezasKg1.text.toString()),
            dobFPezas2        = parseDoubleSafe(binding.etPezasKg2.text.toString()),
            dobFPezas3        = parseDoubleSafe(binding.etPezasKg3.text.toString()),
            dobFMedPezas      = resultado?.medPezas     ?: 0.0,
            dobFTotPezas      = resultado?.totPezas     ?: 0.0,

            dobNSacos         = resultado?.numSacos      ?: 0.0,
            dobKgSaco         = parseDoubleSafe(binding.etKgSaco.text.toString())
        )
    }

    /**
     * Trims whitespace and returns 0.0 for blank or unparseable text, e.g. " 12.5 " gives 12.5
     * while "12,5" gives 0.0.
     */
    private fun parseDoubleSafe(text: String): Double {
        return text.trim().toDoubleOrNull() ?: 0.0
    }

    // ========== ESTADO DOS BOTÓNS ==========

    fun actualizarEstadoBotones() {
        // Saving is enabled only when the delivery note is open and nothing is loading; the label
        // and colour depend only on the closed state.
        val loading = viewModel.isLoading.value
        val activar = !estaPechado && !loading
        binding.btnGrabar.isEnabled = activar
        if (estaPechado) {
            binding.btnGrabar.text = "ALBARÁN PECHADO"
            // A closed note gets a grey button with a fixed label regardless of loading.
            binding.btnGrabar.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
        } else {
            binding.btnGrabar.text = "GRABAR"
            binding.btnGrabar.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.primary)
            )
        }
    }

    /**
     * The toolbar up arrow goes through the back dispatcher, so it behaves exactly like a back
     * press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
