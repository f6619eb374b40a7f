/*
 * A title-only row whose item type 0 sets it apart from MediaBean rows.
 */
package com.tuya.smart.album.bean

class MediaTimeBean : IMediaBean {
    var title: String? = null

    override fun getItemType(): Int {
        return 0
    }
}
