/*
 * Single-method interface for one-argument functions, callable with plain invocation syntax.
 */
package net.rentarex.function

@Suppress("unused")
fun interface UnaryFunction<P, R> {
    operator fun invoke(p: P): R
}
