package androidx.activity

import android.window.BackEvent

/**
 * a is touchX, b touchY, c progress, d swipeEdge, all copied at construction.
 */
class b_2(backEvent: BackEvent) {
    val a = a_2.d(backEvent)
    val b = a_2.e(backEvent)
    val c = a_2.b(backEvent)
    val d = a_2.c(backEvent)

    override fun toString(): String {
        return "BackEventCompat{touchX=" + this.a + ", touchY=" + this.b + ", progress=" + this.c + ", swipeEdge=" + this.d + "}"
    }
}
