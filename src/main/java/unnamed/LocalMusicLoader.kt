/*
 * Reads every audio entry in the external media store into Song objects, ordered by the store's
 * title key. Each duration is turned into a minutes:seconds string. getSongs passes the context's
 * ContentResolver to querySongs, which walks the cursor once and then closes it.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.tuya.smart.audiospectrum.api.bean.Song

object LocalMusicLoader {

    fun getSongs(context: Context): List<Song> {
        val resolver = context.contentResolver
        return querySongs(resolver)
    }

    private fun formatDuration(time: Int): String {
        // Integer division drops the sub-second part, so 125999 ms becomes 125 s, which prints as
        // 2:05.
        val duration = time / 1000
        val second = duration % 60
        // Only seconds are padded to two digits; minutes are not, so 4500000 ms prints as 75:00.
        return if (second < 10) {
            "${duration / 60}:0$second"
        } else {
            "${duration / 60}:$second"
        }
    }

    private fun querySongs(resolver: ContentResolver): List<Song> {
        val songs: MutableList<Song> = ArrayList()
        val cursor = resolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
            null, null,
            MediaStore.Audio.Media.TITLE_KEY
        )
        // A null cursor or a cursor with no rows yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            val titleIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val idIdx: Int = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
            val pathIdx: Int = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            val artistIdx: Int = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
            val durationIdx: Int = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
            do {
                val id = cursor.getLong(idIdx)
                val title = cursor.getString(titleIdx)
                val artist = cursor.getString(artistIdx)
                val path = cursor.getString(pathIdx)
                val duration = formatDuration(cursor.getInt(durationIdx))
                // A null artist is stored as an empty string, while title and path are passed
                // through as read.
                songs.add(Song(id, title, path, artist ?: "", duration))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return songs
    }

}
