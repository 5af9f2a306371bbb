/*
 * Carries a dialog's title, description and optional button values as integers that can be written
 * to a Parcel.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creator.ParcelCreator

@Keep
data class ContentDialog(
    val title: Int = 0,
    val description: Int = 0,
    val negativeButton: Int? = null,
    val positiveButton: Int? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeInt(description)
        // Each nullable value is written as a 0 or 1 presence flag, followed by the value only
        // when it is present. For example, negativeButton null and positiveButton 7 give the ints
        // 0, 1, 7 after title and description.
        if (negativeButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(negativeButton)
        }
        if (positiveButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(positiveButton)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDialog>  = ParcelCreator(13)
    }
}
