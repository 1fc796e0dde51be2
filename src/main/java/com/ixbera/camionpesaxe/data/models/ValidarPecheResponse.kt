/*
 * Holds the server's reply to a validarpeche call; Gson reads the fields from the JSON keys
 * success and mensaje.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class ValidarPecheResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("mensaje") val mensaje: String
)
