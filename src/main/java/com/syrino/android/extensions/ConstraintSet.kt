package com.syrino.android.extensions

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

/** Shows the view in [set], or makes it gone there. */
fun View.toggleShowGone(show: Boolean, set: ConstraintSet) = set.setVisibility(id, if (show) View.VISIBLE else View.GONE)

/** Shows the view in [set], or makes it invisible there. */
fun View.toggleShowInvisible(show: Boolean, set: ConstraintSet) = set.setVisibility(id, if (show) View.VISIBLE else View.INVISIBLE)

/** Pins [viewId] to the top right corner of [anchorId]. */
fun ConstraintSet.toTopRight(@IdRes viewId: Int, @IdRes anchorId: Int) {
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.END)
}

/** Pins [viewId] to the bottom right corner of [anchorId]. */
fun ConstraintSet.toBottomRight(@IdRes viewId: Int, @IdRes anchorId: Int) {
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM)
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.END)
}

/** Centers [viewId] in its parent on both axes. */
fun ConstraintSet.centerInParent(@IdRes viewId: Int) {
    centerHorizontally(viewId, ConstraintSet.PARENT_ID)
    centerVertically(viewId, ConstraintSet.PARENT_ID)
}

/** Sets the height of [viewId], e.g. MATCH_CONSTRAINT to fill between its constraints. */
fun ConstraintSet.matchHeight(@IdRes viewId: Int, height: Int) = constrainHeight(viewId, height)
