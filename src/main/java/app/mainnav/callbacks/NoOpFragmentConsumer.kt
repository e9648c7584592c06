/*
 * A fragment callback with an empty body, for callers that require one.
 */
package app.mainnav.callbacks

import com.syrino.android.ui.fragments.MBFragment

object NoOpFragmentConsumer : (MBFragment) -> Unit {
    override fun invoke(it: MBFragment) {}
}
