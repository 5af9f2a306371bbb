/*
 * Holds one ad request's state: a fixed id and location, plus a mutable bid response, banner data,
 * ad unit and two tracking flags.
 */
package ads.core

data class AppRequest(
    val id: Int,
    val location: String,
    var bidResponse: String?,
    var bannerData: BannerData? = null,
    var adUnit: AdUnit? = null,
    var isTrackedCache: Boolean = false,
    var isTrackedShow: Boolean = false
) {

    /**
     * Prints all seven properties, and null values appear as null.
     */
    override fun toString(): String {
        return "AppRequest(id=$id, location=$location, bidResponse=$bidResponse, bannerData=$bannerData, adUnit=$adUnit, isTrackedCache=$isTrackedCache, isTrackedShow=$isTrackedShow)"
    }
}
