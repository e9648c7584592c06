@file:JvmName("ViewGroupKt")

package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.recyclerview.widget.RecyclerView

/** An inflater for the view's context. */
val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** Removes every direct child with the id [viewId]. */
fun ViewGroup.deleteViewsWithId(@IdRes viewId: Int) {
    for (index in childCount - 1 downTo 0) {
        if (getChildAt(index).id == viewId) removeViewAt(index)
    }
}

val RecyclerView.isScrolledToTop: Boolean
    get() = !canScrollVertically(-1)

val RecyclerView.isScrolledToBottom: Boolean
    get() = !canScrollVertically(1)

fun RecyclerView.scrollToTop() = scrollToPosition(0)

fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) scrollToPosition(count - 1)
}

/** Whether the list's latest scroll went toward its start; true until it has scrolled (the list opens at its start). */
@Composable
fun LazyListState.wasLastScrollUp(): Boolean {
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    var scrolledUp by remember(this) { mutableStateOf(true) }
    val index = firstVisibleItemIndex
    val offset = firstVisibleItemScrollOffset
    if (index != previousIndex || offset != previousOffset) {
        scrolledUp = index < previousIndex || (index == previousIndex && offset < previousOffset)
        previousIndex = index
        previousOffset = offset
    }
    return scrolledUp
}
