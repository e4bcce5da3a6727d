/*
 * invoke returns non-null Any, so an implementation cannot yield null.
 */
package provider

/** A task that yields one value when invoked; usable wherever a `() -> Any` is wanted, e.g. lazy. */
interface Provider : () -> Any {
    override fun invoke(): Any
}
