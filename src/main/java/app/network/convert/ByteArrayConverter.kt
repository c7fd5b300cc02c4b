package app.network.convert

import w2.f0_2
import w2.h_2

/**
 * Yields the body as raw bytes, with no decoding applied.
 */
class ByteArrayConverter : h_2<ByteArray> {
    override fun a(response: f0_2): ByteArray {
        return response.body().toByteArray()
    }
}
