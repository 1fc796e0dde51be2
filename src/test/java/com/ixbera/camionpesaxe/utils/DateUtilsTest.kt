/*
 * Tests formatearFecha. It reads text dates as yyyy-MM-dd or dd/MM/yyyy, with or without time, and
 * also Date objects. It writes them by a one-letter code or by a pattern, and gives null for
 * anything it cannot handle.
 */
package com.ixbera.camionpesaxe.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    @Test
    fun leOsFormatosCoñecidosEEscribeSegundoSistemaOuPatron() {
        // V and v give dd/MM/yyyy HH:mm:ss, and G and g give yyyy-MM-dd HH:mm:ss. A date without
        // time gets 00:00:00.
        assertEquals("10/03/2025 08:05:09", formatearFecha("2025-03-10 08:05:09", 'V'))
        assertEquals("2025-03-10 08:05:09", formatearFecha("10/03/2025 08:05:09", 'g'))
        assertEquals("2025-03-10 00:00:00", formatearFecha("10/03/2025", 'G'))
        assertEquals("10/03/2025 00:00:00", formatearFecha("2025-03-10", 'v'))
        assertEquals("2025-03-10", formatearFecha("10/03/2025 08:05:09", "yyyy-MM-dd"))
        assertEquals("08:05", formatearFecha("2025-03-10 08:05:09", "HH:mm"))
        // GregorianCalendar months count from 0, so 2 is March.
        val data = java.util.GregorianCalendar(2025, 2, 10, 8, 5, 9).time
        assertEquals("2025-03-10 08:05:09", formatearFecha(data, 'G'))
        assertEquals("10/03/2025", formatearFecha(data, "dd/MM/yyyy"))
    }

    @Test
    fun sinDataOuInvalidaDaNull() {
        // Null, blank text, dash placeholders and words give null from both overloads.
        for (s in listOf(null, "", "  ", "--/--/---- --:--", "--/--/----", "onte")) {
            assertNull(s, formatearFecha(s, 'V'))
            assertNull(s, formatearFecha(s, "yyyy-MM-dd"))
        }
        // An unknown code or a rejected pattern gives null rather than an exception.
        assertNull(formatearFecha("2025-03-10", 'X'))
        assertNull(formatearFecha(Date(), 'X'))
        assertNull(formatearFecha(null as Date?, 'G'))
        assertNull(formatearFecha(null as Date?, "dd/MM/yyyy"))
        assertNull(formatearFecha(Date(), "patrón QQ"))
    }
}
