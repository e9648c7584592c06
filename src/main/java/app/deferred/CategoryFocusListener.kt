/*
 * Repaints a category view's 2dp background stroke on each focus change, with colors picked by
 * ifDarkLight, and on gaining focus also scrolls the adapter to that holder's caret.
 */
package app.deferred

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder

class CategoryFocusListener(
    val adapter: ExternalNetworkCategoryAdapter,
    val holder: ExternalNetworkCategoryViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ColorPainter.paintBackgroundStroke(
                view,
                R.dimen.pixel_2dp,
                ifDarkLight(R.color.white, R.color.semantic_placeholder)
            )
            // Posting defers the scroll until after this focus callback returns, so it runs on a
            // later pass of the view's message queue rather than inside the focus change.
            adapter.scrollView.post(CategoryBindRunnable(adapter, holder, 1))
        } else {
            ColorPainter.paintBackgroundStroke(
                view,
                R.dimen.pixel_2dp,
                ifDarkLight(R.color.white_alpha30, R.color.semantic_placeholder)
            )
        }
    }
}
