/*
 * Gson-mapped result of document generation, where only the success flag is required and every
 * other field is nullable.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * The null defaults let Kotlin code build a failed or partial result by passing only success.
 */
data class GenerarDocusResponse(
    @SerializedName("success")   val success: Boolean,
    @SerializedName("chrDeca")   val chrDeca: String? = null,
    @SerializedName("chrAlbNome")val chrAlbNome: String? = null,
    @SerializedName("url")       val url: String? = null,
    @SerializedName("error")     val error: String? = null
)
