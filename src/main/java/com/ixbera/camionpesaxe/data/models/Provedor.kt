/*
 * Holds one record that Gson maps from the JSON keys codigo, nombre, nif, direccion, cp and
 * poblacion; every property is declared non-null and has no default.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Provedor(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("nombre") val nombre: String,
    @SerializedName("nif") val nif: String,
    @SerializedName("direccion") val direccion: String,
    @SerializedName("cp") val cp: String,
    @SerializedName("poblacion") val poblacion: String
)
