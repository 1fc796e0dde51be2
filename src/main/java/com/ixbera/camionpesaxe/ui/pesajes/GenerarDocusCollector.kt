/*
 * Reports the result of generating documents for the current weighing and, on both success and
 * failure, reloads its details by intItem.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.widget.Toast
import com.ixbera.camionpesaxe.data.models.GenerarDocusResponse
import kotlinx.coroutines.flow.FlowCollector

class GenerarDocusCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<GenerarDocusResponse?> {
    override suspend fun emit(value: GenerarDocusResponse?) {
        // A null value carries no result yet and is ignored.
        if (value == null) return
        if (value.success) {
            Toast.makeText(activity, "Documentos xerados correctamente", Toast.LENGTH_SHORT).show()
            activity.formViewModel.obtenerDetallePesaje(activity.intItem)
        } else {
            Toast.makeText(activity, "Erro xerando documentos: ${value.error}", Toast.LENGTH_LONG).show()
            // With the flag cleared, a later successful save on this form reloads details instead
            // of generating documents again.
            activity.acabamosDePechar = false
            activity.formViewModel.obtenerDetallePesaje(activity.intItem)
        }
    }
}
