/*
 * Gson-mapped save result with the same three fields and defaults as GuardarMostrasResponse.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class GuardarPesajeResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("intItem") val intItem: Int? = null,
    @SerializedName("error")   val error: String? = null
)
