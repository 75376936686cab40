// Stand-in for the talrevo SDK's YPriceBean: a Parcelable config bean the app keeps in MMKV. The app reads
// none of its fields, so it carries none.
package com.talrevo.base.mode

import android.os.Parcel
import android.os.Parcelable

class YPriceBean : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<YPriceBean> {
            override fun createFromParcel(source: Parcel): YPriceBean = YPriceBean()

            override fun newArray(size: Int): Array<YPriceBean?> = arrayOfNulls(size)
        }
    }
}
