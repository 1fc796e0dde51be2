/*
 * Maps a user JSON object whose fields are all nullable, so absent keys yield null instead of
 * errors.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * esAdmin is read from the snake_case key es_admin and alone has a default, false.
 */
data class UserData(
    @SerializedName("nombre") val nombre: String?,
    @SerializedName("nif") val nif: String?,
    @SerializedName("empresa_nombre") val empresa_nombre: String?,
    @SerializedName("empresa_cif") val empresa_cif: String?,
    @SerializedName("empresa_region") val empresa_region: String?,
    @SerializedName("empresa_puerto_defecto") val empresa_puerto_defecto: Int?,
    @SerializedName("empresa_web") val empresa_web: String?,
    @SerializedName("empresa_tfno") val empresa_tfno: String?,
    @SerializedName("es_admin") val esAdmin: Boolean = false
)
