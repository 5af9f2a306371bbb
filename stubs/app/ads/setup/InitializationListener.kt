// Stand-in for the Vungle mediation adapter's SDK-initialization listener.
package app.ads.setup

import com.google.android.gms.ads.AdError

interface InitializationListener {
    fun onSuccess()
    fun onFailure(error: AdError)
}
