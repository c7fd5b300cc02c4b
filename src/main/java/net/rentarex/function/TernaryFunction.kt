/*
 * Single-method interface for three-argument functions, callable with plain invocation syntax.
 */
package net.rentarex.function

@Suppress("unused")
fun interface TernaryFunction<P1, P2, P3, R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
