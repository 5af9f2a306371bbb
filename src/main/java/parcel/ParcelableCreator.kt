package parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Sound
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import kotlinx.parcelize.parcelableCreator

/**
 * The CREATOR of the models that write themselves by hand; kind picks the model: 21
 * SoundPresentationModel, 22 Video. Each reads its fields back in the order writeToParcel wrote
 * them; the @Parcelize parts (Sound, EmojiConfig) are read by their own creators.
 */
@Suppress("UNCHECKED_CAST")
class ParcelableCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        21 -> SoundPresentationModel(
            isNoneSong = parcel.readInt() == 1,
            sound = if (parcel.readInt() == 1) parcelableCreator<Sound>().createFromParcel(parcel) else null,
            selected = parcel.readInt() == 1,
            playing = parcel.readInt() == 1,
            playingProgress = parcel.readLong()
        )
        else -> Video(
            id = parcel.readString().orEmpty(),
            videoUrl = parcel.readString().orEmpty(),
            thumbnailUrl = parcel.readString().orEmpty(),
            caption = parcel.readString().orEmpty(),
            credit = parcel.readString().orEmpty(),
            hashtag = parcel.readString().orEmpty(),
            heart = parcel.readString().orEmpty(),
            soundUrl = parcel.readString().orEmpty(),
            emojiConfig = parcelableCreator<EmojiConfig>().createFromParcel(parcel)
        )
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        21 -> arrayOfNulls<SoundPresentationModel>(size)
        else -> arrayOfNulls<Video>(size)
    } as Array<T?>
}
