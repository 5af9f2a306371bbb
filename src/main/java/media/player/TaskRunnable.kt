package media.player

import A0.v0_2
import A5.o_2
import A5.s_2
import android.app.Activity
import android.os.HandlerThread
import app.emoji.camera.CaptureCountdown
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import com.facebook.appevents.l_2
import com.facebook.appevents.n_2
import com.facebook.internal.q_2
import com.facebook.internal.t_2
import com.facebook.internal.u_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2_2
import com.inmobi.media.C1_2
import kotlin.jvm.internal.B_2

/**
 * type picks the branch, and target must be the class that branch casts to, or a
 * ClassCastException is thrown. Any unlisted type reaches the last branch, so target must then be
 * a C1_2.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val target = (target as SoundPlayerHolder)
                // This reposts itself every 200 ms. Once the player throws IllegalStateException,
                // nothing is reposted and the polling stops.
                try {
                    target.currentPosition = target.player.currentPosition.toLong()
                    target.updateProgress()
                    target.handler.postDelayed(
                        TaskRunnable(
                            target,
                            0
                        ), 200L
                    )
                } catch (e: IllegalStateException) {
                }
            }

            1 -> {
                target as EmojiTakePictureView
                val counter = B_2()
                target.uiHandler.post(CaptureCountdown(target, counter))
            }

            2 -> {
                val reason = target as n_2
                // The call is skipped when K4.a_2.b reports true for the class. Any Throwable is
                // passed to K4.a_2.a rather than thrown.
                if (!K4.a_2.b(com.facebook.appevents.f_2::class.java)) {
                    try {
                        com.facebook.appevents.f_2.d(reason)
                    } catch (e: Throwable) {
                        K4.a_2.a(com.facebook.appevents.f_2::class.java, e)
                    }
                }
            }

            3 -> {
                val indexer = target as v4.h_2
                if (!K4.a_2.b(v4.h_2::class.java)) {
                    try {
                        indexer.b()
                    } catch (e: Throwable) {
                        K4.a_2.a(v4.h_2::class.java, e)
                    }
                }
            }

            4 -> {
                val observer = target as E4.e_2
                if (!K4.a_2.b(E4.e_2::class.java)) {
                    try {
                        val activityReference = observer.b
                        // Exceptions are swallowed here. Only other Throwables, such as Errors,
                        // reach the outer handler.
                        try {
                            val rootView = A4.c_2.b(activityReference.get() as Activity?)
                            val activity = activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (child in E4.c_2.a(rootView)) {
                                    if (w4.f_2.b(child)) {
                                        continue
                                    }
                                    val text = E4.c_2.d(child)
                                    // Only children with text of 1 to 300 characters are passed
                                    // on. Children for which w4.f_2.b is true are skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        i7.e_2.K(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        K4.a_2.a(E4.e_2::class.java, e)
                    }
                }
            }

            5 -> {
                q_2.g((target as q_2))
            }

            6 -> {
                val request = target as t_2
                val result = u_2.b(request.b)
                request.a.e(result)
            }

            7 -> {
                target as l_2
            }

            8 -> {
                (target as DeviceAuthDialog).i()
            }

            9 -> {
                val source = target as u5.h_2
                val task = B7.a_2(source, 28)
                (source.d as v5.m_2).e(task)
            }

            10 -> {
                (target as v0_2).c()
            }

            11 -> {
                val collector = target as s_2
                val eventTime = collector.i()
                collector.O(eventTime, 1028, o_2(eventTime, 3))
                collector.h.o()
            }

            12 -> {
                val reference = target as E5.f_2
                // The d flag makes this run once. Later runs on the same reference do nothing.
                if (!reference.d) {
                    reference.c?.f(reference.b)
                    reference.f.n.remove(reference)
                    reference.d = true
                }
            }

            13 -> {
                (target as com.google.android.exoplayer2.drm.a_2).f(null)
            }

            14 -> {
                (target as G0.g_2).j()
            }

            15 -> {
                (target as O0.e_2).g()
            }

            16 -> {
                (target as HandlerThread).quit()
            }

            17 -> {
                (target as m6.d_2).w()
            }

            18 -> {
                (target as A6.f_2).d(false)
            }

            19 -> {
                val view = target as F6.k_2
                val surface = view.j
                // Listeners get L(null) only while a surface exists. Both fields are nulled
                // afterwards, so running again releases nothing twice.
                if (surface != null) {
                    for (listener in view.b) {
                        listener.b.L(null)
                    }
                }
                val texture = view.i
                texture?.release()
                surface?.release()
                view.i = null
                view.j = null
            }

            20 -> {
                (target as CarouselLayoutManager).u0()
            }

            22 -> {
                val tracker = target as O6.c_2
                // c is cleared before either call below. If the drag helper's f() is true, a(b) is
                // called. Otherwise x(b) is called only when h is 2.
                tracker.c = false
                val behavior = tracker.e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.f()) {
                    tracker.a(tracker.b)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.b)
                }
            }

            23 -> {
                (target as m7.d_2).t(true)
            }

            24 -> {
                val endIcon = target as m7.j_2
                val popupShowing = endIcon.h.isPopupShowing
                endIcon.t(popupShowing)
                // m records the popup state that was just passed to t.
                endIcon.m = popupShowing
            }

            25 -> {
                (target as TextInputLayout).f.requestLayout()
            }

            26 -> {
                (target as Z7.d_2).a(false)
            }

            27 -> {
                InMobiAudio.a(target as InMobiAudio)
            }

            28 -> {
                A2_2.a(target as A2_2)
            }

            else -> {
                C1_2.a(target as C1_2)
            }
        }
    }
}
