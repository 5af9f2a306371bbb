/*
 * Wraps one of several unrelated jobs, depending on the constructor used, and reuses the same
 * three fields for each. With a RoomDatabase, it hands out one compiled statement for getSql() at
 * a time. The first caller claims it through an AtomicBoolean. Other callers get a freshly
 * compiled one, and releaseStatement frees the shared one again. With a picture result and
 * listener, it forwards the shutter and the final result once. With a Context, it caches one
 * MenuItemWrapperICS per SupportMenuItem.
 */
package app.common

import T8.Q0_2

import android.content.Context
import android.media.MediaActionSound
import android.view.MenuItem

import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.picture.PictureRecorder

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

abstract class DatabaseHolder {
    /**
     * Holds the lazily compiled shared statement in the Room role. In the Q0_2 role it holds an
     * AtomicBoolean. release() reads it as the Exception to report.
     */
    @JvmField
    var statementLazy: Serializable? = null

    /**
     * Holds the RoomDatabase, Context, PictureResult.Stub or Q0_2 value stored by the constructor.
     * Each method casts it to the type it expects, so calling a method meant for another
     * constructor throws ClassCastException.
     */
    @JvmField
    var helperDelegate: Any? = null

    /**
     * Holds the statement's in-use flag, the picture listener, or the menu wrapper map, which is
     * created on first use.
     */
    @JvmField
    var context: Any? = null

    constructor(context: Context?) {
        helperDelegate = context
    }

    /**
     * The flag starts false, so the first statement() call receives the shared statement.
     */
    constructor(database: RoomDatabase) {
        this.helperDelegate = database
        context = AtomicBoolean(false)
        statementLazy = lazy { createStatement() } as Serializable
    }

    constructor(result: PictureResult.Stub?, listener: PictureRecorder.PictureResultListener?) {
        helperDelegate = result
        context = listener
    }

    constructor(id: Int, name: String?) {
        this.statementLazy = AtomicBoolean()
        this.helperDelegate = Q0_2(id, name)
        this.context = L.f_2(id, 5)
    }

    constructor()

    fun statement(): SupportSQLiteStatement {
        val database = helperDelegate as RoomDatabase
        database.assertNotMainThread()
        // Only the caller that flips false to true gets the cached statement, which is compiled on
        // first access. While it is held, callers get a new statement that releaseStatement will
        // not recognise.
        if ((context as AtomicBoolean).compareAndSet(false, true)) {
            return (statementLazy as Lazy<*>).value as SupportSQLiteStatement
        }

        return createStatement()
    }

    /**
     * Compiles a new statement on the writable database on every call. It must not run on the main
     * thread or inside a suspending transaction.
     */
    fun createStatement(): SupportSQLiteStatement {
        val sql = getSql()
        val supportSQLiteOpenHelper = helperDelegate!! as RoomDatabase
        supportSQLiteOpenHelper.assertNotMainThread()
        supportSQLiteOpenHelper.assertNotSuspendingTransaction()
        return supportSQLiteOpenHelper.openHelper.writableDatabase.compileStatement(sql)
    }

    abstract fun getSql(): String

    /**
     * Does nothing when no listener was given.
     */
    fun notifyCapture(muted: Boolean) {
        val listener = context as PictureRecorder.PictureResultListener?
        listener?.let {
            // The engine has the CameraView play the shutter sound when not muted and sound is on,
            // then posts the shutter callback on the UI thread.
            it.onPictureShutter(muted)
        }
    }

    /**
     * Items that are not SupportMenuItem are returned unchanged. A support item is wrapped only
     * once, so repeated calls return the same wrapper instance; helperDelegate serves as the
     * wrapper's Context.
     */
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        var covered = item
        if (covered is SupportMenuItem) {
            val support = covered
            if (context == null) {
                context = SimpleArrayMap<SupportMenuItem, MenuItem?>()
            }
            covered = (context as SimpleArrayMap<SupportMenuItem, MenuItem?>).getOrDefault(support, null)
            if (covered == null) {
                covered = MenuItemWrapperICS(helperDelegate as Context?, support)
                (context as SimpleArrayMap<SupportMenuItem, MenuItem?>).put(support, covered)
            }
        }
        return covered
    }

    fun getHelper(): V8.a_2? {
        return (helperDelegate as Q0_2).a
    }

    abstract fun reset()

    /**
     * Clearing the listener and result after delivery makes any later call a no-op.
     */
    open fun release() {
        val listener = context as PictureRecorder.PictureResultListener?
        if (listener != null) {
            listener.onPictureResult(helperDelegate as PictureResult.Stub?, statementLazy as Exception?)
            context = null
            helperDelegate = null
        }
    }

    /**
     * Compares by identity, so only the shared statement clears the flag; freshly compiled ones
     * leave it untouched.
     */
    fun releaseStatement(statement: SupportSQLiteStatement) {
        if (statement === (statementLazy as Lazy<*>).value) {
            (context as AtomicBoolean).set(false)
        }
    }
}
