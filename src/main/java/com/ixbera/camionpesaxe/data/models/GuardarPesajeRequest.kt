package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

// ── Guardar Pesaje ────────────────────────────────────────────────────────────
data class GuardarPesajeRequest(
    @SerializedName("modo")   val modo: String,
    @SerializedName("camion") val camion: Camion
)
