/*
 * Hosts the app's navigation and applies the user's saved language to every context the activity
 * uses. attachBaseContext reads the language code from preferences through a lazily resolved Koin
 * service. It builds a one-locale list, sets that list as the process default and on the
 * configuration, then wraps the resulting context. onCreate binds navController from the nav host
 * fragment. The pause and resume hooks make sure the shared AdManager singleton exists before
 * forwarding the lifecycle to IronSource.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui

import app.ads.AdManager

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.LocaleList

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ironsource.mediationsdk.IronSource

import androidx.appcompat.app.AppCompatActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import prefs.PrefsService

import wrapper.AppContextWrapper

import java.util.Locale

class MainActivity : AppCompatActivity(), KoinComponent {
    lateinit var navController: NavController
    /**
     * Resolved lazily because attachBaseContext runs before onCreate; SYNCHRONIZED keeps the Koin
     * lookup to a single successful run even if several threads touch it.
     */
    private val prefsLazy: Lazy<PrefsService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PrefsService>() }

    override fun attachBaseContext(newBase: Context) {
        // Apply the saved app language before the activity's resources are used
        val lang = prefsLazy.value.sharedPreferences.getString("pref_language_code", null)?:""
        val resources = newBase.resources
        val configuration = resources.configuration
        // Without a saved language the device's own locale stays.
        val locale = if (lang.isEmpty()) configuration.locales[0] else Locale(lang)
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        val context =
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1) {
                newBase.createConfigurationContext(configuration)
            } else {
                @Suppress("DEPRECATION")
                resources.updateConfiguration(configuration, resources.displayMetrics)
                newBase
            }
        super.attachBaseContext(AppContextWrapper(context))

    }

    fun showFullStartAd() {
        val doAfterAdsEnd: () -> Unit = {

        }
        // Creates the shared AdManager on first use so the !! dereference below has an instance.
        if (AdManager.instance == null) AdManager.instance = AdManager(this)
        AdManager.instance!!.let { ad ->
            val onEventFinish = { doAfterAdsEnd() }
            // The "full_start" placement is shown either with reload or plainly, as
            // AdManager.isReloadEnabled decides; both routes receive the same completion callback.
            if (AdManager.isReloadEnabled(this, "full_start")) {
                ad.interstitial.showWithReload(this, "full_start", onEventFinish)
            } else {
                ad.interstitial.show(this, "full_start", onEventFinish)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // If the fragment is missing or not a NavHostFragment, the exception is only printed and
        // navController is left unset.
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navController = navHostFragment.navController
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        // The AdManager check runs before forwarding the pause to IronSource, as onResume does, so
        // the singleton exists whichever hook runs first.
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onResume(this)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
