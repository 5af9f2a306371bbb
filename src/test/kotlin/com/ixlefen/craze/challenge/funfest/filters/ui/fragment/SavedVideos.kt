package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The media scanner as a device runs it: it answers the app's callback (Robolectric's only records). */
@Implements(MediaScannerConnection::class)
class AnsweringScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, types: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            callback?.onScanCompleted(paths[0], Uri.fromFile(File(paths[0])))
        }
    }
}

/** A video saved as on Android 10: the gallery makes its entry in DCIM/<folder_name>, the file is written there. */
fun saveInGallery(name: String): File {
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/EmojiChallenge")
    }
    val uri = RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
    return File(gallery().getValue(uri)).apply { parentFile!!.mkdirs(); writeText(name) }
}

/** The gallery's entries: each one's Uri and file. */
fun gallery(): Map<Uri, String> {
    val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
    return RuntimeEnvironment.getApplication().contentResolver.query(videos, columns, null, null, null)!!.use {
        generateSequence { if (it.moveToNext()) ContentUris.withAppendedId(videos, it.getLong(0)) to it.getString(1) else null }.toMap()
    }
}

/** The gallery folder the app saves into: DCIM/<folder_name>. */
fun savedFolder() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "EmojiChallenge")

/** Robolectric puts DCIM outside the external storage root: both are one folder, as on a device, for the app's FileProvider. */
fun oneStorageFolder() {
    val storage = File(RuntimeEnvironment.getApplication().filesDir, "storage").toPath()
    ShadowEnvironment.setExternalStorageDirectory(storage)
    ShadowEnvironment.setExternalStoragePublicDirectory(storage)
}
