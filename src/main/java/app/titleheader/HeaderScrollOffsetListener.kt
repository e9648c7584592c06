/*
 * Animates a dynamic title header as its AppBarLayout scrolls, turning each offset into a fraction
 * from 1 when expanded to 0 when collapsed. That fraction sets the bar background, fades and
 * shrinks the badges, divider, avatar, expanded title and context, and fades in the compact title.
 * Sizes are captured once at construction, and lastAlpha lets a repeated fraction skip all work
 * except the title.
 */
package app.titleheader

import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import kotlin.math.abs

class HeaderScrollOffsetListener(
    private val header: DynamicTitleHeaderComponent
) : AppBarLayout.OnOffsetChangedListener {

    private val dividerMaxHeight = header.rootView.resolveDimen(R.dimen.pixel_5dp)
    private val avatarMaxOffset = header.rootView.resolveDimen(R.dimen.pixel_40dp)
    private val collapseThreshold = 0.33f
    /**
     * These heights are read once here, so the listener must be built after the views are laid
     * out; a view not yet measured gives 0, and its height then stays 0.
     */
    private val expandedContextHeight = header.binding.expandedContext.height.toFloat()
    private val expandedTitleHeight = header.binding.expandedTitle.height.toFloat()
    private var lastAlpha = 1f

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // alpha is 1 when fully expanded (offset 0) and 0 when fully collapsed (offset equals
        // minus the scroll range). For example, a range of 300 and an offset of -200 give 100/300
        // ≈ 0.33. A zero scroll range counts as fully expanded.
        val range = appBarLayout.totalScrollRange
        val alpha = if (range == 0) 1f else abs(verticalOffset + range) / range.toFloat()
        // An unchanged fraction skips the layout work below. Because lastAlpha starts at 1, a
        // first call at offset 0 ends here.
        if (alpha == lastAlpha) {
            header.binding.title.alpha = 1 - (alpha * 10)
            return
        }

        val layout = header.binding.barLayout
        // Below 0.33 the bar is mostly collapsed and gets the plain background. A cornerStyle
        // other than 0 or 1 leaves the background unchanged.
        when (header.cornerStyle) {
            1 -> {
                if (alpha < collapseThreshold) {
                    layout.setBackgroundResource(R.drawable.title_bar_rounded_top)
                    ColorPainter.paintBackground(layout, R.color.black_alpha0)
                } else {
                    layout.setBackgroundResource(R.drawable.gradient_title_bar_overlay_rounded_top)
                }
            }
            0 -> {
                if (alpha < collapseThreshold) {
                    layout.background = null
                } else {
                    layout.setBackgroundResource(R.drawable.gradient_title_bar_overlay)
                }
            }
        }

        header.binding.topBadge.alpha = alpha
        header.binding.bottomBadge.alpha = alpha
        val divider = header.binding.divider
        val dividerParams = divider.layoutParams
        dividerParams.height = (dividerMaxHeight * alpha).toInt()
        divider.layoutParams = dividerParams
        header.binding.avatar.alpha = MathUtil.clamp(alpha, 0f, 0.99f)
        val avatarParams = header.binding.avatarAndTagLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Lifts the avatar row by half its own height, plus up to the 40dp offset as it collapses.
        // For example, a height of 100 px, an offset of 120 px and a fraction of 0.5 give -50 - 60
        // = -110.
        avatarParams.topMargin =
            (-header.binding.avatarAndTagLayout.height / 2 - (1 - alpha) * avatarMaxOffset).toInt()
        header.binding.avatarAndTagLayout.layoutParams = avatarParams

        header.binding.expandedTitle.alpha = alpha
        val expandedTitle = header.binding.expandedTitle
        val expandedTitleParams = expandedTitle.layoutParams
        expandedTitleParams.height = (expandedTitleHeight * alpha).toInt()
        expandedTitle.layoutParams = expandedTitleParams
        // The compact title is opaque only at fraction 0 and reaches 0 at fraction 0.1. For
        // example, 0.05 gives 0.5, and larger fractions give negative values.
        header.binding.title.alpha = 1 - (alpha * 10)

        header.binding.expandedContext.alpha = alpha
        val expandedContext = header.binding.expandedContext
        val expandedContextParams = expandedContext.layoutParams
        expandedContextParams.height = (expandedContextHeight * alpha).toInt()
        expandedContext.layoutParams = expandedContextParams

        lastAlpha = alpha
    }
}
