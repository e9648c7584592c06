package app.bugreport

import android.view.View
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

/** Function that should be passed as callbacks for lambdas
 * in LogsFragment
 *
 * @param fragment the parent fragment
 */
class LogsClickListener private constructor(
    private val fragment: LogsFragment,
    private val adapter: LogsFragment.LogsAdapter,
    private val action: Int
):View.OnClickListener {

    // Argument order selects the action: adapter first shares the logs
    constructor(
        adapter: LogsFragment.LogsAdapter,
        fragment : LogsFragment,
    ) : this(
        fragment, adapter, 0
    )

    // Fragment first scrolls to the last log entry
    constructor(
        fragment : LogsFragment,
        adapter: LogsFragment.LogsAdapter,
    ) : this(
        fragment, adapter, 1
    )

    /**
     * Which action runs is chosen by the order of the constructor arguments.
     */
    override fun onClick(v: View?) {
        with (fragment) {
            when (action) {
                0 -> {
                    // The qualified name picks this class's adapter rather than a member of the
                    // fragment.
                    this@LogsClickListener.adapter.shareLogs(requireContext())
                    return
                }
                else -> {
                    // With no items this scrolls to position -1.
                    recycler.scrollToPosition(this@LogsClickListener.adapter.itemCount - 1)
                    return
                }
            }
        }
    }
}
