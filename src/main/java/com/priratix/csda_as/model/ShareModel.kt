/*
 * Carries the four text fields of a share (title, link, cover, description) across Android Parcel
 * boundaries. writeToParcel writes them in a fixed order, and the Parcel constructor reads them
 * back in that same order. The two must change together, or fields land in the wrong slots.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

class ShareModel() : Parcelable {
    var title: String = ""   // 标题
    var url: String = ""     // 链接
    var cover: String = ""   // 封面
    var content: String = "" // 描述

    /**
     * The no-argument constructor runs first to set the empty defaults, and then each field is
     * overwritten from the parcel.
     */
    constructor(source: Parcel) : this() {
        title = source.readString()!!
        url = source.readString()!!
        cover = source.readString()!!
        content = source.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(cover)
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareModel> = object : Parcelable.Creator<ShareModel> {
            override fun createFromParcel(source: Parcel): ShareModel = ShareModel(source)
            override fun newArray(size: Int): Array<ShareModel?> = arrayOfNulls(size)
        }
    }
}
