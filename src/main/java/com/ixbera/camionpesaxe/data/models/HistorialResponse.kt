/*
 * Gson-mapped reply holding a success flag, a list of DocumentoHistorial entries and optional
 * error text.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class HistorialResponse(
    @SerializedName("success")    val success: Boolean,
    @SerializedName("documentos") val documentos: List<DocumentoHistorial> = emptyList(),
    @SerializedName("error")      val error: String? = null
)
