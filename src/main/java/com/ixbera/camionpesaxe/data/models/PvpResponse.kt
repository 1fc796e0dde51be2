/*
 * Carries a Gson-parsed reply: a required success flag plus optional pvp, mensaje and error
 * values, each defaulting to null.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class PvpResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("pvp") val pvp: Double? = null,
    @SerializedName("mensaje") val mensaje: String? = null,
    @SerializedName("error") val error: String? = null
)
