/*
 * Lists the files in a named folder under the public DCIM directory and publishes them as
 * VideoLocal entries, most recently modified first.
 */
package app.filters

import android.content.Context
import android.os.Environment
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import java.io.File

suspend fun LocalVideoSource.loadLocalVideos() {
  val applicationContext: Context = MainApplication.instance

  val folderName = applicationContext.getString(R.string.folder_name)

  val path =
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path +
          File.separator +
          folderName

  // listFiles returns null when the folder is missing or unreadable, which gives an empty list;
  // every entry, subfolders included, becomes a VideoLocal.
  localVideos.value = (File(path)
      .listFiles()
      ?.map { file ->
        VideoLocal(
            path = file.path,
            date = file.lastModified()
        )
      }
      ?: emptyList())
      .sortedWith(compareByDescending<VideoLocal> { it.date })
}
