/*
 * Defines the record shape that Gson reads and writes. Each property is bound to a JSON key of the
 * same spelling through @SerializedName, so renaming a Kotlin property leaves the wire format
 * unchanged, while editing an annotation string changes the key that is read and written. The
 * class only holds values: nothing here computes intNeto from the two weights or parses the date
 * strings.
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a key
 * absent from the JSON leaves 0, 0.0, an empty string or null in place. Date fields stay nullable
 * raw strings, and the bol-prefixed fields are held as Int. Being a data class, equality and
 * copy() cover every property.
 */
data class Camion(
    @SerializedName("intItem")          val intItem: Int = 0,
    @SerializedName("intFila")          val intFila: Int = 0,
    @SerializedName("intEmpresa")       val intEmpresa: Int = 0,
    @SerializedName("intNAlbaran")      val intNAlbaran: Int = 0,
    @SerializedName("intAno")           val intAno: Int = 0,
    @SerializedName("datFecha")         val datFecha: String? = null,
    @SerializedName("intProvedor")      val intProvedor: Int = 0,
    @SerializedName("chrEspecie")       val chrEspecie: String = "",
    @SerializedName("intCliente")       val intCliente: Int = 0,
    @SerializedName("intDestino")       val intDestino: Int = 0,
    @SerializedName("intCanpana")       val intCanpana: Int = 0,
    @SerializedName("intPorto")         val intPorto: Int = 0,
    @SerializedName("chrTipo")          val chrTipo: String = "",
    @SerializedName("chrAlbaran")       val chrAlbaran: String = "",
    @SerializedName("intTransporte")    val intTransporte: Int = 0,
    @SerializedName("chrMatricula")     val chrMatricula: String = "",
    @SerializedName("chrNotas")         val chrNotas: String = "",
    @SerializedName("chrRefDocu")       val chrRefDocu: String = "",
    @SerializedName("datFEntra")        val datFEntra: String? = null,
    @SerializedName("intPesoEntra")     val intPesoEntra: Int = 0,
    @SerializedName("datFSale")         val datFSale: String? = null,
    @SerializedName("intPesoSale")      val intPesoSale: Int = 0,
    @SerializedName("intNeto")          val intNeto: Int = 0,
    @SerializedName("smalEstado")       val smalEstado: Int = 0,
    @SerializedName("dobDcto")          val dobDcto: Double = 0.0,
    @SerializedName("dobKgNeto")        val dobKgNeto: Double = 0.0,
    @SerializedName("dobPvp")           val dobPvp: Double = 0.0,
    @SerializedName("dobImporte")       val dobImporte: Double = 0.0,
    @SerializedName("bolGuia")          val bolGuia: Int = 0,
    @SerializedName("chrLink")          val chrLink: String = "",
    @SerializedName("chrDeca")          val chrDeca: String = "",
    @SerializedName("bolPechado")       val bolPechado: Int = 0,
    @SerializedName("intBascula")       val intBascula: Int = 0
)
