/*
 * Holds the settings a table-of-contents component reads, and runs the reset of a course's
 * progress. Each setter returns the model itself, so calls can be chained while it is built.
 * deleteCourseProgress marks the model busy and starts the service call in the given scope. On
 * success or failure it marks the model idle and then calls the matching handler. Nothing is
 * notified if a handler was never set, so handlers should be set before a reset starts.
 */
package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TableOfContentsModel(
    val courseProgressService: CourseProgressService,
    private val scope: CoroutineScope
) : BaseComponentModel<TableOfContentsModel>() {
    var showSeeMore = false
    var itemCount = 0
    var forceHeightRecalculation = false
        private set
    var onResetContentHandler: MNAction? = null
        private set
    var onResetContentErrorHandler: MNConsumer<CommandError>? = null
        private set
    var showCurrentProgress = true
    /** Index in the course's flat item list of the item the member viewed last, or -1. */
    var currentItemIndex = -1
    var useSwipeRefreshLayout = true
        private set

    /**
     * Marking busy happens on the calling thread before the coroutine starts, so the busy state is
     * visible at once. Each callback clears it.
     */
    fun deleteCourseProgress(courseId: Long) {
        markBusy()
        scope.launch {
            courseProgressService.deleteCourseProgress(
                courseId,
                {
                    // The model goes idle before the handler runs, so a handler that reads the
                    // busy state already sees idle.
                    markIdle()
                    onResetContentHandler?.run()
                },
                { error ->
                    markIdle()
                    onResetContentErrorHandler?.accept(error)
                }
            )
        }
    }

    /**
     * Every setter uses apply and returns this, so it can be chained, for example
     * setItemCount(5).setShowSeeMore(true).
     */
    fun setForceHeightRecalculation(forceHeightRecalculation: Boolean) = this.apply {
        this.forceHeightRecalculation = forceHeightRecalculation
    }

    fun setItemCount(itemCount: Int) = this.apply {
        this.itemCount = itemCount
    }

    fun setOnResetContentErrorHandler(onResetContentErrorHandler: MNConsumer<CommandError>) = this.apply {
        this.onResetContentErrorHandler = onResetContentErrorHandler
    }

    fun setOnResetContentHandler(onResetContentHandler: MNAction) = this.apply {
        this.onResetContentHandler = onResetContentHandler
    }

    fun setShowCurrentProgress(show: Boolean) = this.apply {
        showCurrentProgress = show
    }

    fun setShowSeeMore(showSeeMore: Boolean) = this.apply {
        this.showSeeMore = showSeeMore
    }

    fun setSwipeToRefreshEnabled(enabled: Boolean) = this.apply {
        useSwipeRefreshLayout = enabled
    }
}
