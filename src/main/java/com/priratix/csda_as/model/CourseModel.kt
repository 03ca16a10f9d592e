/*
 * Holds a course summary and carries it through a Parcel. The Parcel constructor reads in the
 * exact order writeToParcel writes: id, periods and payed as ints, then booknum, title, cover,
 * price and schema. The class is open, and CourseDetailModel extends it and overrides
 * writeToParcel with its own field order.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

open class CourseModel() : Parcelable {
    var id: Int = 0
    var title: String? = null
    var cover: String? = null
    var price: String? = null
    var schema: String? = null
    var periods: Int = 0
    var payed: Int = 0
    /**
     * Unlike the other strings here, this one defaults to an empty string, not null.
     */
    var booknum: String = ""

    constructor(source: Parcel) : this() {
        id = source.readInt()
        periods = source.readInt()
        payed = source.readInt()
        booknum = source.readString()
        title = source.readString()
        cover = source.readString()
        price = source.readString()
        schema = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(periods)
        writeInt(payed)
        writeString(booknum)
        writeString(title)
        writeString(cover)
        writeString(price)
        writeString(schema)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseModel> = object : Parcelable.Creator<CourseModel> {
            override fun createFromParcel(source: Parcel): CourseModel = CourseModel(source)
            override fun newArray(size: Int): Array<CourseModel?> = arrayOfNulls(size)
        }
    }
}
