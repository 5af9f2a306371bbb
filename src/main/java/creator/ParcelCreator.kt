package creator

import android.os.Parcel
import android.os.Parcelable
import com.ixlefen.craze.challenge.funfest.filters.data.model.Category
import com.ixlefen.craze.challenge.funfest.filters.data.model.ContentDialog
import com.ixlefen.craze.challenge.funfest.filters.data.model.Emoji
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video

/**
 * The CREATOR of the models that write themselves by hand; kind picks the model: 12 Category,
 * 13 ContentDialog, 14 Emoji. Each reads its fields back in the order writeToParcel wrote them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        12 -> {
            val id = parcel.readInt()
            val name = parcel.readString().orEmpty()
            val count = parcel.readInt()
            Category(id, name, List(count) { Video.CREATOR.createFromParcel(parcel) })
        }
        13 -> ContentDialog(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 1) parcel.readInt() else null,
            if (parcel.readInt() == 1) parcel.readInt() else null
        )
        else -> Emoji(parcel.readInt() == 1, parcel.readString().orEmpty())
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        12 -> arrayOfNulls<Category>(size)
        13 -> arrayOfNulls<ContentDialog>(size)
        else -> arrayOfNulls<Emoji>(size)
    } as Array<T?>
}
