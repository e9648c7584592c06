package coursework

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The coursework navigation failed (kind 6): the navigation card goes idle and the error shows. */
class CourseworkErrorCallback(private val fragment: CourseContentFragment, private val kind: Int) :
    MNConsumer<CommandError?>, Serializable {
    override fun acceptThrows(error: CommandError?) {
        fragment.postNavigationModel.markIdle()
        DialogUtil.showError(error ?: CommandError.genericError())
    }
}
