package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * url is the full address of the PDF the server built.
 */
data class InformeResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("url")     val url: String? = null,
    @SerializedName("error")   val error: String? = null
)
