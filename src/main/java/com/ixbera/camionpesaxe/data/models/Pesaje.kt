/*
 * Holds one weighing record as Gson maps it from JSON, with each property bound through
 * @SerializedName to its exact JSON key, so renaming a Kotlin property leaves the wire format
 * unchanged.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed Strings and the flag bolPechado is an Int. Only four reference fields are
 * nullable. Equality and copy() cover all sixteen properties.
 */
data class Pesaje(
    @SerializedName("intItem") val intItem: Int,
    @SerializedName("datFecha") val datFecha: String,
    @SerializedName("chrTipo") val chrTipo: String,
    @SerializedName("chrAlbaran") val chrAlbaran: String,
    @SerializedName("intPorto") val intPorto: Int,
    @SerializedName("intPesoEntra") val intPesoEntra: Int,
    @SerializedName("intPesoSale") val intPesoSale: Int,
    @SerializedName("intNeto") val intNeto: Int,
    @SerializedName("datFEntra") val datFEntra: String,
    @SerializedName("datFSale") val datFSale: String,
    @SerializedName("bolPechado") val bolPechado: Int,
    @SerializedName("chrRefDocu") val chrRefDocu: String?,
    @SerializedName("chrDeca") val chrDeca: String?,
    @SerializedName("chrLink") val chrLink: String?,
    @SerializedName("chrPuerto") val chrPuerto: String?,
    @SerializedName("chrAlbNome") val chrAlbNome: String = ""
)
