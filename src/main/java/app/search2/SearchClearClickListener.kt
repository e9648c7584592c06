/*
 * Handles clear clicks in a search bar in one of two modes set by clickType: 0 clears only when
 * focused, and any other value signals the model, sets clearClicked, empties the input and search
 * term, then calls onFieldCleared.
 */
package app.search2

import android.view.View
import com.syrino.android.app.component.searchbar.SearchBarComponent

class SearchClearClickListener(
    val component: SearchBarComponent,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(clickType) {
            0 -> component.clearIfFocused()
            else -> {
                component.getModel().signalClearFieldClick()
                component.clearClicked = true
                component.binding().fieldInput.clear()
                component.getModel().setSearchTerm("")
                component.onFieldCleared()
            }
        }
    }
}
