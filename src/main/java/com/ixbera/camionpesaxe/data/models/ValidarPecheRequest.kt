/*
 * Wraps a single intItem as a JSON object under that key.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class ValidarPecheRequest(
    @SerializedName("intItem")
    val intItem: Int
)
