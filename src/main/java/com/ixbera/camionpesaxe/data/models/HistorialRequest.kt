package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

// HISTORIAL
data class HistorialRequest(
    @SerializedName("intCanpana") val intCanpana: Int,
    @SerializedName("puerto1")    val puerto1: Int,
    @SerializedName("puerto2")    val puerto2: Int
)
