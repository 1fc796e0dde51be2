/*
 * Holds one row of a per-port summary deserialized by Gson, each property bound by @SerializedName
 * to the JSON key of the same name.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null without defaults, though Gson may still leave a missing key as null
 * or zero.
 */
data class ResumenPuerto(
    @SerializedName("intPorto") val intPorto: Int,
    @SerializedName("chrPuerto") val chrPuerto: String,
    @SerializedName("pvpMed") val pvpMed: Double,
    @SerializedName("pesoMedia") val pesoMedia: Double,
    @SerializedName("pesoViandaMed") val pesoViandaMed: Double,
    @SerializedName("numViandas") val numViandas: Double,
    @SerializedName("rendMed") val rendMed: Double,
    @SerializedName("viandasKg") val viandasKg: Double,
    @SerializedName("kgBrutos") val kgBrutos: Double,
    @SerializedName("dctoMedio") val dctoMedio: Double,
    @SerializedName("kgNetos") val kgNetos: Double
)
