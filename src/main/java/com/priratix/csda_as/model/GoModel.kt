/*
 * Holds a title and a schema and passes them through a Parcel, writing title and then schema and
 * reading them back in that order. CREATOR rebuilds the object through the Parcel constructor.
 * PayResultModel holds one of these in its go field.
 */
package com.priratix.csda_as.model

import android.os.Parcel
import android.os.Parcelable

class GoModel() : Parcelable {
    var title: String? = null
    var schema: String? = null

    constructor(source: Parcel) : this() {
        title = source.readString()
        schema = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(schema)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoModel> = object : Parcelable.Creator<GoModel> {
            override fun createFromParcel(source: Parcel): GoModel = GoModel(source)
            override fun newArray(size: Int): Array<GoModel?> = arrayOfNulls(size)
        }
    }
}
