/*
 * Reacts to a save response on the form. The first save of a new weighing switches the form to
 * edit mode, and a save made right after closing starts document generation. Any other successful
 * save just reloads the details, while a failure re-enables saving and shows the error.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.view.View
import android.widget.Toast
import com.ixbera.camionpesaxe.data.models.GuardarPesajeResponse
import kotlinx.coroutines.flow.FlowCollector

class PesajeGuardadoCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<GuardarPesajeResponse?> {
    override suspend fun emit(value: GuardarPesajeResponse?) {
        if (value == null) return
        if (value.success) {
            Toast.makeText(activity, "Pesaxe gardado correctamente", Toast.LENGTH_SHORT).show()
            // On a new weighing, adopts the returned intItem (0 if absent) and reveals the samples
            // and close buttons.
            if (!activity.modoEdicion) {
                activity.modoEdicion = true
                activity.intItem = value.intItem ?: 0
                activity.binding.btnMostras.visibility = View.VISIBLE
                activity.binding.btnPechar.visibility = View.VISIBLE
                activity.formViewModel.obtenerDetallePesaje(activity.intItem)
            } else {
                // confirmarPechar sets this flag; GenerarDocusCollector handles the generation
                // outcome and clears the flag on failure.
                if (activity.acabamosDePechar) {
                    Toast.makeText(activity, "Xerando documentos...", Toast.LENGTH_SHORT).show()
                    activity.binding.btnGardar.isEnabled = false
                    activity.binding.btnGardar.text = "Xerando documentos..."
                    activity.formViewModel.generarDocus(activity.intItem)
                } else {
                    activity.formViewModel.obtenerDetallePesaje(activity.intItem)
                }
            }
        } else {
            // The form must be able to save again after a failure.
            activity.binding.btnGardar.isEnabled = true
            activity.binding.btnGardar.text = "GARDAR"
            Toast.makeText(activity, "Erro: ${value.error}", Toast.LENGTH_LONG).show()
        }
    }
}
