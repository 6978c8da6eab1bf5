/*
 * Holds one firmware version record read from JSON by Gson, where each @SerializedName maps a JSON
 * key onto a differently named property. It is Parcelable so the record can be passed between
 * Android components. writeToParcel writes the six strings in constructor order, and CREATOR reads
 * them back in that same order.
 */
package com.wl.earbuds.data.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EarbudsVersionBean(
    @SerializedName("version") val versionName: String,
    @SerializedName("page") val fileUrl: String,
    @SerializedName("size") val fileSize: String,
    @SerializedName("md5") val fileMd5: String,
    @SerializedName("release_time") val dateStr: String,
    @SerializedName("describe") val content: String
) : Parcelable {

    /**
     * Properties are written in constructor order, which createFromParcel depends on when it reads
     * them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionName)
        parcel.writeString(fileUrl)
        parcel.writeString(fileSize)
        parcel.writeString(fileMd5)
        parcel.writeString(dateStr)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the static CREATOR field when it rebuilds the bean from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EarbudsVersionBean> {
        override fun createFromParcel(parcel: Parcel): EarbudsVersionBean {
            // Each readString call takes the next value in write order, so the order of these
            // arguments must match the order in writeToParcel, or properties get swapped silently.
            return EarbudsVersionBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EarbudsVersionBean?> {
            return arrayOfNulls(size)
        }
    }

}
