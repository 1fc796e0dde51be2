/*
 * Holds one Especie record from JSON, in which all four fields, codigo included, are Strings.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Especie(
    @SerializedName("codigo") val codigo: String,
    @SerializedName("n_fao") val n_fao: String,
    @SerializedName("nome_galego") val nome_galego: String,
    @SerializedName("nome_cientifico") val nome_cientifico: String
)
