/*
 * Immutable bid record with price, URLs, creative markup and extension, where every field is
 * required.
 */
package ads.core

data class BidModel(
    val id: String,
    val impid: String,
    val price: Double,
    val burl: String,
    val crid: String,
    val adm: String,
    val mtype: Int,
    val ext: BidExtension,
) {
    /**
     * Prints all eight fields, including the full adm string.
     */
    override fun toString(): String {
        return "BidModel(id=$id, impid=$impid, price=$price, burl=$burl, crid=$crid, adm=$adm, mtype=$mtype, ext=$ext)"
    }
}
