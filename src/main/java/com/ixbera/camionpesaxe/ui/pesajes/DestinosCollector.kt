/*
 * Fills the destination spinner from each emitted destination list, showing each establishment and
 * keyed by code, preselecting the given default.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.Destino
import kotlinx.coroutines.flow.FlowCollector

class DestinosCollector(
    private val activity: PesajeFormActivity,
    private val defaultDestino: Int?
) : FlowCollector<List<Destino>> {
    override suspend fun emit(value: List<Destino>) {
        activity.cargarSpinner(
            activity.binding.spinnerDestino, value, defaultDestino,
            { it.establecimiento },
            { it.codigo }
        )
        // During editing, the saved choices are reselected after every reload of this list.
        if (activity.pesajeEnEdicion != null) activity.actualizarSeleccionSpinners()
    }
}
