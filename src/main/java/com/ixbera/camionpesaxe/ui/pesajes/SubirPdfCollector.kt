/*
 * Handles PDF upload results: every non-null response restores the upload button, then either
 * shows the returned link or shows the error.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import android.widget.Toast
import com.ixbera.camionpesaxe.data.models.SubirPdfResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubirPdfCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<SubirPdfResponse?> {
    override suspend fun emit(value: SubirPdfResponse?) {
        if (value != null) {
            // Rehabilitar botón
            activity.binding.btnSubirPdf.isEnabled = true
            activity.binding.btnSubirPdf.text = "📄 SUBIR PDF"
            if (value.success) {
                Toast.makeText(activity, "PDF subido correctamente", Toast.LENGTH_SHORT).show()
                // The label interpolates chrLink directly, while the copy below stores a null link
                // as an empty string and does nothing when no record is in edition.
                activity.binding.tvEstadoPdf.text = "📄 Documento: ${value.chrLink}"
                // Sincronizar el enlace en el pesaje en edición
                activity.pesajeEnEdicion = activity.pesajeEnEdicion?.copy(chrLink = value.chrLink ?: "")
            } else {
                Toast.makeText(activity, "Erro: ${value.error}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
