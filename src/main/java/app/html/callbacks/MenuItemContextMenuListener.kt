/*
 * Forwards context-menu creation on a menu item view to its component's model as a long-click
 * signal, adding no menu entries.
 */
package app.html.callbacks

import android.view.ContextMenu
import android.view.View
import com.syrino.android.ui.components.MenuItemComponent

class MenuItemContextMenuListener(private val component: MenuItemComponent) : View.OnCreateContextMenuListener {

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        component.model.signalLongClickListener(component)
    }

}
