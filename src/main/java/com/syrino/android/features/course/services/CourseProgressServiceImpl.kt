/*
 * Adapts the callback-based NetworkPresenter.deleteCourseProgress into a suspend call that returns
 * a SimpleResult. The success callback completes a CompletableDeferred with Success(true), and the
 * failure callback completes it with Failure carrying the CommandError.
 */
package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Implementation of CourseProgressService that wraps the existing NetworkPresenter.
 */
class CourseProgressServiceImpl : CourseProgressService {

    override suspend fun deleteCourseProgress(courseId: Long): SimpleResult<Boolean, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<Boolean, CommandError>>()
        NetworkPresenter.deleteCourseProgress(
            MBApplication.mainActivity,
            courseId,
            { deferred.complete(SimpleResult.Success(true)) },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until one of the callbacks fires; if neither ever does, this waits until the
        // calling coroutine is cancelled.
        return deferred.await()
    }
}
