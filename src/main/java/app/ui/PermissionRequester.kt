package app.ui

import androidx.fragment.app.Fragment
import app.explain.ExplainScope
import app.forward.ForwardScope
import app.permission.ChainTask
import app.permission.PermissionBuilder
import app.ui.fragment.BaseBindingFragment

class PermissionRequester(fragment: BaseBindingFragment) {
    val fragment: Fragment = fragment

    /**
     * The scope's builder and chainTask must be a PermissionBuilder and a ChainTask, or the casts
     * throw.
     */
    fun onExplainRequestReason(scope: ExplainScope, deniedList: List<String>) {
        val builder = scope.builder as PermissionBuilder
        val chainTask = scope.chainTask as ChainTask
        // The explain path passes true; the settings path below passes false with two other
        // strings and the same last one.
        builder.showHandlePermissionDialog(chainTask, true, deniedList, fragment.getString(2132017647), fragment.getString(2132017646), fragment.getString(2132017678))
    }

    fun onForwardToSettings(scope: ForwardScope, deniedList: ArrayList<String>) {
        val builder = scope.builder as PermissionBuilder
        val chainTask = scope.chainTask as ChainTask
        builder.showHandlePermissionDialog(chainTask, false, deniedList, fragment.getString(2132017458), fragment.getString(2132017460), fragment.getString(2132017678))
    }
}
