/*
 * Runs one of several table-of-contents follow-ups picked by an integer id. Id 0 deletes the
 * course progress for the driver's space id, and ids 1 and 2 clear the driver's
 * shouldAvoidHandlingErrors flag. Any other id clears that flag and closes the loading dialog.
 */
package app.tableofcontents

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class TableOfContentsAction(
    private val id: Int,
    private val parent: TableOfContentsDriver,
) : MNAction, Serializable {
    constructor(parent: TableOfContentsDriver, id: Int) : this(id, parent)

    @Throws(Throwable::class)
    override fun runThrows() {
        when (id) {
            0 -> { parent.tableOfContentsComposite.model.deleteCourseProgress(parent.spaceId) }

            1 -> { parent.shouldAvoidHandlingErrors = false }

            2 -> { parent.shouldAvoidHandlingErrors = false }

            else -> {
                parent.shouldAvoidHandlingErrors = false
                LoadingDialog.close()
            }
        }
    }
}
