package w2

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response

/** Fuel's Deserializable, with [a] as the call that turns a response into the value. */
interface h_2<out T : Any> : Deserializable<T> {
    fun a(response: f0_2): T

    override fun deserialize(response: Response): T = a(response)
}
