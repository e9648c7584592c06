package tableofcontents

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.TableOfContentsFragment

/**
 * Follow-ups of the table of contents screen; [kind] selects the call site: 0 runs once the
 * course progress was reset and reloads the list the way a pull to refresh does, 2 runs once the
 * server took the contents as seen and clears the course's new-coursework flag.
 */
class TableOfContentsCallback(
    private val fragment: TableOfContentsFragment,
    private val kind: Int
) : MNAction {
    override fun runThrows() {
        when (kind) {
            0 -> fragment.tocComposite.signalOnRefresh()
            else -> fragment.courseFeature.clearHasNewCourseworkFlag()
        }
    }
}
