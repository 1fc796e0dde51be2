/*
 * Takes each non-null number emitted for the delivery note, stores it on the form and shows the
 * assembled note code.
 */
package com.ixbera.camionpesaxe.ui.pesajes

import com.ixbera.camionpesaxe.utils.PrefsManager
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector

class AlbaranCollector(
    private val activity: PesajeFormActivity
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        if (value != null) {
            activity.intNAlbaran = value
            val camp = PrefsManager.getCampana().padStart(3, '0')
            val porto = PrefsManager.getPorto().toString()
            val con = value.toString().padStart(3, '0')
            val anio = Calendar.getInstance().get(Calendar.YEAR)
            // Campaign "5" and number 7 become 005 and 007; padStart never truncates, so 1234
            // stays 1234.
            activity.binding.tvAlbaran.text = "$camp-${activity.tipoPesaje}-$porto-$con-$anio"
        }
    }
}
