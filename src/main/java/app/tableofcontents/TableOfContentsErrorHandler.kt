/*
 * Handles table-of-contents callbacks as one serializable consumer picked by an integer id. Id 0
 * expects a LegacyButtonComponent and opens the full table of contents popup for the driver's
 * course. Every other id expects a CommandError, clears the driver's shouldAvoidHandlingErrors
 * flag and shows the error, and any id other than 0, 1 and 2 also closes the loading dialog first.
 * The casts are unchecked against T, so an input of the wrong type throws ClassCastException.
 */
package app.tableofcontents

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class TableOfContentsErrorHandler<T>(
    private val id: Int,
    private val parent: TableOfContentsDriver,
) : MNConsumer<T>, Serializable {
    constructor(parent: TableOfContentsDriver, id: Int) : this(id, parent)

    @Throws(Throwable::class)
    override fun acceptThrows(input: T) {
        when (id) {
            0 -> {
                val c = input as LegacyButtonComponent
                FullTableOfContentsPopup.createForCourse(parent.course).show()
            }
            1 -> {
                val e = input as CommandError
                parent.shouldAvoidHandlingErrors = false
                DialogUtil.showError(e)
            }
            2 -> {
                val e = input as CommandError
                parent.shouldAvoidHandlingErrors = false
                DialogUtil.showError(e)
            }
            else -> {
                val e = input as CommandError
                parent.shouldAvoidHandlingErrors = false
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
        }
    }
}
