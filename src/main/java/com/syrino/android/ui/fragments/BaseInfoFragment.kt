/*
 * Builds about-style info screens out of components: subclasses call the add helpers during
 * onSetupComponents to append cards, wide boxes, carousels and hero content to the body. The hero
 * container is a single field reused across rebuilds. Each setup pass clears it and adds it to the
 * body first, so hero content added before that in the same pass is lost. invalidate removes
 * header, body and footer and reruns setup, and onResume schedules it, so the screen is rebuilt on
 * every resume. The carousel and members cards are added at once, with a placeholder or hidden,
 * and each fetch callback is handed a consumer for the fetched list.
 */
package com.syrino.android.ui.fragments

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import app.user.actions.TaggedConsumer
import tasks.ImpressionRecordTask
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.features.course.components.TableOfContentsComposite.Companion.BackgroundStyle
import com.syrino.android.data.constants.TableOfContentsViewingMode

abstract class BaseInfoFragment<T : BaseInfoFragment<T>>
    : DynamicComponentFragment(), DisableSpaceContext
{
    /**
     * Flags
     */
    fun isLiteVersion(): Boolean = flag(ARGUMENT_LITE)
    // Lazy, so the argument is read on first use during setup rather than when the fragment object
    // is constructed.
    private val scrolledToBottomFlag: Boolean by lazy { flag(ARGUMENT_SCROLLED_TO_BOTTOM) }
    // Keeps the auto-scroll to a single run per fragment instance, even though setup reruns on
    // every resume.
    private var autoScrollDone: Boolean = false

    /**
     * A boolean argument, false when it is absent.
     */
    fun flag(key: String): Boolean = getArgumentSafe(key, false)

    /**
     * Rebuilds the screen: every component is removed and onSetupComponents adds them again.
     */
    fun invalidate() {
        // A delayed call that lands when there is no view, or when component group 1 is missing,
        // returns without touching anything.
        if (!isViewAvailable() || getComponentGroup(1) == null) return
        clearHeaderComponent()
        clearBodyComponents()
        clearFooterComponents()
        // Setup has to rerun after the clears, because every component, including the hero
        // container, is added anew by onSetupComponents.
        onSetupComponents()
        renderAndPopulate()
    }

    /**
     * Components
     */
    private val heroContainer: ContainerComponent
            = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)
            .withDefaultHorizontalPadding()
            .withBottomPaddingRes(R.dimen.pixel_42dp)

    // Built once per fragment and reused by addTableOfContentsCard. Its model is given the
    // fragment's lifecycleScope.
    val tableOfContents = TableOfContentsComposite(
        TableOfContentsModel(
            CourseProgressServiceImpl(),
            lifecycleScope
        ).setSwipeToRefreshEnabled(false)
    )

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, schedules a full invalidate after a delay of 100
        // rather than rebuilding right away.
        runWithDelay({
            invalidate()
        }, 100)
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.grey_8, R.color.semantic_placeholder))

        // The same container instance survives across invalidate calls. Without this clear, hero
        // children from earlier passes would pile up on each rebuild.
        heroContainer.clearChildren()
        addBodyComponent(heroContainer)

        // Example: opened with scrolled_to_bottom true, the first setup schedules one scroll after
        // a delay of 500 and sets autoScrollDone. The rebuild triggered by onResume then skips it.
        if (scrolledToBottomFlag && !autoScrollDone) {
            runWithDelay({
                scrollToBottom()
            }, 500)
            autoScrollDone = true
        }
    }

    /**
     * A special carousel to bottom of the "about" info card
     */
    fun addBottomBundleCarouselCard(
        @StringRes titleResourceId: Int,
        onFetchBundles: MNConsumer<MNConsumer<MutableList<BundleThinData>?>>?,
        onCarouselEmpty: MNAction?,
    ): ContainerComponent {
        // The card is a white box with extra bottom padding. The carousel created below is not
        // added here; it goes to the TaggedConsumer together with the card and the placeholder.
        val containerComponent = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)
            .withTopPaddingRes(R.dimen.pixel_16dp)
            .withBottomPaddingRes(R.dimen.pixel_54dp)
            .withTopMarginRes(R.dimen.pixel_8dp)

        val carouselComponent = RecyclerComponent(RecyclerModel())

        // Set up the card
        containerComponent.addChild(
            TextComponent.create(titleResourceId, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                .withLeftMarginRes(R.dimen.pixel_20dp)
        )

        val placeholderComponent = PlaceholderComponent.darkSpinner250DpPlaceholder()
        containerComponent.addChild(placeholderComponent)

        // The card is added with its title and spinner before any fetch starts, so it shows even
        // while the bundles are still loading.
        addBodyComponent(containerComponent)

        // onFetchBundles may be null. The consumer passed to it carries the card, placeholder,
        // carousel, this fragment and onCarouselEmpty for handling the fetched list.
        MNCallback.safeInvoke(
            onFetchBundles,
            TaggedConsumer<MutableList<BundleThinData>?>(
                containerComponent,
                placeholderComponent,
                carouselComponent,
                this,
                onCarouselEmpty,
            )
        )
        return containerComponent
    }

    fun addBottomSpacer() {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_54dp))
    }

    fun addCardedComponent(vararg components: BaseComponent<*, *>): ContainerComponent {
        // The cast to String? selects the title overload; a null title adds no heading row.
        return addCardedComponent(null as String?, *components)
    }

    fun addDescriptionCard(
        @StringRes breakoutTitleResourceId: Int,
        bundle: BundleData,
    ): ContainerComponent? {
        // A bundle has no space of its own, so Network.intermediate(true) is passed as the theme
        // context.
        return createDescriptionCard(resolveString(breakoutTitleResourceId), bundle.description, Network.intermediate(true))
    }

    fun addHeroComponent(vararg components: BaseComponent<*, *>) {
        // Children are appended after any existing hero content, in argument order.
        components.forEach { heroContainer.addChild(it) }
    }

    fun addHeroSplit(
        leftComponent: BaseComponent<*, *>,
        rightComponent: BaseComponent<*, *>,
    ): ContainerComponent {
        // Each call appends another equal-width row. The return value is the shared hero
        // container, not the split row.
        heroContainer.addChild(HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel()
                .setColumnWidth(ColumnWidth.EQUAL)
        )
            .setLeftComponent(leftComponent)
            .setRightComponent(rightComponent)
        )
        return heroContainer
    }

    fun addPresenceMembersCard(
        @StringRes titleId: Int,
        totalMembers: Int,
        disableMore: Boolean,
        onFetchMembers: MNConsumer<MNConsumer<MutableList<MemberData>?>>?,
        onMoreButtonClicked: MNAction,
    ): ContainerComponent {
        return addPresenceMembersCard(
            resolveString(titleId),
            totalMembers,
            disableMore,
            onFetchMembers,
            onMoreButtonClicked
        )
    }

    fun addTableOfContentsCard(space: SolmeBex): ContainerComponent? {
        // Returns null and adds nothing unless the space has a course and that course has content
        // preview enabled.
        if(!space.hasCourse) return null

        if (!space.courseFeature.isContentPreviewEnabled) return null

        val courseFeature = space.courseFeature

        // Members get the partial viewing mode and everyone else the partial preview; the value
        // is passed straight to the driver.
        val viewingMode = when {
            space.isMember() -> TableOfContentsViewingMode.PARTIAL
            else -> TableOfContentsViewingMode.PARTIAL_PREVIEW
        }

        val hasPosts = courseFeature.courseContentPosts.isNotEmpty()

        val composite = tableOfContents
            .apply {
                // apply works on the shared tableOfContents instance itself, so the top padding is
                // set on that field.
                if (hasPosts) withTopPaddingRes(R.dimen.pixel_4dp)
            }

        // The driver binds the space id to the composite, with progress hidden and a light
        // background.
        val driver = TableOfContentsDriver(
            space.id,
            composite,
        ).setShowCurrentProgress(false)
            .setViewingMode(viewingMode)
            .setBackgroundStyle(BackgroundStyle.LIGHT)
            .setLastItemRemoveBottomMargin(true)

        // The card title is the singular name from the course's silo data, and the composite
        // becomes the card's body.
        val container = addCardedComponent(
            courseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
            composite,
        )
            .apply {
                withLeftPaddingRes(R.dimen.pixel_1dp)
                withRightPaddingRes(R.dimen.pixel_1dp)
                withBottomPaddingRes(R.dimen.pixel_3dp)
            }

        // The impression task is posted rather than run at once, so it runs after the card has
        // been added to the body.
        post(ImpressionRecordTask(driver, 29))

        return container
    }

    fun addWideComponent(vararg components: BaseComponent<*, *>): ContainerComponent {
        return addWideComponent(null as String?, *components)
    }

    fun removeHeroComponent(component: BaseComponent<*, *>) {
        heroContainer.removeChild(component)
    }

    fun replaceHeroComponent(oldComponent: BaseComponent<*, *>, vararg newComponents: BaseComponent<*, *>) {
        // The new components take the old component's place, in order.
        heroContainer.replaceChild(oldComponent, newComponents.toList())
    }

    // Hides the container through its model's gone state instead of removing it, so its children
    // stay in place.
    fun toggleHeroContainer(show: Boolean) {
        (heroContainer.model as ContainerModel).toggleGone(!show)
    }

    fun addCardedComponent(
        @StringRes titleId: Int,
        vararg components: BaseComponent<*, *>,
    ): ContainerComponent
    {
        return addCardedComponent(resolveString(titleId), *components)
    }

    fun addWideComponent(
        @StringRes titleId: Int,
        vararg components: BaseComponent<*, *>
    ): ContainerComponent
    {
        return addWideComponent(resolveString(titleId), *components)
    }

    fun addCardedComponent(
        title: String?,
        vararg components: BaseComponent<*, *>
    ): ContainerComponent
    {
        // Cards differ from wide boxes by the CARD style, the 8dp side and top margins and the
        // 16dp vertical padding.
        val containerComponent = ContainerComponent(ContainerModel().setWhiteColor(true))
            .setStyle(ContainerComponent.Style.CARD)
            .withTopMarginRes(R.dimen.pixel_8dp)
            .withTopPaddingRes(R.dimen.pixel_16dp)
            .withBottomPaddingRes(R.dimen.pixel_16dp)
            .withLeftMarginRes(R.dimen.pixel_8dp)
            .withRightMarginRes(R.dimen.pixel_8dp)

        // A null or empty title adds no heading, leaving only the given components in the card.
        if (!title.isNullOrEmpty()) {
            containerComponent.addChild(
                TextComponent.create(title, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                    .withBottomMarginRes(R.dimen.pixel_16dp)
                    .withDefaultHorizontalMargins()
            )
        }

        components.forEach { containerComponent.addChild(it) }
        addBodyComponent(containerComponent)
        return containerComponent
    }

    fun addPresenceMembersCard(
        title: String?,
        totalMembers: Int,
        disableMore: Boolean,
        onFetchMembers: MNConsumer<MNConsumer<MutableList<MemberData>?>>?,
        onMoreButtonClicked: MNAction,
    ): ContainerComponent {
        val membersBar = LegacyPresenceBarComponent(LegacyAvatarBarModel().setFirstItemMarginDefault())
        // The card starts hidden. MembersListConsumer, handed the card and the bar, is what
        // receives the fetched member list.
        val card = addCardedComponent(title, membersBar)
        (card.model as ContainerModel).gone()

        MNCallback.safeInvoke(
            onFetchMembers,
            MembersListConsumer(
                this,
                membersBar,
                disableMore,
                totalMembers,
                card,
                onMoreButtonClicked,
            )
        )

        return card
    }

    fun addWideComponent(
        title: String?,
        vararg components: BaseComponent<*, *>
    ): ContainerComponent
    {
        val containerComponent = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)

        if (!title.isNullOrEmpty()) {
            containerComponent.addChild(
                TextComponent.create(title, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            )
        }

        components.forEach { containerComponent.addChild(it) }
        addBodyComponent(containerComponent)
        return containerComponent
    }

    fun addDescriptionCard(
        breakoutTitle: String,
        bundle: BundleData,
    ): ContainerComponent? {
        return createDescriptionCard(breakoutTitle, bundle.description, Network.intermediate(true))
    }

    fun addDescriptionCard(
        @StringRes breakoutTitleResourceId: Int,
        space: OwnableSpace,
    ): ContainerComponent? {
        return createDescriptionCard(resolveString(breakoutTitleResourceId), space.description, space as Space)
    }

    fun addDescriptionCard(
        breakoutTitle: String,
        space: Space,
    ): ContainerComponent? {
        return createDescriptionCard(breakoutTitle, space.description, space)
    }

    private fun createDescriptionCard(
        breakoutTitle: String?,
        description: String?,
        space: Space,
    ): ContainerComponent? {
        // A null or empty description adds nothing and returns null, and every addDescriptionCard
        // overload passes this result on.
        if (description.isNullOrEmpty()) return null

        // The card heading is always the description string. breakoutTitle reaches only the
        // more-click action, with null turned into an empty string.
        return addCardedComponent(
            R.string.description,
            TruncatableHtmlComposite(
                TruncatableHtmlModel().apply {
                    setHtml(description)
                    // HTML taller than this height is truncated, and the more-click listener opens
                    // the full description.
                    setTruncationHeightRes(R.dimen.pixel_400dp)
                    setThemeContext(space)
                    setOnMoreClickListener(
                        ShowDescriptionBreakoutAction(breakoutTitle.orEmpty(), space, this@BaseInfoFragment, description)
                    )
                }
            ).withDefaultHorizontalMargins()
        )
    }

    companion object {
        const val ARGUMENT_LITE = "lite"
        const val ARGUMENT_SCROLLED_TO_BOTTOM = "scrolled_to_bottom"

        @JvmField
        val CAROUSEL_TOP_PADDING = R.dimen.pixel_16dp

        const val FIRST_PAGE = 1
        const val MAX_PAGE_COUNT = 10
    }
}
