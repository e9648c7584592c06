/*
 * Fills the table-of-contents composite from course data. bindItem turns one CourseContentTinyData
 * entry into an item row: its type, status icon, title, thumbnail, expand arrow, preview badge,
 * click handlers, bottom margin and rounded borders, after which it marks the model dirty.
 * populateData pushes the driver's settings, the item count, the current item index and the
 * progress button's text, style and handlers into the composite, and renders only when asked. The
 * chainable setters only store values, which take effect on the next populateData or bindItem
 * call. space, course and courseContent are getters that look the space up by id on every read.
 */
package com.syrino.android.features.course.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.course.components.TableOfContentsComposite.Companion.BackgroundStyle
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.models.view.BadgeModel
import kotlin.jvm.internal.Ref
import listeners.PreRenderListener
import app.tableofcontents.TableOfContentsAction
import app.tableofcontents.TableOfContentsErrorHandler
import app.tableofcontents.TableOfContentsItemClickHandler

class TableOfContentsDriver(
  val spaceId: Long,
  val tableOfContentsComposite: TableOfContentsComposite
) {
  /**
   * Not cached: every read fetches the space again, so the derived getters always reflect what
   * SolmeBex currently returns.
   */
  val space get() = SolmeBex.get(spaceId)
  val course get() = space.courseFeature
  val courseContent get() = course.courseContent

  var viewingMode = TableOfContentsViewingMode.FULL
  private var backgroundStyle = BackgroundStyle.NONE
  private var showCurrentProgress = true
  var removeLastItemBottomMargin = false
  // Set while an item click or toggle is being handled, so a second one is ignored until the
  // first one's result (or error) clears it.
  var shouldAvoidHandlingErrors = false
  // When set, an empty course renders no "coming soon" placeholder row.
  var suppressEmptyState = false

  fun bindItem(
    data: CourseContentTinyData,
    component: TableOfContentItemComponent,
  ) {
    // An item counts as current only while uncompleted, so a completed current post is shown just
    // as completed.
    component.model.isCurrent = course.currentPostId == data.id && !course.isCompleted(data.id)
    component.model.isCompleted = course.isCompleted(data.id)
    component.model.isLocked = course.isLocked(data.id)
    // The first matching flag wins, and data matching none of the four leaves the component's
    // previous type in place.
    when {
      data.isOverview -> component.model.type = TableOfContentItemType.OVERVIEW
      data.isSection -> component.model.type = TableOfContentItemType.SECTION
      data.isLesson -> component.model.type = TableOfContentItemType.LESSON
      data.isQuiz -> component.model.type = TableOfContentItemType.QUIZ
    }

    when {
      // In full mode a check mark beats a lock, which beats the type icon, and overviews never get
      // a check mark. In other modes only lessons and quizzes get an icon, with video checked
      // first, and everything else is cleared.
      TableOfContentsViewingMode.isFull(viewingMode) -> when {
        course.isCompleted(data.id) && !data.isOverview -> component.model.setStatusIconComplete()
        course.isLocked(data.id) -> component.model.setStatusIconLock()
        data.isOverview -> component.model.clearStatusIcon()
        data.isSection -> component.model.clearStatusIcon()
        data.isVideo -> component.model.setStatusIconVideo()
        data.isLesson -> component.model.setStatusIconLesson()
        data.isQuiz -> component.model.setStatusIconQuiz()
      }
      data.isLesson || data.isQuiz -> when {
        data.isVideo -> component.model.setStatusIconVideo()
        data.isQuiz -> component.model.setStatusIconQuiz()
        data.isLesson -> component.model.setStatusIconLesson()
      }
      else -> component.model.clearStatusIcon()
    }

    component.model.title = MNString.fromString(data.title)
    // Only lessons and quizzes, and only in the THUMBNAIL display style, get an image; overviews
    // and sections never do.
    component.model.thumbnail = when {
      data.isOverview || data.isSection -> null
      course.tableOfContentsDisplayStyle == TableOfContentsDisplayType.THUMBNAIL -> data.mainImageUrl
      else -> null
    }

    // The arrow appears only in full mode for items with children: faded and pointing down when
    // expanded, pointing forward otherwise.
    val expandedIcon: Int? = when {
      !data.hasChildren() || !TableOfContentsViewingMode.isFull(viewingMode) -> null

      data.isExpanded -> {
        component.model.isExpandIconFaded = true
        R.drawable.arrow_tip_down
      }

      else -> {
        component.model.isExpandIconFaded = false
        R.drawable.arrow_tip_forward
      }
    }

    component.model.expandIconRes = expandedIcon

    // An expand handler exists in exactly the cases where the arrow is shown.
    val expandClickHandler = when {
      !data.hasChildren() || !TableOfContentsViewingMode.isFull(viewingMode) -> null
      else -> TableOfContentsItemClickHandler(0, this, data)
    }

    component.model.expandItemClickListener = expandClickHandler

    component.model.previewButton = (when {
      // The badge requires a preview viewing mode and preview to be enabled for this item, and it
      // uses the space theme's button colors.
      TableOfContentsViewingMode.isAnyPreview(viewingMode) && course.isPreviewEnabled(data.id)-> {
        BadgeModel.createSimpleBadge(
          MNString.fromStringRes(R.string.preview),
          space.theme.buttonColor,
          space.theme.textOnButtonColor
        )
      }
      else -> null
    })

    // Every row gets a whole-row click handler, separate from the expand handler above.
    component.model.setOnClickHandler(TableOfContentsItemClickHandler(1, this, data))
    // The fade-out appears only in partial modes, for items the content says should lead to "see
    // more".
    component.model.showBottomFadeOut = (
      TableOfContentsViewingMode.isAnyPartial(viewingMode)
      && courseContent.shouldDisplaySeeMoreForItem(data.id)
    )

    // Rules are checked in order: the flagged last item gets 0dp, then items that should have no
    // margin get 0dp, and all others get 4dp.
    val bottomMarginDimenRes = when {
      // The last displayed item drops its bottom margin when requested.
      courseContent.isLastDisplayedItem(viewingMode, data.id, showCurrentProgress)
        && removeLastItemBottomMargin -> R.dimen.pixel_0dp
      !courseContent.shouldHaveBottomMargin(data.id) -> R.dimen.pixel_0dp
      else -> R.dimen.pixel_4dp
    }

    component.withBottomMarginRes(bottomMarginDimenRes)

    val shouldHaveTopBorder = courseContent.shouldHaveTopRoundedBorder(data.id)
    val shouldHaveBottomBorder = courseContent.shouldHaveBottomRoundedBorder(data.id)

    // Example: an item that both opens and closes a bordered group gets BOTH.
    component.model.roundedBorders = (when {
      shouldHaveTopBorder && shouldHaveBottomBorder -> TableOfContentItemRoundedBorders.BOTH
      shouldHaveTopBorder -> TableOfContentItemRoundedBorders.TOP
      shouldHaveBottomBorder -> TableOfContentItemRoundedBorders.BOTTOM
      else -> TableOfContentItemRoundedBorders.NONE
    })

    component.model?.markDirty()
  }

  /**
   * With rerender false, only the composite's models are updated, and rendering is left to the
   * caller.
   */
  fun populateData(rerender: Boolean = false) {
    with(tableOfContentsComposite) {
      setBackgroundStyle(this@TableOfContentsDriver.backgroundStyle)
      setOnItemPreRenderListener(PreRenderListener(this@TableOfContentsDriver, 5))

      // The count depends on both the viewing mode and whether the progress row is shown.
      model.itemCount =
        courseContent.totalNumberOfItemsToDisplay(viewingMode, showCurrentProgress)

      val courseImageUrl = course.currentPostImageUrl
      var contextTitle = MNString.fromString(course.currentPostContextTitle)
      var subTitle = MNString.fromString(course.getCurrentPostTitle())
      val progress = course.overallCourseProgress
      val showProgress = course.shouldShowCourseProgress
      val resetProgress = space.isFeatureFlagEnabled(FeatureFlag.ALLOW_RESET_TOC_PROGRESS)
      val hasVideoIcon = course.currentPostVideoFlag

      // Shared with the progress button click listener.
      val clickable = Ref.BooleanRef()
      clickable.element = true
      // Progress button style for the current course state.
      val buttonStyle = when {
        // Style 0 is an in-progress course whose button stays clickable. Style 1 is a completed
        // course. Style 2 covers a missing overview or an empty current post. Styles 1 and 2
        // replace the titles and make the button unclickable.
        course.hasOverviewId && !course.isCurrentPostEmpty ->
          when {
            course.isCourseCompleted -> {
              contextTitle = MNString.fromStringRes(
                R.string.you_completed_every_lesson_template,
                course.getLessonSiloPart(SiloData.SiloPart.SINGULAR)
              )
              subTitle = MNString.fromStringRes(
                R.string.notify_you_when_more_material_available_template
              )

              clickable.element = false
              1
            }
            else -> 0
          }
        else -> {
          // Hosts and moderators are told to add content, while everyone else sees a "coming soon"
          // message.
          if (space.isHostOrModerator()) {
            contextTitle = MNString.fromStringRes(R.string.no_visible_content)
            subTitle = MNString.fromStringRes(R.string.add_content_in_the_browser)
          } else {
            contextTitle = MNString.fromStringRes(R.string.coming_soon)
            subTitle = MNString.fromStringRes(R.string.notify_as_soon_material_available_template)
          }

          clickable.element = false
          2
        }
      }

      model.showCurrentProgress = showCurrentProgress
      // This is -1 when the current post is not in the flat list, in which case
      // scrollToCurrentItem does nothing.
      model.currentItemIndex = courseContent.flatItemsList.indexOfFirst { it.id == course.currentPostId }

      setProgressButtonStyle(buttonStyle)
      // The listener receives the same Ref, so it sees the clickable value chosen above.
      setProgressButtonClickListener(ChatFragmentConsumer(clickable, this@TableOfContentsDriver, 24))

      val progressButtonModel = getProgressButtonModel()
      progressButtonModel.setImageUrl(courseImageUrl)
      progressButtonModel.setTitle(contextTitle)
      progressButtonModel.setSubTitle(subTitle)
      progressButtonModel.shouldShowProgressBar = showProgress
      progressButtonModel.isResetProgressOn = resetProgress
      progressButtonModel.setProgress(progress)
      progressButtonModel.setHasVideoIcon(hasVideoIcon)
      progressButtonModel.setResetProgressDialogTitle(
        MNString.fromStringRes(R.string.reset_progress_confirmation_title)
      )

      progressButtonModel.setResetProgressDialogMessage(
        MNString.fromStringRes(
          R.string.reset_progress_confirmation_description_template,
          course.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
          course.getQuizSiloPart(SiloData.SiloPart.SINGULAR))
      )

      progressButtonModel.onResetProgressHandler = TableOfContentsAction(this@TableOfContentsDriver, 0)

      progressButtonModel.clearRightIcon()

      // See-more is offered only in partial modes, and only when the content says there is more to
      // show.
      if (TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
        setSeeMoreClickListener(TableOfContentsErrorHandler(this@TableOfContentsDriver, 0))
        model.showSeeMore = courseContent.shouldDisplaySeeMoreInPartialView()
      } else {
        model.showSeeMore = false
      }

      if (rerender) renderAndPopulate()
    }
  }

  /**
   * Stored only, and applied to the composite on the next populateData.
   */
  fun setBackgroundStyle(@BackgroundStyle style: Int) = this.apply {
    backgroundStyle = style
  }

  fun setLastItemRemoveBottomMargin(flag: Boolean) = this.apply {
    removeLastItemBottomMargin = flag
  }

  /**
   * Affects the item count and the last-item check in bindItem, as well as whether the composite
   * shows the progress row.
   */
  fun setShowCurrentProgress(showCurrentProgress: Boolean) = this.apply {
    this.showCurrentProgress = showCurrentProgress
  }

  fun setViewingMode(mode: Int) = this.apply {
    viewingMode = mode
  }

  companion object {
    /**
     * Same dimension as the default item bottom margin in bindItem.
     */
    @DimenRes
    const val SECTION_SPACING_RES = R.dimen.pixel_4dp
  }
}
