package app.ui

import androidx.fragment.app.Fragment
import app.ui.fragment.BaseBindingFragment
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

class PermissionRequester(fragment: BaseBindingFragment<*>) {
    val fragment: Fragment = fragment

    /**
     * The scopes show the library's permission dialog (its builder's showHandlePermissionDialog):
     * the explain path asks again; the settings path below sends to the app's settings, with two
     * other strings and the same last one.
     */
    fun onExplainRequestReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, fragment.getString(2132017647), fragment.getString(2132017646), fragment.getString(2132017678))
    }

    fun onForwardToSettings(scope: ForwardScope, deniedList: ArrayList<String>) {
        scope.showForwardToSettingsDialog(deniedList, fragment.getString(2132017458), fragment.getString(2132017460), fragment.getString(2132017678))
    }
}
