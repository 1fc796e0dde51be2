/*
 * Fills the client spinner from each emitted client list, labelled by name and keyed by code,
 * preselecting the given default.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.Cliente
import kotlinx.coroutines.flow.FlowCollector

class ClientesCollector(
    private val activity: PesajeFormActivity,
    private val defaultCliente: Int?
) : FlowCollector<List<Cliente>> {
    override suspend fun emit(value: List<Cliente>) {
        activity.cargarSpinner(
            activity.binding.spinnerCliente, value, defaultCliente,
            { it.nombre },
            { it.codigo }
        )
        // When editing, reapplies the saved selections once this list has loaded.
        if (activity.pesajeEnEdicion != null) activity.actualizarSeleccionSpinners()
    }
}
