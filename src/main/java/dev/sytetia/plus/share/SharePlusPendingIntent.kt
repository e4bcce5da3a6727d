/*
 * One process-wide slot: each write replaces the last, and @JvmField exposes it to Java as a
 * static field with no getter.
 */
package dev.sytetia.plus.share

/**
 * Holds the result of the last share until the activity result hands it on.
 */
object SharePlusPendingIntent {
    @JvmField
    var a: String = ""
}
