package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

// ── Ler peso da báscula ───────────────────────────────────────────────────────
data class LeerPesoRequest(
    @SerializedName("bascula") val bascula: Int
)
