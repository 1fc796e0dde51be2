package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * peso comes as text, as the scale gives it.
 */
data class LeerPesoResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("peso")    val peso: String? = null,
    @SerializedName("error")   val error: String? = null
)
