/*
 * Maps one JSON record of an integer codigo and five text fields, each key matching its property
 * name.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Transporte(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("nif") val nif: String,
    @SerializedName("nome") val nome: String,
    @SerializedName("razon") val razon: String,
    @SerializedName("matricula") val matricula: String,
    @SerializedName("remolque") val remolque: String
)
