package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

// ── Login ─────────────────────────────────────────────────────────────────────
data class LoginRequest(
    @SerializedName("usuario")  val usuario: String,
    @SerializedName("password") val password: String
)
