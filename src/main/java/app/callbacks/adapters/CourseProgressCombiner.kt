/*
 * Combines two untyped results into one CourseProgressAndContent, casting the first to
 * CourseProgressData and the second to ListData; a value of another type throws on its cast.
 */
package app.callbacks.adapters

import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.course.data.CourseProgressAndContent

object CourseProgressCombiner :
    (Any?, Any?) -> CourseProgressAndContent {
    override fun invoke(one: Any?, two: Any?): CourseProgressAndContent {
        return CourseProgressAndContent(one as CourseProgressData, two as ListData<*>)
    }
}
