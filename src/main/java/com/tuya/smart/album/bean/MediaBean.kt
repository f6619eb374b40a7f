/*
 * Holds one picked media item (name, content URI, MIME type, creation time, duration, selection
 * flag) and lets it travel between Android components as a Parcelable. MIME checks go to MimeType,
 * and duration text comes from VideoDurationFormatter.
 */
package com.tuya.smart.album.bean

import android.content.ContentResolver
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import unnamed.VideoDurationFormatter

class MediaBean() : IMediaBean, Parcelable {
    var name: String? = null
    var mediaUri: Uri? = null
    var mimeType: String? = null
    var createTime: Long = 0
    var duration: Long = 0
    var isSelect: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side without
     * the other shifts every later field.
     */
    private constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        mediaUri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        createTime = parcel.readLong()
        duration = parcel.readLong()
        // The selection flag travels as one byte: 1 for true, 0 for false.
        isSelect = parcel.readByte() != 0.toByte()
    }

    val durationString: String
        get() = VideoDurationFormatter.formatDuration(duration)

    override fun getItemType(): Int {
        // 1 marks a media row; MediaTimeBean returns 0 for title rows.
        return 1
    }

    fun isVideo(): Boolean {
        return MimeType.isVideo(mimeType)
    }

    fun isImage(): Boolean {
        return MimeType.isImage(mimeType)
    }

    fun isFileUri(): Boolean {
        // True only for a file scheme URI; a content URI or a null mediaUri gives false.
        return ContentResolver.SCHEME_FILE == mediaUri?.scheme
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(mediaUri, flags)
        parcel.writeString(mimeType)
        parcel.writeLong(createTime)
        parcel.writeLong(duration)
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework can find it and rebuild beans from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MediaBean> {
        override fun createFromParcel(parcel: Parcel): MediaBean {
            return MediaBean(parcel)
        }

        override fun newArray(size: Int): Array<MediaBean?> {
            return arrayOfNulls(size)
        }
    }

}
