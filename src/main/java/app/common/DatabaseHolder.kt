package app.common

import T8.Q0_2

import android.content.Context
import android.media.MediaActionSound
import android.view.MenuItem

import com.otaliastudios.cameraview.CameraView

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each constructor stores different objects in these three untyped fields, so every method casts
 * them to the shapes its own constructor stored.
 */
abstract class DatabaseHolder {
    @JvmField
    var statementLazy: Serializable? = null

    @JvmField
    var helperDelegate: Any? = null

    @JvmField
    var context: Any? = null

    constructor(context: Context?) {
        helperDelegate = context
    }

    /**
     * statement() and releaseStatement() rely on this layout: a database in helperDelegate, an
     * AtomicBoolean in context and a lazy statement in statementLazy.
     */
    constructor(database: D1.w_2) {
        this.helperDelegate = database
        context = AtomicBoolean(false)
        statementLazy = com.facebook.applinks.b_2.s(app.dispatch.C_2(this, 4))
    }

    constructor(result: d9.l_2?, listener: v9.f_2?) {
        helperDelegate = result
        context = listener
    }

    constructor(id: Int, name: String?) {
        this.statementLazy = AtomicBoolean()
        this.helperDelegate = Q0_2(id, name)
        this.context = L.f_2(id, 5)
    }

    constructor()

    fun statement(): H1.i_2 {
        val database = helperDelegate as D1.w_2
        database.a()
        // Only one caller at a time gets the shared cached statement. While the flag is set, other
        // callers get a newly compiled one.
        if ((context as AtomicBoolean).compareAndSet(false, true)) {
            return (statementLazy as pa.g_2).value as H1.i_2
        }

        return createStatement()
    }

    fun createStatement(): H1.i_2 {
        val sql = getSql()
        val supportSQLiteOpenHelper = helperDelegate!! as D1.w_2
        supportSQLiteOpenHelper.a()
        supportSQLiteOpenHelper.b()
        return supportSQLiteOpenHelper.g().writableDatabase.J(sql)
    }

    abstract fun getSql(): String

    fun notifyCapture(muted: Boolean) {
        val listener = context as v9.f_2?
        listener?.let {
            val cameraViewDelegate = (it as f9.u_2).c as d5.b_2
            if (!muted) {
                val cameraView = cameraViewDelegate.d as CameraView
                if (cameraView.b && cameraView.b) {
                    if (cameraView.s == null) {
                        cameraView.s = MediaActionSound()
                    }
                    cameraView.s.play(MediaActionSound.SHUTTER_CLICK)
                }
            }
            val cameraView = cameraViewDelegate.d as CameraView
            cameraView.l.post(d9.j_2(cameraViewDelegate, 4))
        }
    }

    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        var covered = item
        if (covered is N.b_2) {
            val support = covered
            if (context == null) {
                context = v.m_2()
            }
            // Each support item is wrapped once and cached, so repeated lookups return the same
            // wrapper.
            covered = (context as v.m_2).getOrDefault(support, null) as MenuItem?
            if (covered == null) {
                covered = n.v_2(helperDelegate as Context?, support)
                (context as v.m_2).put(support, covered)
            }
        }
        return covered
    }

    fun getHelper(): V8.a_2? {
        return (helperDelegate as Q0_2).a
    }

    abstract fun reset()

    open fun release() {
        val listener = context as v9.f_2?
        if (listener != null) {
            listener.b(helperDelegate as d9.l_2?, statementLazy as Exception?)
            // Clearing the listener makes a second release() do nothing.
            context = null
            helperDelegate = null
        }
    }

    fun releaseStatement(statement: H1.i_2) {
        // Only releasing the cached instance clears the flag. Statements from createStatement()
        // leave it set.
        if (statement === (statementLazy as pa.g_2).value) {
            (context as AtomicBoolean).set(false)
        }
    }
}
