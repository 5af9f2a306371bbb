package ads.core

import android.content.Context

/**
 * Each call builds a new VideoCacheFolder from the given Context.
 */
object VideoCacheFolderFactory: (Context) -> VideoCacheFolder {
    override fun invoke(context: Context) = VideoCacheFolder(context)
}
