/*
 * Applies a value handed to this consumer to a CourseImpl, either replacing its content list or
 * updating its progress, and then runs onNext; the kind fixed at construction picks which update
 * happens.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import java.io.Serializable

class CourseContentConsumer<T : Any>(val course: CourseImpl, val onNext: MNAction, val kind: Int): MNConsumer<T>, Serializable {

   override fun acceptThrows(value: T) {
      generatedAccept(this.kind, value, course, onNext)
   }



   // kind selects which course update this consumer performs before continuing
   private fun generatedAccept(kind: Int, param: Any, course: CourseImpl, onNext: MNAction) {
      when(kind){
         0 -> {
            course.setCourseContent(param as ListData<CourseContentTinyData>)
            onNext.run()
         }
         1 -> {
            course.updateCourseProgress(param as CourseProgressData)
            // Kind 1 differs from the default branch only here: after the progress update, the
            // content is reset to a newly built, empty ListData before onNext runs.
            course.setCourseContent(ListData())
            onNext.run()
         }
         else -> {
            course.updateCourseProgress(param as CourseProgressData)
            onNext.run()
         }
      }
   }
}
