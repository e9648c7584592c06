/*
 * Enlarges the area where a view accepts touches by handing its parent a TouchDelegate for a
 * padded copy of the view's hit rectangle. Each side is padded separately, and a null padding
 * leaves that side unchanged.
 */
package ui.interaction

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.syrino.android.app.models.dimensions.MNDimen

/**
 * Class used to expand touch areas.
 */
internal class TouchAreaExpander constructor(
    private val targetView: View,
    private val topPadding: MNDimen?,
    private val leftPadding: MNDimen?,
    private val bottomPadding: MNDimen?,
    private val rightPadding: MNDimen?,
    private val parentView: View
) : Runnable {
    override fun run() {
        val bounds = Rect()
        // getHitRect gives the bounds in the coordinates of the view's parent, which is where the
        // delegate reads them.
        targetView.getHitRect(bounds)
        // Edges move outward: a top of 100 with a padding that resolves to 24 becomes 76.
        bounds.top -= topPadding?.get(targetView.context) ?: 0
        bounds.left -= leftPadding?.get(targetView.context) ?: 0
        bounds.bottom += bottomPadding?.get(targetView.context) ?: 0
        bounds.right += rightPadding?.get(targetView.context) ?: 0

        // A view holds only one touch delegate, so setting it replaces any delegate the parent
        // already had.
        parentView.touchDelegate = TouchDelegate(bounds, targetView)
    }
}
