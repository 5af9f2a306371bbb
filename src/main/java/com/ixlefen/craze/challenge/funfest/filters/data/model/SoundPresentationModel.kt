/*
 * Carries the display state of one sound entry and writes it to a Parcel in a fixed order: none
 * flag, sound presence flag plus sound, selected, playing, progress.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcel.ParcelableCreator

@Keep
data class SoundPresentationModel(
    val isNoneSong: Boolean = false,
    val sound: Sound?,
    val selected: Boolean = false,
    val playing: Boolean = false,
    val playingProgress: Long = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isNoneSong) 1 else 0)
        // A 0 or 1 marker comes before the sound so a reader can tell whether Sound fields follow;
        // any reader must consume values in this same order.
        if (sound == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sound.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (playing) 1 else 0)
        parcel.writeLong(playingProgress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val SONG_ID_DEFAULT = ""
        @JvmField val CREATOR: Parcelable.Creator<SoundPresentationModel> = ParcelableCreator(21)
    }
}
