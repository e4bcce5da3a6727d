/*
 * Lists the table tags of a font's table directory through a big-endian duplicate, so the caller's
 * buffer position and byte order stay untouched.
 */
package metadata

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the table list of a font file (OpenType/TrueType). A plain stand-in for the emoji metadata
 * parser: it returns the four-letter tag of each table and throws on a truncated file.
 */
object MetadataListReader {
    fun read(buffer: ByteBuffer): List<String> {
        val font = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        // The table count follows the 4-byte version; each 16-byte record after the 12-byte header
        // starts with its tag.
        val count = font.getShort(4).toInt() and 0xffff
        return List(count) { i ->
            val tag = ByteArray(4)
            font.position(12 + 16 * i)
            font.get(tag)
            String(tag, Charsets.US_ASCII)
        }
    }
}
