/*
 * Builds a typeface from the first font whose resultCode is 0, applying style over it; instance is
 * a shared default.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.emoji2.text.g
import java.io.IOException

/**
 * Builds a typeface from fonts a font provider returned. A plain stand-in: it loads the first font
 * that came back OK and applies the style, and returns null when none can be opened.
 */
class TypefaceFactory {
    fun createFromFonts(context: Context, fonts: Array<g.FontInfo>, style: Int): Typeface? {
        // For codes 1, 0, 0 the second font is chosen; an empty array or no zero code returns null
        // before any file is opened.
        val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
        return try {
            context.contentResolver.openFileDescriptor(font.source, "r")?.use {
                Typeface.create(Typeface.Builder(it.fileDescriptor).build(), style)
            }
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        val instance = TypefaceFactory()
    }
}
