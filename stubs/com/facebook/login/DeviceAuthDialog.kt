// Stand-in for the Facebook SDK's device-login dialog (com.facebook.login). Polling the login
// status needs the network, which is not there, so a poll ends the login as cancelled.
package com.facebook.login

import androidx.fragment.app.DialogFragment

class DeviceAuthDialog : DialogFragment() {
    var cancelled = false
        private set

    /** Cancel: the login is given up and the dialog closes. */
    fun f() {
        cancelled = true
        if (isAdded) dismissAllowingStateLoss()
    }

    /** Poll the login status: with no network the poll fails and the login is cancelled. */
    fun i() {
        if (!cancelled) f()
    }
}
