/*
 * Holds an author's nick, headface and schema and passes them between Android components as a
 * Parcelable. writeToParcel writes the three strings in that order, and the Parcel constructor
 * reads them back in that same order. CREATOR rebuilds each object through that constructor.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

class AuthorModel() : Parcelable {
    var nick: String? = null
    var headface: String? = null
    var schema: String? = null

    constructor(source: Parcel) : this() {
        nick = source.readString()
        headface = source.readString()
        schema = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(nick)
        writeString(headface)
        writeString(schema)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorModel> = object : Parcelable.Creator<AuthorModel> {
            override fun createFromParcel(source: Parcel): AuthorModel = AuthorModel(source)
            override fun newArray(size: Int): Array<AuthorModel?> = arrayOfNulls(size)
        }
    }
}
