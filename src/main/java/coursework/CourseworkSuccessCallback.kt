package coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.CourseContentFragment
import java.io.Serializable

/** The coursework navigation of a course post went through (kind 2): its navigation card goes idle. */
class CourseworkSuccessCallback(private val fragment: CourseContentFragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        fragment.postNavigationModel.markIdle()
    }
}
