/*
 * Copies a platform BackEvent into four read-only values when constructed, so later reads never go
 * back to the event; toString prints them under descriptive names.
 */
package androidx.activity

import android.window.BackEvent

class b_2(backEvent: BackEvent) {
    val a = a_2.touchX(backEvent)
    val b = a_2.touchY(backEvent)
    val c = a_2.progress(backEvent)
    val d = a_2.swipeEdge(backEvent)

    override fun toString(): String {
        return "BackEventCompat{touchX=" + this.a + ", touchY=" + this.b + ", progress=" + this.c + ", swipeEdge=" + this.d + "}"
    }
}
