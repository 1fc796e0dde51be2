/*
 * Holds one Destino record from JSON, with keys fixed by @SerializedName so that renaming a
 * property keeps the wire format.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Destino(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("establecimiento") val establecimiento: String,
    @SerializedName("poblacion") val poblacion: String,
    @SerializedName("direccion") val direccion: String,
    @SerializedName("autorizacion") val autorizacion: String
)
