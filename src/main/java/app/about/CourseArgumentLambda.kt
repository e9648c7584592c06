/*
 * Supplies the popup's "course" argument as a Course, falling back to Course.EMPTY when the
 * argument is absent or null.
 */
package app.about

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import java.io.Serializable

internal class CourseArgumentLambda(private val popup: FullTableOfContentsPopup) :
    () -> Course<Any> {
    override fun invoke(): Course<Any> {
        return (popup.getArgumentSafe<Serializable?>("course", null) ?: Course.EMPTY) as Course<Any>
    }

}
