/*
 * Holds one DocumentoHistorial row from JSON: docurex, deca and albaran are nullable and default
 * to null, while the other three are typed non-null.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class DocumentoHistorial(
    @SerializedName("datFecha") val datFecha: String,
    @SerializedName("chrAlbaran") val chrAlbaran: String,
    @SerializedName("chrPuerto") val chrPuerto: String,
    @SerializedName("docurex") val docurex: String? = null,
    @SerializedName("deca") val deca: String? = null,
    @SerializedName("albaran") val albaran: String? = null
)
