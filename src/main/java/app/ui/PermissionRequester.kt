package app.ui

import androidx.fragment.app.Fragment
import app.ui.fragment.BaseBindingFragment
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ixlefen.craze.challenge.funfest.filters.R

class PermissionRequester(fragment: BaseBindingFragment<*>) {
    val fragment: Fragment = fragment

    /**
     * The scopes show the library's permission dialog (its builder's showHandlePermissionDialog):
     * the explain path asks again; the settings path below sends to the app's settings, with two
     * other strings and the same last one.
     */
    fun onExplainRequestReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, fragment.getString(R.string.permission_message), fragment.getString(R.string.permission_allow), fragment.getString(R.string.permission_not_now))
    }

    fun onForwardToSettings(scope: ForwardScope, deniedList: ArrayList<String>) {
        scope.showForwardToSettingsDialog(deniedList, fragment.getString(R.string.permission_go_settings_message), fragment.getString(R.string.permission_go_settings), fragment.getString(R.string.permission_not_now))
    }
}
