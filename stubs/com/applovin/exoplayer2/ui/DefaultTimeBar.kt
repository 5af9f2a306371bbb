// Stands for ExoPlayer's DefaultTimeBar as the AppLovin SDK bundles it (not served): a time bar
// whose scrubber an animator scales.
package com.applovin.exoplayer2.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.View

open class DefaultTimeBar(context: Context) : View(context) {
    var scrubberScale = 1f

    companion object {
        /** The scrubber animator's update: takes the animated scale and redraws the bar. */
        @JvmStatic
        fun onScrubberScaleUpdate(bar: DefaultTimeBar, animation: ValueAnimator) {
            bar.scrubberScale = animation.animatedValue as Float
            bar.invalidate()
        }
    }
}
