/*
 * Follows app bar scrolling on the space screen. It shrinks the view pager's bottom padding as the
 * bar collapses and fades the title at half the header's height. The full padding is the
 * navigation bar inset plus the bottom tab row height plus 20dp, and it is recomputed on every
 * offset change.
 */
package solmebex

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.utils.AnimationHelper
import kotlin.math.abs

class SolmeBexOffsetListener(
    private val fragment: SolmeBexFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing; for
        // example, a 400px header gives a threshold of -200.
        val threshold = -(fragment.spaceHeaderComponent.rootView.height / 2)
        // Insets are read from the live window.
        val navBarBottom = ViewCompat.getRootWindowInsets(appBarLayout)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        val baseHeight =
            navBarBottom + fragment.resolveDimen(R.dimen.bottom_tab_row_height)
        val viewPagerComponentPaddingBottom =
            baseHeight + fragment.resolveDimen(R.dimen.pixel_20dp)

        // Clamps to 0..full padding; with full padding 180, an offset of -50 gives 130 and an
        // offset of -250 gives 0.
        fun paddingFromOffset(offset: Int): Int =
            offset.coerceIn(0, viewPagerComponentPaddingBottom)

        fragment.binding.viewPagerComponent.root.alterPadding(
            bottom = paddingFromOffset(viewPagerComponentPaddingBottom - abs(verticalOffset))
        )
        fragment.viewPagerComponent.withBottomPadding(
            paddingFromOffset(viewPagerComponentPaddingBottom - abs(verticalOffset))
        )

        // Title Animation
        val titleComponent = fragment.titleComponent
        // The title fades out while the offset is above the threshold and fades back in once
        // scrolled past it. The isTitleFadedOut checks stop each animation from restarting on
        // every offset change.
        if (verticalOffset > threshold && !titleComponent.isTitleFadedOut()) {
            AnimationHelper.fadeOut(fragment.binding.titleComponentBackground)
            titleComponent.fadeOutTitle()
        } else if (verticalOffset <= threshold && titleComponent.isTitleFadedOut()) {
            AnimationHelper.fadeIn(fragment.binding.titleComponentBackground)
            titleComponent.fadeInTitle()
        }
    }
}
