package app.bugreport

import android.view.View
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

/**
 * Lowers the log text size when [mode] is 0 and raises it for any other mode.
 */
class LogsTextSizeClickListener(val adapter: LogsFragment.LogsAdapter,
                                val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mode 0 makes the text smaller; every other value, including negatives, makes it larger.
        when (mode) {
            0 -> adapter.lowerTextSize()
            else -> adapter.increaseTextSize()
        }
    }

}
