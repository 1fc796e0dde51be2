/*
 * Holds one dated row of averages and totals, each field mapped by Gson from the JSON key in its
 * SerializedName annotation.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class EvolucionDiaria(
    @SerializedName("fecha")    val fecha: String,
    @SerializedName("rendMed")  val rendMed: Double,
    @SerializedName("dctoMedio")val dctoMedio: Double,
    @SerializedName("numViandas") val numViandas: Double,
    @SerializedName("kgBrutos") val kgBrutos: Double
)
