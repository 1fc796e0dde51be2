package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * expiresAt is in epoch seconds. Every field but success may be absent and then reads as null.
 */
data class LoginResponse(
    @SerializedName("success")   val success: Boolean,
    @SerializedName("token")     val token: String? = null,
    @SerializedName("userId")    val userId: Int? = null,
    @SerializedName("empresaId") val empresaId: Int? = null,
    @SerializedName("expiresAt") val expiresAt: Long? = null,
    @SerializedName("error")     val error: String? = null,
    @SerializedName("data")      val data: UserData? = null
)
