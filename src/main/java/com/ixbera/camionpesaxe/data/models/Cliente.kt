/*
 * Holds one Cliente record parsed by Gson, with each property bound to the JSON key of the same
 * name.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Cliente(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("nombre") val nombre: String,
    @SerializedName("nif") val nif: String,
    @SerializedName("direccion") val direccion: String,
    @SerializedName("cp") val cp: String,
    @SerializedName("poblacion") val poblacion: String
)
