/*
 * Saves with closing only when validation passes, then sets the flag PesajeGuardadoCollector
 * checks.
 */
package com.ixbera.camionpesaxe.ui.pesajes

internal suspend fun PesajeFormActivity.confirmarPechar() {
    if (validarCamposParaPechar()) {
        construirYGuardarPesaje(pechar = true)
        acabamosDePechar = true
    }
}
