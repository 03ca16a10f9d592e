package com.priratix.csda_as.event

import android.os.Parcel
import android.os.Parcelable
import com.priratix.csda_as.model.HotModel

/**
 * Broadcast under Constants.HOT_EVENT when the detail screen changes a content's like or comment
 * count, so the feed can update its row. module "0" is a content, "1" a course.
 */
class HotEvent() : Parcelable {
    var model: HotModel = HotModel()
    var module: String? = null

    constructor(model: HotModel?, module: String?) : this() {
        if (model != null) this.model = model
        this.module = module
    }

    constructor(source: Parcel) : this() {
        model = source.readParcelable(HotModel::class.java.classLoader) ?: HotModel()
        module = source.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(model, flags)
        writeString(module)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotEvent> = object : Parcelable.Creator<HotEvent> {
            override fun createFromParcel(source: Parcel): HotEvent = HotEvent(source)
            override fun newArray(size: Int): Array<HotEvent?> = arrayOfNulls(size)
        }
    }
}
