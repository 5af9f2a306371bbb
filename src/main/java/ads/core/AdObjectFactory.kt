package ads.core

import com.google.android.exoplayer2.database.DatabaseProvider as a_2
import com.google.android.exoplayer2.upstream.cache.SimpleCache as w_2

object AdObjectFactory : (AdManager, ViewConfig, a_2, ClientContext) -> w_2 {
    /**
     * Wraps the manager's adFactory and a ViewContext built from containerId.
     */
    override fun invoke(fc: AdManager, vcp: ViewConfig, dp: a_2, c: ClientContext) =
        w_2(fc.adFactory, ViewContext(vcp.containerId, c), dp)
}
