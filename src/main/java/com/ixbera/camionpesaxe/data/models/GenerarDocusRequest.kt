/*
 * Gson serializes this as a JSON object with the single key intItem.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class GenerarDocusRequest(
    @SerializedName("intItem") val intItem: Int
)
