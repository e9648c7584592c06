package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/** Resets a member's progress through a course. */
interface CourseProgressService {
    suspend fun deleteCourseProgress(courseId: Long): SimpleResult<Boolean, CommandError>

    /** The same reset, reported to [onSuccess] or [onError]. */
    suspend fun deleteCourseProgress(courseId: Long, onSuccess: () -> Unit, onError: (CommandError) -> Unit) =
        when (val result = deleteCourseProgress(courseId)) {
            is SimpleResult.Success -> onSuccess()
            is SimpleResult.Failure -> onError(result.error)
        }
}
