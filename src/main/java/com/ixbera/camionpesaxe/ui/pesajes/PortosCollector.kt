/*
 * Fills the port spinner from each emitted port list, labelled by name and keyed by code,
 * preselecting the default port code.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.Puerto
import kotlinx.coroutines.flow.FlowCollector

class PortosCollector(
    private val activity: PesajeFormActivity,
    private val defaultPorto: Int?
) : FlowCollector<List<Puerto>> {
    override suspend fun emit(value: List<Puerto>) {
        activity.cargarSpinner(
            activity.binding.spinnerPorto, value, defaultPorto,
            { it.nombre },
            { it.codigo }
        )
        // When editing, restores the saved selections after this list arrives.
        if (activity.pesajeEnEdicion != null) activity.actualizarSeleccionSpinners()
    }
}
