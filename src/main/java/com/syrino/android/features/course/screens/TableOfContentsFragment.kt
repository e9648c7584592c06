package com.syrino.android.features.course.screens

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import app.runnables.ImpressionRecordTask
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.features.course.constants.TableOfContentsExpandBehavior
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
@SuppressLint("WrongConstant")
class TableOfContentsFragment : FullComponentFragment() {
    lateinit var space : SolmeBex
    private var tocReady = false
    val tocComposite by lazy { TableOfContentsComposite(TableOfContentsModel(CourseProgressServiceImpl(), lifecycleScope)) }

    private val driver by lazy { TableOfContentsDriver(space.id, tocComposite) }

    /** The same flag as tocReady: the contents have been loaded and put in the body. */
    var isContentLoaded: Boolean
        get() = tocReady
        set(value) { tocReady = value }
    private var errorShown = false

    fun createContentComponent() = tocComposite

    /** Renders the contents once they are in the body; false leaves them as they are. */
    fun showContent(show: Boolean) {
        if (show) applyViewingMode(true)
    }

    /** A centred line telling that the contents could not be loaded, shown in the spinner's place. */
    fun buildErrorComponent() = TextComponent(TextModel()).apply {
        setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        withTopMarginRes(R.dimen.pixel_40dp)
        model.setText(resolveString(R.string.something_went_wrong))
            .setStyle(TextStyle.TEXT_STYLE_4_GREY_2_REGULAR)
    }

    fun setErrorShown(shown: Boolean) {
        errorShown = shown
    }
    override fun canBodyScroll(): Boolean {
        return false
    }
    override fun getStatusBarColor(): MNColor = MNColor.EMPTY

    val courseFeature : Course<*>
        get() = space.courseFeature

    override fun getPrimarySpaceContext(): OwnableSpace {
        // Non-members get the current network as their context instead of this space.
        return if (space.isMember()) {
            space
        } else {
            Network.current()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        space = getArgumentSafe("space", SolmeBex.EMPTY)
    }

    override fun onMainFragmentResume() {
        space
            .refresh(this, { }, { })
    }
    override fun onResume() {
        super.onResume()
        // The viewing mode is reapplied after a 100 ms delay without repopulating data, so only
        // presentation state is refreshed on resume.
        runWithDelay({ applyViewingMode(false) }, 100)
    }

    override fun onSetupComponents() {
        clearHeaderComponent()
        clearBodyComponents()

        lifecycleScope.launch {
            courseFeature.loadCourseContent()
        }

        tocComposite.setOnRefreshListener {
            // The course is read again; the list loads (busy) until then
            space.refresh(this, {
                tocComposite.model.markIdle()
                applyViewingMode(true)
            }, { tocComposite.model.markIdle() })
        }

        // This runs before the readiness branch below, so the driver is configured and rendered
        // even while the placeholder is shown.
        applyViewingMode(true)

        if (tocReady) {
            addBodyComponent(tocComposite)
            applyViewingMode(true)
        } else {
            val placeholder = PlaceholderComponent.whiteSpinnerPlaceholder()
            addBodyComponent(placeholder)

            val showContents = {
                clearBodyComponents()
                addBodyComponent(tocComposite)
                applyViewingMode(true)
            }
            // The contents replace the spinner only after the space refresh succeeds; on failure
            // an error line takes the spinner's place.
            space.refresh(this, {
                tocReady = true
                showContents()
            }, {
                clearBodyComponents()
                addBodyComponent(buildErrorComponent())
                setErrorShown(true)
            })
        }

        // A popup closing (a lesson completed in it) shows the course's progress anew.
        addBroadcastObserver("event:ui:full_dialog_dismiss") { ImpressionRecordTask(this, 17).run() }

        // Listen for TOC progress reset events
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.RESUMED) { event ->
            handleEvent(event)
        }
    }

    /**
     * Handles events from the event bus.
     */
    private fun handleEvent(event: Event) {
        // The space read again after a join (CommunityRequestAccessPopup) holds its contents: they show in the member's mode
        if (event is SpaceUpdatedEvent && event.space.id == space.id) applyViewingMode(true)
        // New coursework of this space, its course already read again (CoursesPusherEventListener), is listed
        if (event is NewCourseworkAvailableEvent && event.spaceId == space.id) applyViewingMode(true)
        if (event is TocProgressResetEvent) {
            val spaceId = event.spaceId
            // Only handle events for this space
            if (spaceId == space.id) {
                val model = tocComposite.model
                // The model is marked busy before the refresh signal so the list shows loading
                // while the refresh listener reapplies the viewing mode.
                model.markBusy()
                tocComposite.signalOnRefresh()
            }
        }
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // Before the composite has a root view there is nothing to re-render, so the update is
        // skipped.
        if (tocComposite.hasRootView()) {
            applyViewingMode(false)
        }
    }

    override fun canScrollDown(): Boolean {
        return tocComposite.canScroll(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return tocComposite.canScroll(-1) || super.canScrollUp()
    }

    fun applyViewingMode(populateData: Boolean) {
        // Members get viewing mode 0 and everyone else gets 20; only the mode passed here decides
        // whether the full-mode collapse below runs.
        val viewingMode = if (space.isMember()) {TableOfContentsViewingMode.FULL} else {TableOfContentsViewingMode.PREVIEW}
        driver
            .setShowCurrentProgress(space.isMember() && (!space.isHostOrModerator() || courseFeature.courseContent.isEmpty()))
            .setViewingMode(viewingMode)

        if (populateData && TableOfContentsViewingMode.isFull(viewingMode)) {
            // Collapsing non-current sections needs both the network flag and the course's
            // EXPAND_CURRENT setting; completed sections collapse either way.
            val shouldCollapse = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.COLLAPSE_TOC) &&
                courseFeature.tableOfContentsExpandBehavior == TableOfContentsExpandBehavior.EXPAND_CURRENT
            val currentSectionId = courseFeature.currentSectionId
            courseFeature.courseContent.topLevelItems
                .forEach {
                    if (courseFeature.isCompleted(it.id) || (shouldCollapse && it.id != currentSectionId)) {
                        // The expansion state is toggled, so this check keeps already collapsed
                        // sections from reopening.
                        if (it.isExpanded) {
                            courseFeature.courseContent.toggleExpansion(it)
                        }
                    }
                }
        }

        driver.populateData()
        renderAndPopulate()
    }

    /**
     * A full screen: the popup it is opened from (a locked lesson's screen, Go to course content) closes first, as a
     * container's child screen closes it (ShowChildFragmentAction), so the contents show above it.
     */
    override fun show() {
        FullScreenContainerDialog.dismissIfShowing()
        super.show()
    }

    companion object {
        @JvmStatic
        fun createForSpace(space: SolmeBex): TableOfContentsFragment {
            val fragment = TableOfContentsFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Every argument value is cast to Serializable, so a value that does not implement it
            // fails with a cast exception.
            mapOf<String, Any>("space" to space).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
