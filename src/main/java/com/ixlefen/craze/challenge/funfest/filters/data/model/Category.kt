/*
 * Holds a named group of videos that can be written to a Parcel and mapped from its id to a
 * TypeTrending constant.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creator.ParcelCreator

@Keep
data class Category(
    val id: Int = 0,
    val name: String = "",
    val videos: List<Video> = emptyList()
): Parcelable {

    /**
     * Compares id against each listed TypeTrending id in order and returns the first match; an id
     * that matches none of them throws an Exception rather than returning null.
     */
    fun toType() =
        when (id) {
            TypeTrending.TRENDING.id -> TypeTrending.TRENDING
            TypeTrending.FACE.id -> TypeTrending.FACE
            TypeTrending.DANCE.id -> TypeTrending.DANCE
            TypeTrending.PREDICT.id -> TypeTrending.PREDICT
            TypeTrending.IMITATION.id -> TypeTrending.IMITATION
            TypeTrending.MIMIC.id -> TypeTrending.MIMIC
            TypeTrending.INSIDE_OUT.id -> TypeTrending.INSIDE_OUT
            TypeTrending.GOOD_OR_BAD.id -> TypeTrending.GOOD_OR_BAD
            else -> throw Exception("no value!")
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The count comes first so a reader knows how many Video records follow, each written
        // inline by its own writeToParcel.
        parcel.writeInt(videos.size)
        videos.map { item -> item.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category>  = ParcelCreator(12)
    }
}
