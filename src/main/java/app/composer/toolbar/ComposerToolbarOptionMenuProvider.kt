/*
 * Produces one of several objects for the toolbar option menu, keyed by animationIndex. Index 0
 * gives a view binding, 1 to 4 give slide animations, and any other index gives the component's
 * undo menu item. Each call creates a new object.
 */
package app.composer.toolbar

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent

class ComposerToolbarOptionMenuProvider(
    private val component: ComposerToolbarOptionMenuComponent,
    private val animationIndex: Int
) : () -> Any {

    // <editor-fold desc="Public Methods">
    override fun invoke(): Any = when (animationIndex) {
        // Indices 1 through 4 all go to createAnimation, which switches on the same index a second
        // time to pick the resource.
        1 -> createAnimation()
        2 -> createAnimation()
        3 -> createAnimation()
        4 -> createAnimation()
        // Index 0 binds the generated binding to the component's root view. Negative indices and
        // indices of 5 or more fall to createUndoMenuItem.
        0 -> ComponentComposerToolbarOptionMenuBinding.bind(component.rootView)
        else -> component.createUndoMenuItem()
    }
    // </editor-fold>

    // <editor-fold desc="Private Helpers">
    private fun createAnimation(): Animation = with(component.viewContext) {
        // Only indices 1 to 4 reach this method, so the else branch serves index 4 (slide out
        // right).
        when (animationIndex) {
            1 -> AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
            2 -> AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
            3 -> AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
            else -> AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        }
    }
    // </editor-fold>
}
