/*
 * Tests BasculaClient against scales played by local sockets. One is the shared fake scale from
 * Entorno. The others are one-shot servers that record the client's request line and send a chosen
 * reply. The cases cover a good reading, a reply with no number, a port nobody listens on and a
 * scale that never answers.
 */
package com.ixbera.camionpesaxe.utils

import com.ixbera.camionpesaxe.Entorno
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BasculaClientTest {

    /**
     * leerPeso suspends, so runBlocking holds the test thread until it returns a weight or null.
     */
    private fun ler(porto: Int) = runBlocking { BasculaClient("127.0.0.1", porto, 1500).leerPeso() }

    /** A one-shot scale on 127.0.0.1 that answers [resposta]; gives the reading and the request line. */
    private fun conBascula(resposta: String): Pair<Int?, String?> =
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { ss ->
            var pedido: String? = null
            // Serves a single connection: it records the first line received and answers with the
            // reply plus CRLF.
            val fio = thread {
                ss.accept().use { s ->
                    pedido = s.getInputStream().bufferedReader().readLine()
                    s.getOutputStream().write("$resposta\r\n".toByteArray())
                }
            }
            val peso = ler(ss.localPort)
            fio.join(2000)
            peso to pedido
        }

    @Test
    fun leOPesoDaBascula() {
        Entorno.preparar()
        val peso = Entorno.bascula.peso
        // The fake scale is shared, so its previous weight is put back even when the assertion
        // fails.
        Entorno.bascula.peso = 14230
        try {
            assertEquals(14230, ler(Entorno.bascula.port))
        } finally {
            Entorno.bascula.peso = peso
        }
    }

    @Test
    fun primeiroNumeroEnKgEnteiros_senNumeroOuSenBasculaNull() {
        // The first number wins and decimals are cut, not rounded: 1234,7 gives 1234, and the
        // trailing 80 is ignored. The request line is DMP.
        assertEquals(1234 to "DMP", conBascula("ST,GS, 1234,7 kg T 80"))
        assertEquals(null to "DMP", conBascula("ERR,OL, ---- kg"))
        // The socket is closed before the read, so nothing listens on that port and the read gives
        // null.
        val libre = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertNull(ler(libre))

        // A scale that never answers: the reading times out and the client closes its connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { ss ->
            var fin: Int? = null
            // After the request it waits up to 5000 ms for more bytes. A read() of -1 means the
            // client closed the connection, while a timeout leaves fin null.
            val fio = thread { ss.accept().use { s -> s.soTimeout = 5000; val r = s.getInputStream().bufferedReader(); r.readLine(); fin = runCatching { r.read() }.getOrNull() } }
            assertNull(ler(ss.localPort))
            fio.join(6000)
            assertEquals(-1, fin)
        }
    }
}
