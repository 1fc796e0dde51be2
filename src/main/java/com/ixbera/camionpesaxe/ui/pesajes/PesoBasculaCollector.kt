/*
 * Handles scale readings for the form. Each non-null response re-enables both weighing buttons and
 * restores their labels. A successful reading is then written, with the current timestamp, into
 * the tare or gross field picked by the activity's ultimoCampoPeso.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.widget.Toast
import com.ixbera.camionpesaxe.data.models.LeerPesoResponse
import com.ixbera.camionpesaxe.utils.formatearFecha
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal class PesoBasculaCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<LeerPesoResponse?> {
    override suspend fun emit(value: LeerPesoResponse?) {
        if (value != null) {
            activity.binding.btnTomarTara.isEnabled = true
            activity.binding.btnTomarTara.text = "Tomar Tara"
            activity.binding.btnTomarBruto.isEnabled = true
            activity.binding.btnTomarBruto.text = "Tomar Bruto"
            val pesoCrudo = value.peso
            if (value.success && !pesoCrudo.isNullOrEmpty()) {
                // A comma decimal separator is accepted and the value is truncated to whole
                // kilograms, so "1234,7" becomes 1234; an unparsable string yields 0 instead of an
                // error.
                val pesoNum = pesoCrudo.replace(",", ".").toDoubleOrNull()?.toInt() ?: 0
                val pesoFormateado = pesoNum.toString()
                // Any value other than "tara" falls to the gross branch.
                if (activity.ultimoCampoPeso == "tara") {
                    activity.binding.etPesoTara.setText(pesoFormateado)
                    activity.binding.tvDataEntrada.text = formatearFecha(Date(), 'V')
                } else {
                    activity.binding.etPesoBruto.setText(pesoFormateado)
                    activity.binding.tvDataSalida.text = formatearFecha(Date(), 'V')
                }
                Toast.makeText(activity, "Peso lido: $pesoFormateado kg", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "Erro: ${value.error}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
