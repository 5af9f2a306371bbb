/*
 * Holds one video entry read from JSON through Moshi key names, and writes itself to a Parcel by
 * hand. Its helpers derive, from the stored relative paths, a file-name id, a readable sound
 * title, a full video address and a TypeTrending category.
 */
package com.ixlefen.craze.challenge.funfest.filters.data.model

import com.squareup.moshi.Json

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcel.ParcelableCreator

@Keep
data class Video(
    @Json(name = "id")
    val id: String,
    @Json(name = "url_video")
    val videoUrl: String = "",
    @Json(name = "url_thumb")
    val thumbnailUrl: String = "",
    @Json(name = "caption")
    val caption: String = "",
    @Json(name = "credit")
    val credit: String = "",
    @Json(name = "hashtag")
    val hashtag: String = "",
    @Json(name = "heart")
    val heart: String = "",
    @Json(name = "sound_url")
    val soundUrl: String = "",
    @Json(name = "emoji_config")
    val emojiConfig: EmojiConfig = EmojiConfig(),
) : Parcelable {

    /**
     * File name without its last extension, e.g. "dance/clip_01.mp4" gives "clip_01"; a name with
     * no dot is returned whole.
     */
    val videoIdName: String
        get() {
            val fileName = videoUrl.substringAfterLast("/")
            return fileName.substringBeforeLast(".", fileName)
        }

    /**
     * Takes the last path segment, cuts it at ".m4a" and turns underscores into spaces:
     * "a/b/my_song.m4a" gives "my song".
     */
    fun toSoundName() = this.soundUrl
        .split("/")
        .last()
        .split(".m4a")
        .first()
        .replace("_", " ")

    /**
     * Checks folder names as substrings in this order and returns the first match; a path that
     * matches none of them throws.
     */
    fun toType(): TypeTrending {
        return when {
            videoUrl.contains(TypeTrending.FACE.folderName) -> TypeTrending.FACE
            videoUrl.contains(TypeTrending.DANCE.folderName) -> TypeTrending.DANCE
            videoUrl.contains(TypeTrending.MIMIC.folderName) -> TypeTrending.MIMIC
            videoUrl.contains(TypeTrending.PREDICT.folderName) -> TypeTrending.PREDICT
            videoUrl.contains(TypeTrending.IMITATION.folderName) -> TypeTrending.IMITATION
            videoUrl.contains(TypeTrending.INSIDE_OUT.folderName) -> TypeTrending.INSIDE_OUT
            videoUrl.contains(TypeTrending.GOOD_OR_BAD.folderName) -> TypeTrending.GOOD_OR_BAD
            else -> throw Exception("no value!")
        }
    }

    fun videoUrl() = "https://raw.example/emoji-data/v2/$videoUrl"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each string and then hands off to EmojiConfig, so any reader must consume fields in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(videoUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(caption)
        parcel.writeString(credit)
        parcel.writeString(hashtag)
        parcel.writeString(heart)
        parcel.writeString(soundUrl)
        emojiConfig.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = ParcelableCreator(22)
    }
}
