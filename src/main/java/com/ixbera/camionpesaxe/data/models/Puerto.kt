/*
 * Pairs an integer codigo with a nombre, bound to same-named JSON keys.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class Puerto(
    @SerializedName("codigo") val codigo: Int,
    @SerializedName("nombre") val nombre: String
)
