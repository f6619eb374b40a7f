/*
 * Carries one address row for the search list, with coordinates defaulting to 0.0 until set. It
 * implements Parcelable by hand, so the secondary constructor and writeToParcel must stay a
 * matched pair.
 */
package com.tuya.smart.map.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * description: UI 列表 Item 用到的数据
 */
data class TuyaSearchAddressResult(
    val poiID: String, val name: String, val address: String,
    var latitude: Double = 0.0, var longitude: Double = 0.0
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them: poiID, name, address,
     * latitude, longitude. A null string comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poiID)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable mechanism can find it and
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TuyaSearchAddressResult> {
        override fun createFromParcel(parcel: Parcel): TuyaSearchAddressResult {
            return TuyaSearchAddressResult(parcel)
        }

        override fun newArray(size: Int): Array<TuyaSearchAddressResult?> {
            return arrayOfNulls(size)
        }
    }
}
