/*
 * Holds one sample record as a flat, immutable set of values that Gson maps to and from JSON, with
 * each key spelled exactly like its property. Nothing is computed here: numbers and text are
 * stored as read, so any relation between fields, such as a total matching its readings, depends
 * on whoever fills them. Because every property has a default, Kotlin emits a no-argument
 * constructor, which Gson uses, so a key missing from the JSON leaves 0, 0.0 or an empty string in
 * place, and leaves null only for datFecha. Every property is a val, so a changed record is made
 * with copy().
 */
package com.ixbera.camionpesaxe.data.models

import com.google.gson.annotations.SerializedName

/**
 * Weighing fields come in runs of three numbered readings followed by a Med field and a Tot field,
 * except that the rend run has no Tot. Renaming a property leaves its JSON key unchanged because
 * of SerializedName, while editing a key string changes what is read and written. The data class
 * equals and hashCode compare all properties, so two records that differ in a single weight are
 * unequal.
 */
data class Mostra(
    @SerializedName("intItem") val intItem: Int = 0,
    @SerializedName("datFecha") val datFecha: String? = null,
    @SerializedName("intProvedor") val intProvedor: Int = 0,
    @SerializedName("intCliente") val intCliente: Int = 0,
    @SerializedName("chrAlbaran") val chrAlbaran: String = "",
    @SerializedName("chrTipo") val chrTipo: String = "",
    @SerializedName("intCampana") val intCampana: Int = 0,
    @SerializedName("intPorto") val intPorto: Int = 0,

    @SerializedName("dobParrilla") val dobParrilla: Double = 0.0,
    @SerializedName("dobKgMostra") val dobKgMostra: Double = 0.0,
    @SerializedName("dobKgNetoMostra") val dobKgNetoMostra: Double = 0.0,
    @SerializedName("dobTaraPallet") val dobTaraPallet: Double = 0.0,
    @SerializedName("dobNPalletes") val dobNPalletes: Double = 0.0,
    @SerializedName("dobTotPalletes") val dobTotPalletes: Double = 0.0,

    // Pesaxe en sacos
    @SerializedName("dobFSacos1") val dobFSacos1: Double = 0.0,
    @SerializedName("dobFSacos2") val dobFSacos2: Double = 0.0,
    @SerializedName("dobFSacos3") val dobFSacos3: Double = 0.0,
    @SerializedName("dobFMedSacos") val dobFMedSacos: Double = 0.0,
    @SerializedName("dobFTotSacos") val dobFTotSacos: Double = 0.0,

    // Pesaxe en pezas
    @SerializedName("dobFPezas1") val dobFPezas1: Double = 0.0,
    @SerializedName("dobFPezas2") val dobFPezas2: Double = 0.0,
    @SerializedName("dobFPezas3") val dobFPezas3: Double = 0.0,
    @SerializedName("dobFMedPezas") val dobFMedPezas: Double = 0.0,
    @SerializedName("dobFTotPezas") val dobFTotPezas: Double = 0.0,

    @SerializedName("dobPesoGrm1") val dobPesoGrm1: Double = 0.0,
    @SerializedName("dobPesoGrm2") val dobPesoGrm2: Double = 0.0,
    @SerializedName("dobPesoGrm3") val dobPesoGrm3: Double = 0.0,
    @SerializedName("dobPesoMedia") val dobPesoMedia: Double = 0.0,
    @SerializedName("dobPesoTotal") val dobPesoTotal: Double = 0.0,

    // Peso vianda
    @SerializedName("dobPesoVianda1") val dobPesoVianda1: Double = 0.0,
    @SerializedName("dobPesoVianda2") val dobPesoVianda2: Double = 0.0,
    @SerializedName("dobPesoVianda3") val dobPesoVianda3: Double = 0.0,
    @SerializedName("dobPesoViandaMed") val dobPesoViandaMed: Double = 0.0,
    @SerializedName("dobPesoViandaTot") val dobPesoViandaTot: Double = 0.0,

    // N vianda
    @SerializedName("dobNVianda1") val dobNVianda1: Double = 0.0,
    @SerializedName("dobNVianda2") val dobNVianda2: Double = 0.0,
    @SerializedName("dobNVianda3") val dobNVianda3: Double = 0.0,
    @SerializedName("dobNViandaMed") val dobNViandaMed: Double = 0.0,
    @SerializedName("dobNViandaTot") val dobNViandaTot: Double = 0.0,

    // Rendimiento
    @SerializedName("dobRend1") val dobRend1: Double = 0.0,
    @SerializedName("dobRend2") val dobRend2: Double = 0.0,
    @SerializedName("dobRend3") val dobRend3: Double = 0.0,
    @SerializedName("dobRendMed") val dobRendMed: Double = 0.0,

    @SerializedName("dobUdVianda") val dobUdVianda: Double = 0.0,
    @SerializedName("dobUdNViandas") val dobUdNViandas: Double = 0.0,
    @SerializedName("dobNSacos") val dobNSacos: Double = 0.0,
    @SerializedName("dobKgSaco") val dobKgSaco: Double = 0.0,

    @SerializedName("dobPesoSale") val dobPesoSale: Double = 0.0,
    @SerializedName("dobKgBrutos") val dobKgBrutos: Double = 0.0,
    @SerializedName("dobDescto") val dobDescto: Double = 0.0,
    @SerializedName("dobKgNeto") val dobKgNeto: Double = 0.0,
    @SerializedName("dobPvp") val dobPvp: Double = 0.0,
    @SerializedName("dobImporte") val dobImporte: Double = 0.0
)
