/*
 * Unlike provider.Provider, the value may be null and this is not a Kotlin function type.
 */
package functions

/** A lookup that yields one value, possibly null, when invoked. */
interface Provider {
    fun invoke(): Any?
}
