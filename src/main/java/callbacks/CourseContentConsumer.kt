package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.CourseContentFragment
import java.io.Serializable

/**
 * Success steps of a course content screen: kind 0, the post is marked viewed and the content
 * loads; kind 1, the card has refreshed and the header shows its new data.
 */
class CourseContentConsumer(private val fragment: CourseContentFragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (kind == 0) fragment.refreshContent() else fragment.populateHeader()
    }
}
