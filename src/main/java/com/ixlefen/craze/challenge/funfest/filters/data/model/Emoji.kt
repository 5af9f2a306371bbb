/*
 * Holds an emoji string and a background flag, which are parcelled as an int and then the string.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creator.ParcelCreator

@Keep
data class Emoji(
    val background: Boolean = false,
    val emoji: String = ""
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes in as 1 or 0, so the reading side must read an int first and treat 1 as
        // true.
        parcel.writeInt(if (background) 1 else 0)
        parcel.writeString(emoji)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emoji>  = ParcelCreator(14)
    }
}
