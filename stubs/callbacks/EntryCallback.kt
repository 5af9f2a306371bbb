// Stands for an unidentified library's merged callback (not served): the kind picks what it does;
// kind 3 pairs a banner rule with a back-stack entry. No caller uses a member.
package callbacks

import app.mediastore.StackEntry
import app.nav.NavPlanBuilder

class EntryCallback(val kind: Int, val rule: NavPlanBuilder.BannerRule, val entry: StackEntry)
