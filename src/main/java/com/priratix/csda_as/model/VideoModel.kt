/*
 * Carries one video so it can be passed as a Parcelable on its own or nested inside HotModel.
 * writeToParcel emits the ten strings and then the two ints. The Parcel constructor reads them
 * back in that sequence, and CREATOR rebuilds instances for Android.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A playable video: a content's video, a course lesson or a recommendation. video_status: -1 free,
 * 0 locked, 1 playable, 2 proved. Fields are written and read in the same order.
 */
class VideoModel() : Parcelable {
    var id: String? = null
    var vid: String? = null
    var url: String? = null
    var timelen: String? = null
    var filesize: String? = null
    var title: String? = null
    var cover: String? = null
    var type_txt: String? = null
    var schema: String? = null
    var video_desc: String? = null
    var video_status: Int = 0
    /**
     * Fixes the Java getter name at getIs_video so Java code and reflection see that exact name.
     */
    @get:JvmName("getIs_video")
    var is_video: Int = 0

    /**
     * Starts from the empty primary constructor, then fills each field; null strings survive the
     * round trip as null.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        vid = source.readString()
        url = source.readString()
        timelen = source.readString()
        filesize = source.readString()
        title = source.readString()
        cover = source.readString()
        type_txt = source.readString()
        schema = source.readString()
        video_desc = source.readString()
        video_status = source.readInt()
        is_video = source.readInt()
    }

    /**
     * 0 because nothing here is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(vid)
        writeString(url)
        writeString(timelen)
        writeString(filesize)
        writeString(title)
        writeString(cover)
        writeString(type_txt)
        writeString(schema)
        writeString(video_desc)
        writeInt(video_status)
        writeInt(is_video)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModel> = object : Parcelable.Creator<VideoModel> {
            override fun createFromParcel(source: Parcel): VideoModel = VideoModel(source)
            override fun newArray(size: Int): Array<VideoModel?> = arrayOfNulls(size)
        }
    }
}
