// Stands for an unidentified library's plan builder (not served); only its banner rule type is
// used, with no member.
package app.nav

class NavPlanBuilder {
    class BannerRule(val name: String)
}
