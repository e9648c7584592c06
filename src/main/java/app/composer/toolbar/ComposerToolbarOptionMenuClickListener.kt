/*
 * Handles a click by switching the option menu's view animator to the child at childIndex, with
 * forward or back slide animations chosen by variant. The animations are assigned before the child
 * changes, so the switch plays with the new pair.
 */
package app.composer.toolbar

import android.view.View
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent

class ComposerToolbarOptionMenuClickListener(
    private val menuComponent: ComposerToolbarOptionMenuComponent,
    private val childIndex: Int,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A variant of 0 selects the forward pair. Any other value, such as 1 or -1, falls through
        // to the back pair.
        when (variant) {
            0 -> {
                menuComponent.binding.apply {
                    menuViewAnimator.inAnimation = menuComponent.forwardInAnimation
                    menuViewAnimator.outAnimation = menuComponent.forwardOutAnimation
                    // The child is set after both animations because the view animator applies
                    // whatever in and out animations it holds at the moment the child changes.
                    menuViewAnimator.displayedChild = childIndex
                }
            }
            else -> {
                menuComponent.binding.apply {
                    menuViewAnimator.inAnimation = menuComponent.backInAnimation
                    menuViewAnimator.outAnimation = menuComponent.backOutAnimation
                    menuViewAnimator.displayedChild = childIndex
                }
            }
        }
    }
}
