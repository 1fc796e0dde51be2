/*
 * Maps a JSON reply holding a required success flag plus optional chrLink, intItem and error text.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class SubirPdfResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("chrLink")
    val chrLink: String? = null,

    @SerializedName("intItem")
    val intItem: Int? = null,

    @SerializedName("error")
    val error: String? = null
)
