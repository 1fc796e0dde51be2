/*
 * Handles a save response for a form set up as a plain save or a save-and-close. It restores the
 * save button first, then on success returns a PESAJE_GUARDADO result and finishes the activity;
 * otherwise it shows the error.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.content.Intent
import android.widget.Toast
import com.ixbera.camionpesaxe.data.models.GuardarPesajeResponse
import kotlinx.coroutines.flow.FlowCollector

class GuardarPesajeCollector(
    private val activity: PesajeFormActivity,
    private val pechar: Boolean
) : FlowCollector<GuardarPesajeResponse?> {
    override suspend fun emit(value: GuardarPesajeResponse?) {
        if (value == null) return
        
        // The button is re-enabled and relabelled for every non-null response, so a failed save
        // can be retried.
        activity.binding.btnGardar.isEnabled = true
        activity.binding.btnGardar.text = if (pechar) "GARDAR E PECHAR" else "GARDAR"
        if (value.success) {
            val resultIntent = Intent()
            resultIntent.putExtra("PESAJE_GUARDADO", true)
            activity.setResult(android.app.Activity.RESULT_OK, resultIntent)
            val mensaje = if (pechar) "Albarán pechado correctamente" else "Pesaxe gardado correctamente"
            Toast.makeText(activity, mensaje, Toast.LENGTH_SHORT).show()
            activity.finish()
        } else {
            // A null error message falls back to the fixed text.
            Toast.makeText(activity, "Erro: ${value.error ?: "Descoñecido"}", Toast.LENGTH_LONG).show()
        }
    }
}
