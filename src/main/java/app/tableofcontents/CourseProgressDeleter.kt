/*
 * Deletes a course's stored progress through the model's service and reports the result to the
 * model's optional callbacks. Both outcomes first return the model to idle, and a null callback
 * means nothing further happens.
 */
package app.tableofcontents

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.course.components.TableOfContentsModel

class CourseProgressDeleter(
    private val model: TableOfContentsModel,
    private val courseId: Long
) {
    suspend fun delete() {
        when (val result = model.courseProgressService.deleteCourseProgress(courseId)) {
            is SimpleResult.Success -> {
                model.markIdle()
                model.onResetContentHandler?.run()
            }

            is SimpleResult.Failure -> {
                model.markIdle()
                model.onResetContentErrorHandler?.accept(result.error)
            }
        }
    }
}
