/*
 * Fills the supplier spinner from each emitted supplier list, labelled by name and keyed by code,
 * preselecting the given default.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.Provedor
import kotlinx.coroutines.flow.FlowCollector

class ProvedoresCollector(
    private val activity: PesajeFormActivity,
    private val defaultProvedor: Int?
) : FlowCollector<List<Provedor>> {
    override suspend fun emit(value: List<Provedor>) {
        activity.cargarSpinner(
            activity.binding.spinnerProvedor, value, defaultProvedor,
            { it.nombre },
            { it.codigo }
        )
        // When editing, reapplies the saved selections after this list loads.
        if (activity.pesajeEnEdicion != null) activity.actualizarSeleccionSpinners()
    }
}
