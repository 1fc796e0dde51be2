/*
 * Gson-mapped save result holding a success flag, an optional item number and optional error text.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class GuardarMostrasResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("intItem") val intItem: Int? = null,
    @SerializedName("error")   val error: String? = null
)
