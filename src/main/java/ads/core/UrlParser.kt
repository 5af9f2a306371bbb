/*
 * Singleton function wrapping the java.net.URL constructor; malformed strings throw
 * MalformedURLException.
 */
package ads.core

import java.net.URL

class UrlParser private constructor() : (String) -> URL {
    companion object {
        val instance = UrlParser()
    }

    override fun invoke(url: String): URL = URL(url)
}
