/*
 * Shows the current user's ambassador progress as a header card above a scrolling list with one
 * card per ambassador level of the current network. onCreate builds the level list from
 * Network.current() and User.current() and creates the adapter, along with a binder that draws
 * each level row. onSetupContainer creates the layout manager, and onSetupComponents fills the
 * header card, places it in the adapter header and gives the adapter and layout manager to the
 * recycler. Both lateinit values read in onSetupComponents must already be set by those earlier
 * hooks. Tapping a level opens its detail screen for the space id passed to create.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.MNNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.adapters.models.Levels
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

@StabilityInferred(parameters = 0)
class UserLevelFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val ambassadorSummaryComponent = AmbassadorSummaryComponent(AmbassadorSummaryModel())
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val textComponent = TextComponent(TextModel())
    private val containerComponent = ContainerComponent.createWhiteCard()
    // Read from the "space" argument that create stores, so the key here and in create must stay
    // the same.
    val spaceId by argumentValue<Long>("space")

    // Assigned only in the max-level branch of onSetupComponents and read only there.
    private lateinit var lineStatusDivider: DividerComponent
    private lateinit var ambassadorLevelAdapter: LegacyComponentAdapter<AmbassadorLevel>
    // Set in onSetupContainer because it needs viewContext; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // Scroll state comes from the recycler rather than the body, since canBodyScroll returns
    // false; direction 1 asks about scrolling down and -1 about scrolling up.
    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        recyclerComponent.withBottomMarginRes(R.dimen.pixel_4dp)

        // Builds one AmbassadorLevel per network level, keeping the network's order.
        val levels = Network.current()
            .ambassadorLevels
            .map { data ->
                val user = User.current()
                // Example: if the user's current level id is 3, levels 1 to 3 count as achieved by
                // the id comparison, and level 4 counts only if a collected reward record with id
                // 4 exists; the comparison treats level ids as ordered.
                AmbassadorLevel(data)
                    .apply {
                        // Attaches the reward record the user collected for this level, matched by
                        // id; with no match an empty AmbassadorCollectRewardData is used, so the
                        // isNotEmpty check below is false for it.
                        customRewardData = user.ambassadorAchievedLevels
                            .firstOrNull { it.id == data.id }
                            ?: AmbassadorCollectRewardData()

                        // A level counts as achieved once reached or once a reward was collected for it
                        isAchieved = (user.currentAmbassadorLevel.id >= data.id) ||
                            this.customRewardData.isNotEmpty()
                    }

            }.let { newLevels ->
                Levels.create(ArrayList(newLevels))
            }

        // Created here so it exists before onSetupComponents, which adds the header card and hands
        // the adapter to the recycler.
        ambassadorLevelAdapter = LegacyComponentAdapter.create(this, levels, requireContext())
            .apply {
                registerComponentBinder(object : ComponentBinder<AmbassadorLevel> {
                    // Accepts every item, so this binder draws all rows.
                    override fun canBind(data: AmbassadorLevel): Boolean = true

                    // Each row is a white card whose only child is the navigation button;
                    // populateComponent depends on this structure.
                    override fun createComponent(): BaseComponent<*, *> {
                        return ContainerComponent.createWhiteCard()
                            .apply { addChild(NavigationButtonComponent.forAmbassadorLevels()) }
                    }

                    // The casts rely on createComponent: if the card's first child is ever
                    // something other than the navigation button, the index-0 cast fails.
                    override fun populateComponent(component: BaseComponent<*, *>, data: AmbassadorLevel) {
                        with(component as ContainerComponent) {
                            (getChildren()[0] as NavigationButtonComponent)
                                .apply {
                                    // A blank reward falls back to the template filled with the
                                    // level name; otherwise the reward text is shown as given.
                                    val badgeReward =
                                        if (data.reward.isBlank()) {
                                            MNString.fromStringRes(
                                                R.string.the_reward_badge_template,
                                                data.name
                                            )
                                        } else {
                                            MNString.fromString(data.reward)
                                        }

                                    model.apply {
                                        // Captures this row's data, so a tap opens the level that
                                        // was bound when populateComponent last ran for this view.
                                        onClickHandler = MNConsumer {
                                            MNNavigator.with(this@UserLevelFragment)
                                                .openAmbassadorLevelDetail(spaceId, data)
                                                .analyticsName("viewed membership rewards level #${data.id} - ${data.name}")
                                                .analyticsCategory(Analytics.APP_SCREEN_VIEW)
                                                .analyticsAction(Analytics.SCREEN_ENTER)
                                                .start()
                                        }

                                        badge = BadgeModel.createAvatarBadge(data.imageUrl, false)
                                        title = MNString.fromString(data.name)
                                        // minimumReferral is both the plural quantity and the
                                        // first format argument, and badgeReward is the second;
                                        // for minimumReferral 5 the form for 5 is chosen and gets
                                        // 5 and the reward text.
                                        subtitle = MNString.fromPluralStringRes(
                                            R.plurals.ambassador_refer_template,
                                            data.minimumReferral,
                                            data.minimumReferral,
                                            badgeReward
                                        )
                                        subtitleMaxLines = 3

                                        // The achieved badge and the chevron are assigned both
                                        // ways, so a reused view matches its current level.
                                        titleBadge = if (data.isAchieved) {
                                            BadgeModel.createAchievedBadge()
                                        } else {
                                            null
                                        }
                                        showChevron = data.isAchieved

                                        // Called last, after every model field for this row has
                                        // been assigned.
                                        markDirty()
                                    }
                                }
                        }
                    }
                })
            }
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder).get(this))

        with(titleComponent) {
            model.apply {
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                setTitle(R.string.your_progress)
            }

            attachToFragment(this@UserLevelFragment)
        }

        with(containerComponent) {
            // A user with no next level sees the max-level view, which is reward status, divider
            // and message; everyone else sees only the summary component.
            if (User.current().nextAmbassadorLevel.isEmpty) {
                // The same 250dp value sets the reward status size and the divider width, so the
                // two share one width.
                val unlockedReward = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)

                with(rewardStatusComponent) {
                    with(model) {
                        size = unlockedReward
                        isClickable = false
                    }
                }

                lineStatusDivider = DividerComponent.separator(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder), false).apply {
                    model.width = unlockedReward
                }

                with(textComponent) {
                    // referralCount is both the plural quantity and the value inserted into the
                    // message.
                    model.text = MNString.fromPluralStringRes(
                        R.plurals.ambassador_max_level_message_template,
                        User.current().referralCount,
                        User.current().referralCount
                    )
                    model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
                    horizontalAlignment = Gravity.CENTER_HORIZONTAL


                    withTopMarginRes(R.dimen.pixel_17dp)
                    withBottomMarginRes(R.dimen.pixel_16dp)
                    withHorizontalMarginsRes(R.dimen.pixel_24dp)
                }

                addChild(rewardStatusComponent)
                addChild(lineStatusDivider)
                addChild(textComponent)
            } else {
                addChild(ambassadorSummaryComponent)
            }

            withBottomMarginRes(R.dimen.pixel_4dp)
            withTopMarginRes(R.dimen.pixel_2dp)
        }

        // Putting the card in the adapter header makes it scroll with the level rows instead of
        // staying fixed above them.
        ambassadorLevelAdapter.header.addChild(containerComponent)

        with(recyclerComponent) {
            with(model) {
                itemDecorator = SpaceDecoration(R.dimen.pixel_2dp, false)
                adapter = ambassadorLevelAdapter
                // Relies on onSetupContainer having already created the layout manager.
                layoutManager = recyclerLayoutManager
                swipeToRefreshEnabled = false
            }

            addBodyComponent(this)
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    // The body stays fixed; all scrolling happens inside the recycler.
    override fun canBodyScroll(): Boolean = false

    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        // Stores spaceId under "space", the key the spaceId property reads back.
        @JvmStatic
        fun create(spaceId: Long): UserLevelFragment
        {
            return UserLevelFragment().withArgs {
                put("space", spaceId)
            }
        }
    }
}
