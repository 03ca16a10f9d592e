/*
 * Carries one feed item, with optional nested author, share and video models, so it can pass
 * between screens as a Parcelable. writeToParcel flattens the strings, then the ints, then the
 * three nested models. The Parcel constructor rebuilds them in that sequence, and CREATOR is the
 * entry point Android uses to do so.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the headline feed and the content shown by the detail screen. type -100 is an ad,
 * 90 a description-only row. Fields are written and read in the same order.
 */
class HotModel() : Parcelable {
    var id: String? = null
    var title: String? = null
    var desc: String? = null
    var cover: String? = null
    var type_txt: String? = null
    var createtime: String? = null
    var schema: String? = null
    var views: String? = null
    var type: Int = 0
    /**
     * Pins the Java getter name to getIs_video, so Java callers and reflection see exactly that
     * name.
     */
    @get:JvmName("getIs_video")
    var is_video: Int = 0
    var isliked: Int = 0
    var like_cnt: Int = 0
    var cmt_cnt: Int = 0
    var position: Int = 0
    var author: AuthorModel? = null
    var shareinfo: ShareModel? = null
    var video: VideoModel? = null

    /**
     * Runs the empty primary constructor first, then overwrites each field from the parcel. A
     * string or nested model written as null comes back null.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        title = source.readString()
        desc = source.readString()
        cover = source.readString()
        type_txt = source.readString()
        createtime = source.readString()
        schema = source.readString()
        views = source.readString()
        type = source.readInt()
        is_video = source.readInt()
        isliked = source.readInt()
        like_cnt = source.readInt()
        cmt_cnt = source.readInt()
        position = source.readInt()
        // Each nested read gets that class's own loader so the parcel can instantiate it;
        // writeParcelable only accepts these because AuthorModel, ShareModel and VideoModel are
        // Parcelable.
        author = source.readParcelable(AuthorModel::class.java.classLoader)
        shareinfo = source.readParcelable(ShareModel::class.java.classLoader)
        video = source.readParcelable(VideoModel::class.java.classLoader)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(desc)
        writeString(cover)
        writeString(type_txt)
        writeString(createtime)
        writeString(schema)
        writeString(views)
        writeInt(type)
        writeInt(is_video)
        writeInt(isliked)
        writeInt(like_cnt)
        writeInt(cmt_cnt)
        writeInt(position)
        writeParcelable(author, flags)
        writeParcelable(shareinfo, flags)
        writeParcelable(video, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotModel> = object : Parcelable.Creator<HotModel> {
            override fun createFromParcel(source: Parcel): HotModel = HotModel(source)
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<HotModel?> = arrayOfNulls(size)
        }
    }
}
