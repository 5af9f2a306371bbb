// Stand-in for the publisher's language/onboarding module (its onboarding pages), which no
// registry serves: only what the app's pager adapter calls. The app never shows these pages.
package onboarding

import androidx.fragment.app.Fragment

/** The module's image page (argument "ONBOARDING_ITEM"). */
class ImageOnboardingFragment : Fragment()

/** The module's native-ad page (argument "BUNDLE_NATIVE_RES "); ads are off, so it stays empty. */
class AdOnboardingFragment : Fragment()
