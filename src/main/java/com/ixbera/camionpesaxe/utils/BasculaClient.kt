package com.ixbera.camionpesaxe.utils

import android.util.Log

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.regex.Pattern

/**
 * Opens a new TCP connection for each reading. timeoutMs limits both the connect and every
 * blocking read.
 */
class BasculaClient(
    private val ip: String,
    private val puerto: Int,
    private val timeoutMs: Int = 3000
) {
    companion object {
        private const val TAG = "BASCULA"

        // Patrón para extraer números (con punto o coma como separador decimal)
        private val PATRON_NUMERO = Pattern.compile("-?\\d+(?:[.,]\\d+)?")
    }

    /**
     * Lee el peso de la báscula
     * @return Peso en kilogramos (Int) o null si hay error
     */
    suspend fun leerPeso(): Int? {
        // Closed in finally, so a timeout or a failed read does not leave the socket open.
        var socket: Socket? = null
        return try {
            socket = Socket()
            socket.connect(InetSocketAddress(ip, puerto), timeoutMs)
            // Without soTimeout, readLine could block indefinitely if the scale never sends a line
            // terminator.
            socket.soTimeout = timeoutMs

            val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
            val writer = PrintWriter(socket.getOutputStream(), true)

            // 🔥 Enviar comando DMP (solicitar peso)
            writer.print("DMP\r\n")
            writer.flush()
            Log.d(TAG, "📤 Comando DMP enviado a $ip:$puerto")

            // Leer respuesta
            val respuestaCruda = reader.readLine()
            Log.d(TAG, "📥 Respuesta cruda de báscula: '$respuestaCruda'")

            reader.close()
            writer.close()
            socket.close()

            if (!respuestaCruda.isNullOrEmpty()) {
                // Buscar número con patrón robusto
                val matcher = PATRON_NUMERO.matcher(respuestaCruda)
                // The first numeric run in the line wins. For example, "ST 1234,7 kg" yields
                // "1234,7".
                if (matcher.find()) {
                    val valorTexto = matcher.group()
                        .replace(",", ".")  // Normalizar separador decimal

                    // Truncates toward zero instead of rounding: 1234.7 becomes 1234, and -0.5
                    // becomes 0.
                    val peso = valorTexto.toDouble().toInt()  // ✅ Kilogramos enteros
                    Log.d(TAG, "✅ Peso extraído: $peso kg")

                    return peso
                } else {
                    Log.w(TAG, "⚠️ No se encontró ningún número en: '$respuestaCruda'")
                    return null
                }
            } else {
                Log.w(TAG, "⚠️ Respuesta vacía de la báscula")
                return null
            }
        } catch (e: SocketTimeoutException) {
            Log.e(TAG, "❌ Timeout conectando a báscula ($ip:$puerto)")
            null
        } catch (e: ConnectException) {
            Log.e(TAG, "❌ No se puede conectar a báscula ($ip:$puerto): ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error leyendo báscula: ${e.message}", e)
            null
        } finally {
            socket?.close()
        }
    }
}
