/*
 * Maps a font from a content URI without copying it. The descriptor and stream are closed by use
 * once mapped, which does not end the mapping, so the returned buffer stays readable.
 */
package typeface

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FontFiles {
    /**
     * Maps the font file at uri read-only into memory. Returns null when the file cannot be opened
     * or mapped.
     */
    fun mmap(context: Context, uri: Uri): ByteBuffer? {
        return try {
            // A null descriptor yields null too, and a missing file throws FileNotFoundException,
            // an IOException, which is caught below.
            context.contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
                FileInputStream(pfd.fileDescriptor).use { input ->
                    val channel = input.channel
                    channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                }
            }
        } catch (e: IOException) {
            null
        }
    }
}
