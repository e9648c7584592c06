/*
 * Shows a course's full table of contents in a popup, titled and themed by the course's parent
 * SolmeBex space. createForCourse stores the course under "course", and onSetupComponents reads it
 * lazily. Setup attaches the title, then builds a card holding a label and the table-of-contents
 * composite. A TableOfContentsDriver bound to that composite and the parent space id is configured
 * and then asked to populate it. Body scrolling is turned off; the scroll checks ask the composite
 * first, and each resume scrolls it to the current item after a short delay.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import com.syrino.android.features.course.components.TableOfContentsComposite.Companion.BackgroundStyle
import com.syrino.android.data.constants.TableOfContentsViewingMode

internal class FullTableOfContentsPopup : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel())
    // Created at construction with swipe-to-refresh disabled; it is not private, so code elsewhere
    // in the module can reach it.
    val tableOfContents = TableOfContentsComposite(
        TableOfContentsModel(
            CourseProgressServiceImpl(),
            lifecycleScope
        ).setSwipeToRefreshEnabled(false)
    )

    // Read on first access; requireArguments() throws if the popup was built without arguments,
    // for example directly rather than through createForCourse.
    private val courseLazy = lazy { requireArguments().getSerializable("course") as Course<*> }

    // The arguments 1 and -1 ask about scrolling down and up, matching the method names; either
    // the composite or the base class being able to scroll is enough.
    override fun canScrollDown(): Boolean =
        tableOfContents.canScroll(1) || super.canScrollDown()

    override fun canScrollUp(): Boolean =
        tableOfContents.canScroll(-1) || super.canScrollUp()

    override fun isPopupNavigation(): Boolean = true
    // The body itself does not scroll, so scrolling happens inside the table-of-contents
    // composite.
    override fun canBodyScroll(): Boolean = false
    override fun onResume()
    {
        super.onResume()

        // Runs on every resume, including a return from another screen, after a 100 ms delay
        // rather than immediately.
        runWithDelay({ tableOfContents.scrollToCurrentItem() }, 100L)
    }

    public override fun onSetupComponents()
    {
        // SolmeBex is looked up by this course's parentId for the title, theme, membership mode
        // and driver id.
        val modifiedCourse = courseLazy.value
        setBackgroundColorRes(ifDarkLight(R.color.grey_8, R.color.semantic_placeholder))

        val titleModel = titleComponent.model
        titleModel.configureFor(this)
            .setColorStyle(TitleColorStyle.THEME)
            .setThemeContext(SolmeBex[modifiedCourse.parentId].theme)
            .setTitle(SolmeBex[modifiedCourse.parentId].name)
        titleComponent.attachToFragment(this)

        // Full viewing mode for members, preview for non-members
        val isMemberMode = if (SolmeBex[modifiedCourse.parentId].isMember())
            TableOfContentsViewingMode.FULL
        else
            TableOfContentsViewingMode.PREVIEW

        // A card with 8dp margins and 1dp side padding; the label and the table are added to it as
        // children.
        val bodyMiddle = ContainerComponent.createCard()
            .withMarginsRes(R.dimen.pixel_8dp)
            .withLeftPaddingRes(R.dimen.pixel_1dp)
            .withTopPaddingRes(R.dimen.pixel_16dp)
            .withRightPaddingRes(R.dimen.pixel_1dp)
            .withBottomPaddingRes(R.dimen.pixel_3dp)
        bodyMiddle.model.setWhiteColor(true)
        // The label text is the singular form of the course's content silo part.
        val pillView = TextComponent.create(modifiedCourse.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR), TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            .withBottomMarginRes(R.dimen.pixel_16dp)
            .withDefaultHorizontalMargins()
        bodyMiddle.addChild(pillView)

        tableOfContents.withTopPaddingRes(R.dimen.pixel_4dp)

        // The driver is keyed by the parent space id and fills the composite above; current
        // progress is hidden even in full mode.
        val tableOfContentsHandler = TableOfContentsDriver(SolmeBex[modifiedCourse.parentId].id, tableOfContents)
            .setShowCurrentProgress(false)
            .setBackgroundStyle(BackgroundStyle.LIGHT)
            .setViewingMode(isMemberMode)

        // The card goes into the body, the table goes into the card, and only then is data
        // populated, so the composite is in place before the driver fills it.
        addBodyComponent(bodyMiddle)
        bodyMiddle.addChild(tableOfContents)
        tableOfContentsHandler.populateData()
    }

    companion object {
        fun createForCourse(course: Course<*>): FullTableOfContentsPopup
        {
            val popup = FullTableOfContentsPopup()
            val args = popup.arguments ?: Bundle()

            val valueMap = mutableMapOf<String, Serializable>()
            valueMap["course"] = course

            for ((key, value) in valueMap)
            {
                args.putSerializable(key, value)
            }

            popup.arguments = args

            return popup
        }
    }
}
