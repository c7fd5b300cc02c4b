/*
 * An enum with one constant, SUCCESS, for a rating's outcome.
 */
package app.coroutines

/** The outcome of a flavour rating. */
enum class RatingState {
    SUCCESS
}
