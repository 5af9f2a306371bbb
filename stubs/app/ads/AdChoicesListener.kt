// Stands for an ad SDK's AdChoices listener (myTarget-style, not served): told which option of
// the AdChoices menu was tapped.
package app.ads

import app.adchoices.AdChoicesAction

interface AdChoicesListener {
    fun onActionClick(action: AdChoicesAction)
}
