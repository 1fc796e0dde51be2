// A small stand-in, for tests and trials, for the truck scale (a TCP device) that can't be had here.
// It listens on 127.0.0.1 and answers each "DMP" request line, as utils/BasculaClient sends it,
// with one reply line holding the current weight in whole kg, e.g. "ST,GS, 12345 kg".
package com.ixbera.camionpesaxe.stubs

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException

class BasculaStub @JvmOverloads constructor(@Volatile var peso: Int, port: Int = 0) {
    private val socketServidor = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    private val conexions = java.util.concurrent.ConcurrentHashMap.newKeySet<Socket>()

    /** The bound port (known from construction on). */
    val port: Int get() = socketServidor.localPort

    fun start(): BasculaStub {
        Thread({
            while (!socketServidor.isClosed) {
                val s = try { socketServidor.accept() } catch (e: SocketException) { break }
                conexions += s
                Thread({ atender(s) }, "bascula-stub-conexion").apply { isDaemon = true }.start()
            }
        }, "bascula-stub").apply { isDaemon = true }.start()
        return this
    }

    private fun atender(s: Socket) = try {
        s.use {
            val lector = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.US_ASCII))
            val saida = s.getOutputStream()
            while (true) {
                val liña = lector.readLine() ?: break
                // Only DMP ("dame o peso") is understood; anything else gets no answer.
                if (liña.trim().equals("DMP", ignoreCase = true)) {
                    saida.write("ST,GS, $peso kg\r\n".toByteArray(Charsets.US_ASCII))
                    saida.flush()
                }
            }
        }
    } catch (_: Exception) {
    } finally { conexions -= s }

    fun stop() {
        socketServidor.close()
        conexions.forEach { runCatching { it.close() } }
    }
}
