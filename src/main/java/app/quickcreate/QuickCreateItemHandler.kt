/*
 * A singleton (QuickCreateItemType) -> Unit callback whose invoke does nothing for any item.
 */
package app.quickcreate

import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType

object QuickCreateItemHandler: (QuickCreateItemType) -> Unit {
    override fun invoke(item: QuickCreateItemType) {
    }
}
