/*
 * Fuel deserializer that returns the response body unchanged as a byte array, for callers that
 * need the raw bytes.
 */
package app.network.convert

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response

class ByteArrayConverter : Deserializable<ByteArray> {
    override fun deserialize(response: Response): ByteArray {
        return response.body().toByteArray()
    }
}
