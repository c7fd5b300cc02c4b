package w2

/** Fuel's Response. */
typealias f0_2 = com.github.kittinunf.fuel.core.Response
