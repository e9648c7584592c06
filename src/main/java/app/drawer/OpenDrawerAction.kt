/*
 * Callback object that opens the main activity's drawer, passing true.
 */
package app.drawer

import com.syrino.android.contexts.MBApplication

object OpenDrawerAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        MBApplication.mainActivity.openDrawer(true)
    }
}
