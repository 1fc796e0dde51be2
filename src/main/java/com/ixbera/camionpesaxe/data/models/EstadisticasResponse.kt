/*
 * Holds a parsed JSON reply made of a success flag plus an optional mensaje and two optional
 * lists.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only here do snake_case keys map to camelCase properties.
 */
data class EstadisticasResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("mensaje") val mensaje: String? = null,
    @SerializedName("resumen_puertos") val resumenPuertos: List<ResumenPuerto>? = null,
    @SerializedName("evolucion_diaria") val evolucionDiaria: List<EvolucionDiaria>? = null
)
