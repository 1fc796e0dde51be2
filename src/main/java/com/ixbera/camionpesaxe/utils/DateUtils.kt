package com.ixbera.camionpesaxe.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formatea una fecha Date según el SERVIDOR del sistema
 * @param fecha Objeto Date a formatear
 * @param sistema G o V (cualquier otro valor devuelve null)
 * @return String formateado o null si fecha es null o sistema desconocido
 */
fun formatearFecha(fecha: Date?, sistema: Char): String? {
    if (fecha == null) return null
    // Lowercase 'g' and 'v' are accepted as well.
    return when (sistema.uppercaseChar()) {
        'G' -> SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", //mysql format
            Locale.getDefault()
        ).format(fecha)

        'V' -> SimpleDateFormat(
            "dd/MM/yyyy HH:mm:ss",
            Locale.getDefault()
        ).format(fecha)

        else -> null
    }
}

/**
 * Formatea una fecha Date según un patrón personalizado
 * @param fecha Objeto Date a formatear
 * @param patron Patrón de formato: "dd/MM/yyyy HH:mm:ss" o "yyyy-MM-dd HH:mm:ss"
 * @return String formateado o null si fecha es null
 */
fun formatearFecha(fecha: Date?, patron: String): String? {
    // Output uses the device default locale, so the digits and symbols follow that locale.
    if (fecha == null) return null
    return try {
        // An invalid pattern throws IllegalArgumentException, which becomes null here.
        SimpleDateFormat(patron, Locale.getDefault()).format(fecha)
    } catch (e: Exception) {
        null
    }
}

/**
 * Convierte y formatea una fecha desde String según el SERVIDOR del sistema
 * @param fecha String con la fecha en cualquier formato conocido
 * @param sistema G o V (cualquier otro valor devuelve null)
 * @return String formateado o null si fecha inválida o sistema desconocido
 */
fun formatearFecha(fecha: String?, sistema: Char): String? {
    // These placeholder strings mean "no date" and are treated like null or blank input.
    val sinFechaHora = "--/--/---- --:--"
    val sinFecha = "--/--/----"
    if (fecha.isNullOrBlank() || fecha == sinFechaHora || fecha == sinFecha) {
        return null
    }

    // 1. Parsear el String a Date
    val fmts = listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    )

    // Built on every call; SimpleDateFormat is not thread-safe, so these must not be hoisted into
    // a shared instance.
    var d: Date? = null
    for (fmt in fmts) {
        try {
            val t = fmt.parse(fecha)
            if (t != null) {
                d = t
                break
            }
        } catch (_: Exception) {
        }
    }

    // None of the four patterns matched.
    if (d == null) return null

    // 2. Usar la función existente para formatear según sistema
    return formatearFecha(d, sistema)
}

/**
 * Convierte y formatea una fecha desde String según un patrón personalizado
 * @param fecha String con la fecha en cualquier formato conocido
 * @param patron Patrón de formato: "dd/MM/yyyy HH:mm:ss" o "yyyy-MM-dd HH:mm:ss"
 * @return String formateado o null si fecha inválida
 */
fun formatearFecha(fecha: String?, patron: String): String? {
    // Same placeholders and parse order as the sistema overload; only the output formatting
    // differs.
    val sinFechaHora = "--/--/---- --:--"
    val sinFecha = "--/--/----"
    if (fecha.isNullOrBlank() || fecha == sinFechaHora || fecha == sinFecha) {
        return null
    }

    // 1. Parsear el String a Date
    val fmts = listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    )

    var d: Date? = null
    for (fmt in fmts) {
        try {
            val t = fmt.parse(fecha)
            if (t != null) {
                d = t
                break
            }
        } catch (_: Exception) {
        }
    }

    if (d == null) return null

    // 2. Usar la función existente con patrón
    return formatearFecha(d, patron)
}
