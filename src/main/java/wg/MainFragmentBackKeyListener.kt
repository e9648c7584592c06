/*
 * Redirects Back on the main fragment's view to the network tab whenever another tab is selected.
 */
package wg

import android.view.KeyEvent
import android.view.View
import com.syrino.android.app.navigation.bottom.MainFragment

class MainFragmentBackKeyListener(val fragment: MainFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !fragment.networkTab.isSelected) {
            fragment.networkTab.select()
            return true
        }
        // Left unconsumed, so the default Back handling runs.
        return false
    }
}
