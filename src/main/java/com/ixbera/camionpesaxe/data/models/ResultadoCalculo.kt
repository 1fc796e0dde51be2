/*
 * Holds a set of computed Double values with no serialization annotations; every field defaults to
 * 0.0, so a freshly built instance reads as all zeros until real values are passed.
 */
package com.ixbera.camionpesaxe.data.models

/**
 * As a data class, its copy() lets a caller replace only the fields it recomputes and keep the
 * rest.
 */
data class ResultadoCalculo(
    val descto: Double = 0.0,
    val pesoTotal: Double = 0.0,
    val pesoMedia: Double = 0.0,
    val pesoViandaTot: Double = 0.0,
    val pesoViandaMed: Double = 0.0,
    val nViandaTot: Double = 0.0,
    val nViandaMed: Double = 0.0,
    val rend1: Double = 0.0,
    val rend2: Double = 0.0,
    val rend3: Double = 0.0,
    val rendMed: Double = 0.0,
    val kgNeto: Double = 0.0,
    val udVianda: Double = 0.0,
    val udNViandas: Double = 0.0,
    val pvp: Double = 0.0,
    val importe: Double = 0.0,
    val totPalletes: Double = 0.0,
    val totPesoSacos: Double = 0.0,
    val totPezas: Double = 0.0,
    val numSacos: Double = 0.0,
    val medPesoSacos: Double = 0.0,
    val medPezas: Double = 0.0,
    val kgSaco: Double = 0.0
)
