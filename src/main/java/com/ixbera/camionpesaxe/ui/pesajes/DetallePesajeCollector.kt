/*
 * Applies each non-null detail emission to the form activity by storing it as the record in
 * edition and refilling the fields from it; null emissions leave the form untouched.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.PesajeDetalle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class DetallePesajeCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<PesajeDetalle?> {
    override suspend fun emit(value: PesajeDetalle?) {
        if (value != null) {
            activity.pesajeEnEdicion = value
            activity.rellenarFormulario(value)
            // Pesaje recién pechado: breve espera antes de cerrar la pantalla
            if (activity.acabamosDePechar && value.bolPechado == 1) {
                delay(500)
                activity.finish()
            }
        }
    }
}
