/*
 * Singleton zero-argument function that returns the shared ReporterFactory instance rather than a
 * new one.
 */
package ads.core

public class ReporterProvider private constructor() : () -> Any {
    companion object {
        public val instance: ReporterProvider = ReporterProvider()
    }

    override fun invoke(): Any {
        return ReporterFactory.instance
    }
}
