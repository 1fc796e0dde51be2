/*
 * Fills the species spinner from each emitted list, labelled by code and Galician name and keyed
 * by code, with an optional default code.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.data.models.Especie
import kotlinx.coroutines.flow.FlowCollector

class EspeciesCollector(
    private val activity: PesajeFormActivity,
    private val defaultEspecie: String?
) : FlowCollector<List<Especie>> {
    override suspend fun emit(value: List<Especie>) {
        // A species with codigo "X" and nome_galego "Y" shows as "X - Y".
        activity.cargarSpinner(
            activity.binding.spinnerEspecie, value, defaultEspecie,
            { "${it.codigo} - ${it.nome_galego}" },
            { it.codigo }
        )
        // Reapplies the edited weighing's selections after this list loads.
        if (activity.pesajeEnEdicion != null) activity.actualizarSeleccionSpinners()
    }
}
