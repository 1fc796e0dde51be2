package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * The next albarán number of the year asked for.
 */
data class NuevoAlbaranResponse(
    @SerializedName("success")    val success: Boolean,
    @SerializedName("intAlbaran") val intAlbaran: Int? = null
)
