/*
 * Extends CourseModel with a course's detail fields, a VideoModel list and a ShareModel, and
 * carries them all through a Parcel. It replaces the parent's parcel layout, and its own CREATOR
 * builds this subclass. A CourseDetailModel parcel must be read with this CREATOR, not
 * CourseModel.CREATOR.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

class CourseDetailModel() : CourseModel(), Parcelable {
    var description: String = ""
    var createtime: String = ""
    var apply: String = ""
    var objective: String = ""
    var notice: String = ""
    var isliked: Int = 0
    var like_cnt: Int = 0
    var allow_pay: Int = 0
    var views: Int = 0
    var list: ArrayList<VideoModel>? = null
    var shareinfo: ShareModel? = null

    /**
     * Mirrors writeToParcel: six ints, ten strings, views, then the list and shareinfo. Both
     * sides must change together.
     */
    constructor(source: Parcel) : this() {
        id = source.readInt()
        periods = source.readInt()
        payed = source.readInt()
        isliked = source.readInt()
        like_cnt = source.readInt()
        allow_pay = source.readInt()
        title = source.readString()
        cover = source.readString()
        price = source.readString()
        schema = source.readString()
        apply = source.readString()
        objective = source.readString()
        description = source.readString()
        createtime = source.readString()
        notice = source.readString()
        // Here booknum is the last string, while CourseModel writes it right after payed, so the
        // two layouts cannot be swapped for one another.
        booknum = source.readString()
        views = source.readInt()
        // Each element is rebuilt by VideoModel.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        list = source.createTypedArrayList(VideoModel.CREATOR)
        // The ShareModel class loader lets the parceled class be found. A null shareinfo written
        // by writeParcelable reads back as null.
        shareinfo = source.readParcelable(ShareModel::class.java.classLoader)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(periods)
        writeInt(payed)
        writeInt(isliked)
        writeInt(like_cnt)
        writeInt(allow_pay)
        writeString(title)
        writeString(cover)
        writeString(price)
        writeString(schema)
        writeString(apply)
        writeString(objective)
        writeString(description)
        writeString(createtime)
        writeString(notice)
        writeString(booknum)
        writeInt(views)
        writeTypedList(list)
        // flags is passed through so ShareModel gets the same write flags as this object.
        writeParcelable(shareinfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseDetailModel> = object : Parcelable.Creator<CourseDetailModel> {
            override fun createFromParcel(source: Parcel): CourseDetailModel = CourseDetailModel(source)
            override fun newArray(size: Int): Array<CourseDetailModel?> = arrayOfNulls(size)
        }
    }
}
