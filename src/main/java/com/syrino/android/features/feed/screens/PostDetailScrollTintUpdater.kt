/*
 * Scroll callback that turns the list's scroll position into a fraction and repaints the
 * fragment's container background with it. The three callback arguments are never read; everything
 * comes from the fragment's recycler and layout managers. With useTint the fraction sets the alpha
 * of a dark or light base color. Without it, the fraction blends the post's theme button color
 * with white or black.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable

class PostDetailScrollTintUpdater(
    val fragment: PostDetailFragment,
    val useTint : Boolean
) : MNTriConsumer<RecyclerModel, Int, Int>, Serializable {
    override fun accept(
        t    : RecyclerModel?,
        t1   : Int?,
        t2   : Int?
    ) {
        // Past the first item the fraction is fixed at 0.7. Otherwise it is the scroll offset
        // divided by linearLayoutManagerLazy's value, clamped to 0.3..0.7 with tint or 0..0.7
        // without. For example, offset 50 over 400 gives 0.125, which becomes 0.3 with tint and
        // stays 0.125 without.
        val scrollTrigger = if (fragment.layoutManagerLazy.value.findFirstVisibleItemPosition() > 0) {
            .7f
        }
        else {
            (fragment.recyclerComponent.recycler!!.computeVerticalScrollOffset().toFloat() / fragment.linearLayoutManagerLazy.value.toInt()).coerceIn(
                if (useTint) .3f else 0f, .7f
            )
        }

        if (useTint) {
            // The base color is picked by ifDarkLight between black and semantic_placeholder, with
            // scrollTrigger as its alpha.
            fragment.withContainerBackgroundTint(
                ViewHelper.adjustColorAlpha(
                    fragment.resolveColor(
                        ifDarkLight(
                            R.color.black,
                            R.color.semantic_placeholder
                        )
                    ), scrollTrigger
                )
            )
        }
        else {
            // White is used when the button color is light and black otherwise, blended with the
            // button color by scrollTrigger.
            fragment.withContainerBackgroundColor(
                ViewHelper.blendColors(
                    fragment.postCard.contextTheme.buttonColor.get(fragment),
                    fragment.resolveColor(
                        if (fragment.postCard.contextTheme.isButtonColorLight) {
                            R.color.white
                        }
                        else {
                            R.color.black
                        }
                    ),
                    scrollTrigger
                )
            )
        }
    }
}
