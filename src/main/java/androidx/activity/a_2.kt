/*
 * Wraps the platform BackEvent constructor and its four getters as plain functions, so b_2 can
 * copy a back gesture's touch position, progress and swipe edge through one object.
 */
package androidx.activity

import android.window.BackEvent

internal object a_2 {
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun progress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun swipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun touchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun touchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
