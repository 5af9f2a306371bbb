package util

import adconfig.AdsConfigProvider
import android.content.Context
import com.google.gson.Gson

/** Reads the stored ad configuration and writes values as JSON. */
object AdConfigUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The stored remote ad configuration, read afresh, and whether ads are on at all. */
    @JvmStatic
    fun getAdConfig(context: Context) = AdsConfigProvider(context)
}
