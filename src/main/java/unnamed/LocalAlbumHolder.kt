/*
 * Keeps one shared, mutable list of local albums, which is null until assigned.
 */
package unnamed

import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean

object LocalAlbumHolder {
    var localAlbums: List<LocalAlbumBean>? = null
}
