// Stands for a view of the ExoPlayer UI that the AppLovin SDK bundles (not served): a time bar
// whose scrubber an animator scales.
package com.applovin.exoplayer2.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.View

open class b_2(context: Context) : View(context) {
    var scrubberScale = 1f

    companion object {
        @JvmStatic
        fun a(bar: b_2, animation: ValueAnimator) {
            bar.scrubberScale = animation.animatedValue as Float
            bar.invalidate()
        }
    }
}
