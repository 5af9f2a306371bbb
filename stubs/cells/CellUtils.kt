// Stand-in for myTarget's cell reader: the visible cells, and the operator's serving cell.
package cells

import ads.CellSignal
import ads.ServingCell
import android.annotation.SuppressLint
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

object CellUtils {
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getAllCells(manager: TelephonyManager): ArrayList<CellSignal>? {
        val cells = manager.allCellInfo ?: return null
        return cells.mapNotNullTo(ArrayList()) {
            when (it) {
                is CellInfoLte -> CellSignal("lte", it.cellIdentity.ci.toString(), it.cellSignalStrength.dbm)
                is CellInfoGsm -> CellSignal("gsm", it.cellIdentity.cid.toString(), it.cellSignalStrength.dbm)
                is CellInfoWcdma -> CellSignal("wcdma", it.cellIdentity.cid.toString(), it.cellSignalStrength.dbm)
                else -> null
            }
        }
    }

    @JvmStatic
    fun getServingCell(manager: TelephonyManager): ServingCell? =
        manager.networkOperator?.takeIf { it.isNotEmpty() }?.let { ServingCell(it) }
}
