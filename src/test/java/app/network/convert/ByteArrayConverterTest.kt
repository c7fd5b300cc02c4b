/*
 * Serves a fixed byte body from a local HTTP server on a free port, fetches it with Fuel through
 * ByteArrayConverter, and checks that the bytes come back unchanged.
 */
package app.network.convert

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.response
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ByteArrayConverterTest {
    @Test
    fun fuelHandsTheBodyOverAsRawBytes() {
        // The body includes zero and negative bytes, which a trip through text could alter.
        val body = byteArrayOf(0, -1, -2, 'a'.code.toByte(), 10, -61)
        // Port 0 lets the system choose a free port. The chosen port is read back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val (_, _, result) = Fuel.get("http://127.0.0.1:${server.address.port}/file").response(ByteArrayConverter())
            assertArrayEquals(body, result.get())
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0)
        }
    }
}
