/*
 * Holds three integers that Gson writes under the keys intCampana, puerto1 and puerto2.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

data class EstadisticasRequest(
    @SerializedName("intCampana") val intCampana: Int,
    @SerializedName("puerto1") val puerto1: Int,
    @SerializedName("puerto2") val puerto2: Int
)
