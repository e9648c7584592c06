/*
 * Responds to a tap on a table-of-contents item, with the behaviour chosen by an integer id. Id 0
 * toggles the item's expansion and refreshes the composite; any other id opens the item in a way
 * that depends on the driver's viewing mode. The driver's shouldAvoidHandlingErrors flag is set
 * while that work runs. It is cleared by the matching TableOfContentsAction or
 * TableOfContentsErrorHandler, whose ids 1, 2 and 3 pair with the navigation, preview and
 * coursework paths here.
 */
package app.tableofcontents

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.components.TableOfContentItemModel
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

class TableOfContentsItemClickHandler(
    private val id: Int,
    private val parent: TableOfContentsDriver,
    private val contentItem: CourseContentTinyData,
) : MNConsumer<TableOfContentItemModel>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(input: TableOfContentItemModel) {
        when (id) {
            0 -> {
                val model = input as TableOfContentItemModel

                // The flag blocks a second toggle while one is in progress; it is set and cleared
                // around the toggle within this call.
                if (!parent.shouldAvoidHandlingErrors) {
                    parent.shouldAvoidHandlingErrors = true
                    val needsUpdate = parent.courseContent.toggleExpansion(contentItem)
                    // toggleExpansion reports whether the list changed, and that result is passed
                    // on to tell the composite whether to redraw.
                    parent.tableOfContentsComposite.notifyChanges(needsUpdate)
                    parent.shouldAvoidHandlingErrors = false
                }
            }
            else -> {
                val model = input as TableOfContentItemModel

                // The partial check comes first, so a mode that counts as partial never reaches
                // the preview branches below.
                if (TableOfContentsViewingMode.isPartial(parent.viewingMode)) {
                    // Navigate to the table of contents
                    parent.shouldAvoidHandlingErrors = true
                    sendNavigationCommand(
                        NavigateToTableOfContents(
                            parent.space.id,
                            onSuccess = TableOfContentsAction(1, parent),
                            onError = TableOfContentsErrorHandler(1, parent)
                        )
                    )
                } else if (TableOfContentsViewingMode.isAnyPreview(parent.viewingMode)) {
                    // In a preview, an item with preview enabled opens its post with a spinner.
                    // Otherwise, a partial preview that offers more shows the full contents popup,
                    // and anything else asks the user to join.
                    if (parent.course.isPreviewEnabled(contentItem.id)) {
                        // Preview View
                        parent.shouldAvoidHandlingErrors = true

                        ContentController.selectPostId(contentItem.id)
                            .withSpinner(true)
                            .withSuccessHandler(TableOfContentsAction(2, parent))
                            .withErrorHandler(TableOfContentsErrorHandler(2, parent))
                            .go()
                    } else if (TableOfContentsViewingMode.isPartialPreview(parent.viewingMode)
                        && parent.courseContent.shouldDisplaySeeMoreInPartialView()) {
                        // Show the full table of contents
                        FullTableOfContentsPopup.createForCourse(parent.course).show()
                    } else {
                        // Prompts the user to join
                        DialogHelper.showCourseJoinPopup(parent.space)
                    }
                } else {
                    // Navigate to the coursework item
                    parent.shouldAvoidHandlingErrors = true
                    // The dark loading dialog stays open until the id 3 TableOfContentsAction or
                    // TableOfContentsErrorHandler closes it.
                    LoadingDialog.showDark()
                    SolmeBex.get(parent.spaceId)
                        .courseFeature
                        .handleCourseworkNavigation(
                            contentItem.id,
                            contentItem.promptType,
                            TableOfContentsAction(3, parent),
                            TableOfContentsErrorHandler(3, parent)
                        )
                }
            }
        }
    }
}
