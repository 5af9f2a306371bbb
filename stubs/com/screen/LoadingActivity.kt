// Stand-in for the ad library's loading screen (com.screen.LoadingActivity): a full-screen spinner
// that the ad code starts before an interstitial and finishes (request code 1001) when it shows.
package com.screen

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

class LoadingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        })
    }
}
