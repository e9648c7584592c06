/*
 * Renders a feed card that shows a prompt's members either as a scattered cluster of up to eleven
 * circular avatars or, with fewer than six members, as a horizontal list that snaps to items.
 * populate builds one of the two forms. In the cluster form a tap goes through onAvatarSelected,
 * which queues move animators for the visible avatars and hands them to playAnimation; that
 * method's listener fills the detail, invite and action views when the motion ends.
 * selectedAvatar, the animators list and each avatar's tag (its MemberData) are state shared by
 * these steps, so populate must set the tags before any selection runs. In the list form the
 * adapter shows details only for the item whose position equals the layout manager's current
 * index, which a horizontal fling sets.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.hardware.SensorManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.databinding.HorizontalFaceItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.FaceExploreConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.recycler.SnappyLinearLayoutManager
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import java.util.Collections
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Keeps the card's view state between calls: avatarViews holds the eleven avatar slots in an order
 * that onAvatarSelected reshuffles, and populated turns every populate call after a successful one
 * into a no-op.
 */
class PelnoRelComponent(model: PelnoRelComponentModel) :
    BaseComponent<PelnoRelComponent, PelnoRelComponentModel>(model)
{
    internal val binding: FeedCardFaceExploreLayoutBinding by AutoComponentViewBinding(this) {
        FeedCardFaceExploreLayoutBinding.bind(it)
    }

    /**
     * Filled in onInitializeLayout in avatar1 to avatar11 order. The first visibleAvatarCount
     * entries are the visible ones, and onAvatarSelected shuffles that prefix in place, so an
     * index does not keep pointing to the same view.
     */
    val avatarViews = ArrayList<AsyncCircularImageView?>()
    /**
     * The avatar moved to the focus spot. onAvatarSelected compares it by identity to tell a
     * second tap from a new selection.
     */
    internal var selectedAvatar: AsyncCircularImageView? = null
    /**
     * Counts selections up to PULSE_DISPLAY_CAP; reaching the cap turns the pulse off through
     * AppModel.
     */
    private var pulseCount = 0
    /**
     * Filled once, on the first selection, with each avatar's center before any shuffle; a null
     * slot adds a PointF at the origin.
     */
    val avatarCenters: ArrayList<PointF> = ArrayList()
    /**
     * Reused buffer of x and y animators, cleared at the start of each new selection and consumed
     * by playAnimation.
     */
    val animators = ArrayList<ObjectAnimator>()
    /**
     * Set only in the list form of populate (fewer than six members); stays null in the cluster
     * form, hence the nullable calls in the private chat subscription.
     */
    internal var faceListAdapter: HorizontalFaceListAdapter? = null
    internal var faceLayoutManager: FacesSnappyLinearLayoutManager? = null
    /**
     * Set at the end of populate once either form is bound; an empty member list returns before
     * this, so a later populate call tries again.
     */
    private var populated: Boolean = false

    /**
     * ObjectAnimator moves the view's top-left corner, so half the measured size is subtracted to
     * make x and y the avatar's center. For example, a 180 px wide view aimed at x 540 moves to
     * 450; a null view uses an offset of 0.
     */
    fun addMoveAnimators(view: AsyncCircularImageView?, x: Float, y: Float)
    {
        val centeredX = x - (view?.measuredWidth?.div(2) ?: 0)
        val centeredY = y - (view?.measuredHeight?.div(2) ?: 0)
        // Two animators are appended per avatar, so after a selection the list holds twice
        // visibleAvatarCount entries.
        animators.add(ObjectAnimator.ofFloat(view, "x", centeredX))
        animators.add(ObjectAnimator.ofFloat(view, "y", centeredY))
    }

    // Between 6 and 11 avatars are laid out
    val visibleAvatarCount: Int
        get()
        {
            // Clamps the member count into 6..11: 3 members give 6, 8 give 8 and 20 give 11.
            if (model.cardModel.users.size in 6..11)
            {
                return model.cardModel.users.size
            }
            return if (model.cardModel.users.size < 6)
            {
                6
            } else
            {
                11
            }
        }

    /**
     * Handles a tap on a cluster avatar. A tap on the avatar that is already selected opens that
     * member's profile and stops. Any other avatar becomes selected, the title and more overlay
     * are hidden, the chosen avatar goes to the focus spot and the rest go to detail positions,
     * and playAnimation runs the moves.
     */
    fun onAvatarSelected(
        selectedMember: MemberData?,
        avatarImageView: AsyncCircularImageView?
    )
    {
        // Counting stops at the cap, so disablePulse and the view removal happen once, on the
        // second selection.
        if (pulseCount < PULSE_DISPLAY_CAP)
        {
            pulseCount++
            if (pulseCount == PULSE_DISPLAY_CAP)
            {
                AppModel.getInstance().disablePulse()
                ViewHelper.removeViews(binding.pulseLayout)
            }
        }
        // Centers are recorded only while the list is empty, which is on the first selection,
        // before any shuffle reorders avatarViews.
        if (avatarCenters.isEmpty())
        {
            avatarCenters.clear()
            for (ivAvatar in avatarViews)
            {
                var centerPoint = PointF()
                if (ivAvatar != null)
                {
                    centerPoint = PointF(
                        ivAvatar.x + ivAvatar.measuredWidth / 2,
                        ivAvatar.y + ivAvatar.measuredHeight / 2
                    )
                }
                avatarCenters.add(centerPoint)
            }
        }
        // Reached when the same view is tapped twice, or from the action button, which passes
        // selectedAvatar itself.
        if (avatarImageView === selectedAvatar)
        {
            // Invite placeholders and empty members have no profile to open, so a second tap on
            // them does nothing.
            if (selectedMember != null && !selectedMember.isInvitePlaceholder && selectedMember.isNotEmpty)
            {
                Timber.d("Launching Member Profile %s", selectedMember.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(selectedMember.id))
            }
            return
        }
        selectedAvatar = avatarImageView
        // The root is redrawn through runAfterDelay after AVATAR_DISPLAY_DELAY rather than at
        // once.
        runAfterDelay(AVATAR_DISPLAY_DELAY.toLong()) {
            rootView.invalidate()
        }
        ViewHelper.removeViews(binding.faceTitleTextview)
        ViewHelper.removeViews(binding.moreOverlay)
        // Detail positions are percentage pairs of the root's width and height. One is used for
        // each avatar other than the selected one, so the list needs at least visibleAvatarCount
        // minus one entries.
        val detailPositions = FaceExploreConfig.getDetailPositions(visibleAvatarCount)
        // shuffle which avatars take the surrounding positions
        Collections.shuffle(avatarViews.subList(0, visibleAvatarCount))
        animators.clear()
        var positionIndex = 0
        for (i in 0 until visibleAvatarCount)
        {
            val ivAvatar = avatarViews[i]
            val targetX: Float
            val targetY: Float
            // The selected avatar does not use a detail position, so positionIndex advances only
            // for the other avatars.
            if (ivAvatar === avatarImageView)
            {
                // Focus spot: horizontal center and 21 percent down the root, given as a center
                // point. With a 1080 by 800 root the avatar centers at 540, 168.
                targetX = rootView.measuredWidth * 0.5f
                targetY = rootView.measuredHeight * 0.21f
            } else
            {
                // A detail pair of 20 and 60 on a 1080 by 800 root gives a target center of 216,
                // 480.
                targetX =
                    (rootView.measuredWidth * detailPositions[positionIndex][0] / 100).toFloat()
                targetY =
                    (rootView.measuredHeight * detailPositions[positionIndex][1] / 100).toFloat()
                positionIndex++
            }
            addMoveAnimators(ivAvatar, targetX, targetY)
        }
        // The pulse is centered horizontally with a negative top margin of half its measured
        // width, which pulls it up past the parent's top edge by that amount.
        if (AppModel.getInstance().shouldShowPulse())
        {
            val offset = binding.pulseLayout.measuredWidth / 2
            val pulseParams =
                binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
            binding.pulseLayout.layoutParams = pulseParams.apply {
                setMargins(0, offset * -1, 0, 0)
                addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
            }
        }
        playAnimation()
    }

    fun showAllMembers(users: List<MemberData?>)
    {
        FragmentNavigator.showFragment(
            GeneralMembersListFragment.fromPreFetchedList(
                MemberList(users),
                model.cardModel.prompt.getTitleWithFallback().get(this)
            )
        )
    }

    /**
     * Plays the queued moves together over 250 ms. Detail views are hidden when the animation
     * starts and filled from the selected avatar's tag when it ends.
     */
    fun playAnimation()
    {
        val animators = this.animators.toTypedArray()
        val set = AnimatorSet()
        set.playTogether(*animators)
        set.duration = 250
        set.addListener(object : Animator.AnimatorListener
        {
            override fun onAnimationStart(aAnimator: Animator)
            {
                ViewHelper.removeViews(binding.nameTextview)
                ViewHelper.removeViews(binding.jobTextview)
                ViewHelper.removeViews(binding.locImageview)
                ViewHelper.removeViews(binding.locTextview)
                ViewHelper.removeViews(binding.bioTextview)
                if (AppModel.getInstance().shouldShowPulse())
                {
                    ViewHelper.removeViews(binding.pulseLayout)
                }
                ViewHelper.removeViews(binding.actionButton)
            }

            override fun onAnimationEnd(aAnimator: Animator)
            {
                ViewHelper.showViews(binding.nameTextview)
                ViewHelper.showViews(binding.jobTextview)
                ViewHelper.showViews(binding.bioTextview)
                // This branch also covers the case of no selection when shouldShowMoreMembers is
                // false: the overlay is hidden and the let below does nothing.
                if (selectedAvatar != null || !model.shouldShowMoreMembers())
                {
                    ViewHelper.removeViews(binding.moreOverlay)
                    selectedAvatar?.let { avatar ->
                        val member = avatar.tag as MemberData
                        // Placeholders and empty members get the invite panel instead of details,
                        // and only when the current user may invite; otherwise the detail panel is
                        // hidden and the invite panel is left as it was.
                        if (member.isInvitePlaceholder || member.isEmpty)
                        {
                            ViewHelper.removeViews(binding.detailLayout)
                            if (User.current().canNetworkInvite())
                            {
                                ViewHelper.showViews(binding.inviteLayout)
                                binding.inviteTitleTextview.text =
                                    model.cardModel.prompt.inviteTitle
                                binding.inviteDescriptionTextview.text =
                                    model.cardModel.prompt.inviteDescription
                                // The invite button takes its tint and text color from the current
                                // network's theme.
                                binding.inviteButton.backgroundTintList = ColorStateList.valueOf(
                                    Network.current()
                                        .theme.buttonColor
                                        .get(binding.inviteButton)
                                )
                                binding.inviteButton
                                    .setTextColor(Network.current().theme.textOnButtonColor)
                                binding.inviteButton
                                    .setOnClickListener {
                                        FragmentNavigator.showInviteFlow()
                                    }
                            }
                        } else
                        {
                            ViewHelper.showViews(binding.detailLayout)
                            ViewHelper.removeViews(binding.inviteLayout)
                            binding.nameTextview.text = member.fullName
                            binding.nameTextview.setOnClickListener {
                                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                            }
                            binding.jobTextview.text =
                                member.getAttributionTitle(model.cardModel.contextSpace).get(viewContext)
                            binding.jobTextview.visible()
                            // Location shows only when it is not blank and the LOCATION flag is
                            // on. Otherwise the row is hidden and its text cleared, so an earlier
                            // member's location does not linger.
                            if (!StringUtils.isBlank(member.location) && Network.current()
                                    .isFeatureFlagEnabled(FeatureFlag.LOCATION)
                            )
                            {
                                ViewHelper.showViews(binding.locImageview)
                                ViewHelper.showViews(binding.locTextview)
                                binding.locTextview.text = member.location
                            } else
                            {
                                ViewHelper.removeViews(binding.locImageview)
                                ViewHelper.removeViews(binding.locTextview)
                                binding.locTextview.text = StringUtils.EMPTY
                            }
                            binding.bioTextview.text = member.miniBio
                            if (model.shouldShowMoreMembers())
                            {
                                ViewHelper.showViews(binding.seeAllButton)
                            }
                        }
                    }
                } else
                {
                    // With no selection and more members to show, the overlay is placed at the x
                    // and y of the last slot in avatarViews, or at 0 if that slot is null.
                    binding.moreOverlay.x = avatarViews.last()?.x ?: 0f
                    binding.moreOverlay.y = avatarViews.last()?.y ?: 0f
                    ViewHelper.showViews(binding.moreOverlay)
                }
                if (AppModel.getInstance().shouldShowPulse())
                {
                    ViewHelper.showViews(binding.pulseLayout)
                }
                // Runs for every selection, placeholders included, so the action button is shown
                // and styled for whichever member is selected.
                selectedAvatar?.let { avatar ->
                    updateActionButton(avatar.tag as MemberData, avatar)
                }
            }

            override fun onAnimationCancel(aAnimator: Animator)
            {
            }

            override fun onAnimationRepeat(aAnimator: Animator)
            {
            }
        })
        set.start()
    }

    /**
     * Shows the action button in one of three styles. Followed with private chat on gives the chat
     * label, a transparent background and a 4dp avatar border. Followed without chat gives the
     * following label on a theme-dependent background with no border. Not followed gives the
     * follow label on transparent with no border.
     */
    internal fun updateActionButton(
        member: MemberData,
        view: AsyncCircularImageView
    )
    {
        ViewHelper.showViews(binding.actionButton)
        if (User.current().hasFollowedMember(member))
        {
            if (User.current().isPrivateChatEnabled(member))
            {
                binding.actionButton.setText(R.string.chat)
                ColorPainter.paintBackground(binding.actionButton, R.color.black_alpha0)
                view.setBorderWidth(resolveDimen(R.dimen.pixel_4dp))
                return
            }
            binding.actionButton.setText(R.string.following)
            ColorPainter.paintBackground(binding.actionButton,
                ifDarkLight(R.color.white, R.color.semantic_placeholder))
            view.setBorderWidth(0)
            return
        }
        binding.actionButton.setText(R.string.follow)
        ColorPainter.paintBackground(binding.actionButton, R.color.black_alpha0)
        view.setBorderWidth(0)
    }

    /**
     * Sets the title from HTML when one is given, tints the location icon and wires the action
     * button to re-select the current avatar. Because that passes selectedAvatar itself,
     * onAvatarSelected takes its same-avatar branch and opens the profile instead of animating.
     */
    private fun bindTitle(title: String?)
    {
        if (title != null)
        {
            binding.faceTitleTextview.text = Html.fromHtml(title)
        }
        ColorPainter.paint(binding.locImageview, ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
        binding.actionButton.setOnClickListener {
            selectedAvatar?.let { avatar -> onAvatarSelected(avatar.tag as MemberData?, avatar) }
        }
    }

    override fun onInitializeLayout(view: View)
    {
        // The order of these adds fixes which slot index maps to which layout view until the first
        // shuffle.
        avatarViews.add(binding.avatar1)
        avatarViews.add(binding.avatar2)
        avatarViews.add(binding.avatar3)
        avatarViews.add(binding.avatar4)
        avatarViews.add(binding.avatar5)
        avatarViews.add(binding.avatar6)
        avatarViews.add(binding.avatar7)
        avatarViews.add(binding.avatar8)
        avatarViews.add(binding.avatar9)
        avatarViews.add(binding.avatar10)
        avatarViews.add(binding.avatar11)

        // When a private chat setting toggles, the cluster's action button and the list's items
        // are restyled; either one may be absent, depending on which form is in use.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            selectedAvatar?.let { avatar -> updateActionButton(avatar.tag as MemberData, avatar) }
            faceListAdapter?.notifyDataSetChanged()
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView()
    {
        populate()
    }

    fun populate()
    {
        if (populated)
        {
            return
        }

        val members = model.cardModel.users

        // An empty member list leaves the card unbound and populated false.
        if(members.isEmpty())
        {
            return
        }

        // Fewer than six members switch to the horizontal list: every avatar slot is hidden and
        // the recycler view takes over.
        if (members.size < 6)
        {
            bindTitle(model.cardModel.prompt.getTitleWithFallback().get(this))
            avatarViews.forEach { ViewHelper.removeViews(it) }

            ViewHelper.showViews(binding.horizontalRecyclerview)

            // The position callback rebinds the whole adapter, so the item at the new current
            // index draws its details and the others drop theirs.
            faceLayoutManager = FacesSnappyLinearLayoutManager(viewContext, RecyclerView.HORIZONTAL, false,
                MNConsumer<Int> { faceListAdapter?.notifyDataSetChanged() })

            // The adapter reads the current index from this same manager instance, so both must
            // share it.
            faceListAdapter = HorizontalFaceListAdapter(members, faceLayoutManager!!)

            binding.horizontalRecyclerview.layoutManager = faceLayoutManager
            binding.horizontalRecyclerview.adapter = faceListAdapter
            faceListAdapter?.notifyDataSetChanged()
            ViewHelper.removeViews(binding.moreOverlay)
        }
        else
        {
            // Six or more members: every slot is shown first, then the loop below hides those past
            // visibleAvatarCount.
            avatarViews.forEach { ViewHelper.showViews(it) }
            ViewHelper.removeViews(binding.horizontalRecyclerview)

            if(populated)
            {
                return
            }

            bindTitle(model.cardModel.prompt.getTitleWithFallback().get(this))

            for (j in avatarViews.indices)
            {
                if (j < visibleAvatarCount)
                {
                    ViewHelper.showViews(avatarViews[j])
                }
                else
                {
                    ViewHelper.removeViews(avatarViews[j])
                }
            }

            // If the selected avatar already carries a placeholder or empty member, that avatar is
            // hidden.
            if (selectedAvatar != null && selectedAvatar?.tag != null)
            {
                val selectedMember = selectedAvatar?.tag as MemberData
                if (selectedMember.isInvitePlaceholder || selectedMember.isEmpty)
                {
                    ViewHelper.removeViews(selectedAvatar)
                }
            }

            // Initial positions are percentage pairs: the second value is a share of the component
            // height, and the first decides the horizontal anchoring below.
            val positions = FaceExploreConfig.getInitialPositions(visibleAvatarCount)
            for (i in 0 until visibleAvatarCount)
            {
                val ivAvatar = avatarViews[i]
                val avatarParams = ivAvatar?.layoutParams as RelativeLayout.LayoutParams
                // For example, 25 percent of an 800 px component height gives a 200 px top margin.
                val topMargin =
                    (positions[i][1] * resolveDimen(R.dimen.component_face_explorer_height) / 100f).toInt()
                var randomMarginLeft = 0
                var randomMarginRight = 0
                // The horizontal margin step is a tenth of the 30dp dimension; if 30dp resolves to
                // 90 px, the step is 9 px.
                val randomFactor = (resolveDimen(R.dimen.pixel_30dp) / 10).toFloat()

                // An x of 50 centers the avatar. Above 50 it aligns right with a margin scaled by
                // the distance to 100 (x 70 gives 30 steps, 270 px at 9 px a step). Below 50 it
                // keeps left alignment with a margin of x steps (x 20 gives 180 px).
                if (positions[i][0] == 50)
                {
                    avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                } else if (positions[i][0] > 50)
                {
                    randomMarginRight = ((100 - positions[i][0]) * randomFactor).toInt()
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
                } else
                {
                    randomMarginLeft = (positions[i][0] * randomFactor).toInt()
                }

                avatarParams.setMargins(randomMarginLeft, topMargin, randomMarginRight, 0)
                ivAvatar?.layoutParams = avatarParams

                // The more overlay gets the same params object as the last visible avatar, so it
                // sits exactly over that slot.
                if (i == visibleAvatarCount - 1 && model.shouldShowMoreMembers())
                {
                    binding.moreOverlay.layoutParams = avatarParams
                }

                // With the pulse enabled, it is centered and placed 50dp above the second avatar's
                // top margin, then started.
                if (AppModel.getInstance().shouldShowPulse() && i == 1)
                {
                    ViewHelper.showViews(binding.pulseLayout)
                    val params = binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
                    params.setMargins( 0, topMargin - resolveDimen(R.dimen.pixel_50dp), 0, 0 )
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                    binding.pulseLayout.layoutParams = params
                    binding.pulseLayout.start()
                }
            }

            for (i in 0 until visibleAvatarCount)
            {
                // With six or more members, visibleAvatarCount is at most the member count, so i
                // stays below members.size and the modulo returns i itself.
                val m = members[i % members.size]
                val ivAvatar = avatarViews[i]
                if (ivAvatar != null)
                {
                    ivAvatar.setBorderOverlay(true)
                    ivAvatar.setBorderColor(resolveColor(
                        ifDarkLight(R.color.white_alpha60, R.color.semantic_placeholder)))
                    // The tag carries the member for later reads in playAnimation, bindTitle and
                    // the private chat subscription.
                    ivAvatar.tag = m
                    updateActionButton(m, ivAvatar)
                    val avatarSize = resolveDimen(R.dimen.pixel_90dp)
                    // The image is requested cropped to the 90dp size in both dimensions.
                    ivAvatar.load(ImgUtil.generateImagePath(m.avatarUrl, avatarSize, avatarSize, ImageScale.CROP))
                    ivAvatar.setOnClickListener { onAvatarSelected(m, it as AsyncCircularImageView) }
                }

                // Unless pref_autoplay_pelnorel is false (it defaults to true), the first avatar
                // is selected automatically after AUTOPLAY_DELAY. avatarViews[i] is read when the
                // delay fires, not when it is scheduled.
                if (SharedPrefUtil.getBoolean("pref_autoplay_pelnorel", true) && i == 0)
                {
                    runAfterDelay(AUTOPLAY_DELAY.toLong()) {
                        onAvatarSelected(m, avatarViews[i])
                    }
                }
            }

            // A tap elsewhere on the card opens the full member list.
            rootView.setOnClickListener { showAllMembers(model.cardModel.users) }

            if (selectedAvatar == null && model.shouldShowMoreMembers())
            {
                ViewHelper.showViews(binding.moreOverlay)
                ColorPainter.paintBackground(binding.moreOverlay,
                    ifDarkLight(R.color.grey_1_alpha50, R.color.semantic_placeholder))
                // The count is the number of members beyond maxShownMembers; 15 members with a
                // maximum of 11 show 4+.
                binding.moreCountTextview.text = String.format(
                    "%d+",
                    (members.size - model.maxShownMembers)
                )
                binding.moreOverlay.setOnClickListener { showAllMembers(members) }
                binding.seeAllButton.setOnClickListener { showAllMembers(members) }
            }
            else
            {
                ViewHelper.removeViews(binding.moreOverlay)
            }

            // After the margin and rule changes, a layout pass is requested from a post on the
            // root.
            ViewHelper.viewPost(rootView) {
                rootView.requestLayout()
            }
        }
        populated = true
    }

    override fun getLayoutResource(): Int
    {
        return R.layout.feed_card_face_explore_layout
    }

    companion object
    {
        // Delays passed to runAfterDelay: AUTOPLAY_DELAY before the first avatar is selected
        // automatically, and AVATAR_DISPLAY_DELAY before the redraw that follows a selection.
        const val AUTOPLAY_DELAY = 2500
        const val AVATAR_DISPLAY_DELAY = 100
        // Number of selections after which the pulse is turned off.
        const val PULSE_DISPLAY_CAP = 2
        // Fling constants for FacesSnappyLinearLayoutManager. DECELERATION_RATE works out to about
        // 2.358, and INCH_PER_METER converts gravity to inches before density and 160 scale it.
        const val INFLEXION: Float = 0.35f
        val DECELERATION_RATE: Float = (ln(0.78) / ln(0.9)).toFloat()
        const val INCH_PER_METER = 39.3700787
        const val FRICTION = 0.84

    }

    /**
     * Adapter for the list form: each item is half a screen wide and full height, and only the
     * item at the manager's current index shows details and the follow control.
     */
    inner class HorizontalFaceListAdapter(
        private val members: List<MemberData>,
        private val layoutManager: FacesSnappyLinearLayoutManager
    ) : RecyclerView.Adapter<ViewHolder>()
    {
        private val screenWidth: Int
        
        init
        {
            // Screen width is read once, when the adapter is built, and every item size below uses
            // that value.
            screenWidth = Config.getScreenWidthDeprecated()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        {
            val binding = HorizontalFaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            // On a 1080 px screen an item is 540 px wide and the edge margin is 270 px, so 270
            // plus 540 plus 270 fill the width.
            val itemLayoutParams = RecyclerView.LayoutParams( screenWidth / 2, RecyclerView.LayoutParams.MATCH_PARENT)

            // Add margin to the first position to make it centered
            if (position == 0)
            {
                // Position 0 gets only this left margin, even when it is also the last item of a
                // one-member list.
                itemLayoutParams.setMargins(screenWidth / 4, 0, 0, 0)
            }
            // Add margin to the last position to make it centered
            else if (position == itemCount - 1)
            {
                itemLayoutParams.setMargins(0, 0, screenWidth  / 4, 0)
            }
            else
            {
                itemLayoutParams.setMargins(0, 0, 0, 0)
            }

            // Set the layout params for the item
            holder.itemView.layoutParams = itemLayoutParams

            val member = members[position]

            holder.b.avatarImageView.load(member.avatarUrl)

            // Check to see if this is the active view.
            if (layoutManager.getCurrentPosition() == position)
            {
                // Only the item at the current index fills its details; every other bound item
                // hides them, so a change of index needs a rebind, which the manager's callback
                // triggers.
                ViewHelper.showViews(holder.b.detailLayout)
                ViewHelper.showViews(holder.b.followLayout)
                holder.b.nameTextview.text = member.fullName
                holder.b.jobTextview.visible()
                holder.b.jobTextview.text =
                    member.getAttributionTitle(model.cardModel.contextSpace).get(viewContext)
                if (!StringUtils.isBlank(member.location) && Network.current()
                        .isFeatureFlagEnabled(FeatureFlag.LOCATION))
                {
                    ViewHelper.showViews(holder.b.locLayout)
                    holder.b.locTextview.text = member.location
                } else
                {
                    ViewHelper.removeViews(holder.b.locLayout)
                }

                // A tap on the active avatar opens that member's profile.
                holder.b.avatarImageView.setOnClickListener {
                    FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                }
                holder.b.bioTextview.text = member.miniBio

                bindFollowButton(holder)
            }
            else
            {
                ViewHelper.removeViews(holder.b.detailLayout)
                ViewHelper.removeViews(holder.b.followedImageView)
                ViewHelper.removeViews(holder.b.followLayout)
            }
        }

        override fun getItemCount(): Int
        {
            return members.size
        }

        /**
         * Reads the member at the manager's current index rather than the holder's position;
         * onBindViewHolder calls it only for the item whose position equals that index.
         */
        private fun bindFollowButton(holder: ViewHolder) {
            // Check to see if the user has followed them already
            val position = layoutManager.getCurrentPosition()
            val member = members[position]

            if (User.current().hasFollowedMember(member))
            {
                ViewHelper.showViews(holder.b.followedImageView)

                // Followed with private chat: chat label, 90dp wide, transparent, chat icon and a
                // 4dp border. Followed without it: following label, 160dp wide, theme-dependent
                // background, and no icon or border.
                if (User.current().isPrivateChatEnabled(member))
                {
                    holder.b.actionTextview.setText(R.string.chat)
                    holder.b.actionTextview.width = resolveDimen(R.dimen.pixel_90dp)
                    ColorPainter.paintBackground(holder.b.followLayout, R.color.black_alpha0)
                    holder.b.actionImageview.visible()
                    holder.b.actionImageview.setImageResource(R.drawable.chat_add_fill_24)
                    holder.b.avatarImageView.setBorderWidth(resolveDimen(R.dimen.pixel_4dp))
                } else
                {
                    holder.b.actionTextview.setText(R.string.following)
                    holder.b.actionTextview.width = resolveDimen(R.dimen.pixel_160dp)
                    ColorPainter.paintBackground(holder.b.followLayout,
                        ifDarkLight(R.color.white, R.color.semantic_placeholder))
                    holder.b.actionImageview.gone()
                    holder.b.avatarImageView.setBorderWidth(0)
                }
            } else
            {
                // Not followed: follow label with a star icon, 90dp wide, transparent and with no
                // border; the followed badge is removed.
                ViewHelper.removeViews(holder.b.followedImageView)
                holder.b.actionTextview.setTextRes(R.string.follow)
                holder.b.actionTextview.width = resolveDimen(R.dimen.pixel_90dp)
                ColorPainter.paintBackground(holder.b.followLayout, R.color.black_alpha0)
                holder.b.actionImageview.visible()
                holder.b.actionImageview.setImageResource(R.drawable.star_24)
                holder.b.avatarImageView.setBorderWidth(0)
            }

            // The badge and the follow control both open the profile and then rebind all items.
            holder.b.followedImageView.setOnClickListener {
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                notifyDataSetChanged()
            }

            holder.b.followLayout.setOnClickListener {
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                notifyDataSetChanged()
            }
        }

        /**
         * Restyles a holder's follow control after a private chat toggle.
         */
        fun handlePrivateChatToggle(holder: ViewHolder)
        {
            bindFollowButton(holder)
        }
    }

    inner class ViewHolder(val b: HorizontalFaceItemBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * List-form layout manager. It turns a fling's velocity into a target item using a
     * spline-style distance estimate, keeps that item as the current index and reports it through
     * onChangePosition. Smooth scrolls put the target's outer left edge a quarter screen from the
     * left padding.
     */
    inner class FacesSnappyLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
        private val onChangePosition : MNConsumer<Int>?
    ) : SnappyLinearLayoutManager(context, orientation, reverseLayout)
    {
        private val flingScale: Double

        init
        {
            // At density 1 this is 9.80665 × 39.37 × 160 × 0.84, about 51,890; at density 3 it is
            // about 155,670.
            val density = context.resources.displayMetrics.density
            // physical deceleration coefficient in pixels, as used by the platform scroller
            this.flingScale = density * (SensorManager.GRAVITY_EARTH * INCH_PER_METER) * 160.0f * FRICTION
        }

        /**
         * With c = scroll friction × flingScale, the distance is c × exp(D/(D−1) × ln(|v| ×
         * INFLEXION / c)), where D is DECELERATION_RATE (about 2.358, giving an exponent of about
         * 1.736). A velocity of 0 gives a distance of 0 and returns position unchanged.
         */
        private fun estimateFlingPosition(velocity: Int, itemWidth: Int, position: Int) : Int
        {
            val distanceX = abs(velocity.toDouble())
            val tuned = ln(distanceX * INFLEXION / (ViewConfiguration.getScrollFriction() * flingScale))
            val distance = Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * tuned) * (ViewConfiguration.getScrollFriction() * flingScale)
            // Backward flings round up and stop at 0; forward flings truncate and stop at the last
            // item. A 900 px distance over 540 px items from position 2 gives ceil(2 − 1.67) = 1
            // backward and 3.67 truncated to 3 forward. A zero itemWidth makes the quotient
            // infinite, so the result clamps to 0 or to the last item.
            val targetPosition = if( velocity < 0 ){
               Math.max( Math.ceil(position - (distance / itemWidth)), 0.0)
            }else{
               Math.min( distance / itemWidth + position, (itemCount - 1).toDouble())
            }.toInt()

            return targetPosition
        }

        /**
         * Only the horizontal branch of getPositionForVelocity writes this; it starts at 0 and
         * smooth scrolls do not change it.
         */
        private var currentIndex = 0

        override fun getPositionForVelocity(velocityX: Int, velocityY: Int) : Int
        {
            // With no attached children this returns 0 and leaves currentIndex unchanged.
            if( childCount == 0 ) return 0

            if( orientation == HORIZONTAL )
            {
                // The reference child is the second attached child when exactly three are attached
                // or when the first has moved partly past the left edge; otherwise it is the
                // first. Elvis binds tighter than <, so a missing first child counts as left 0.
                val trueChildOffset = if( childCount == 3 ) 1 else if( getChildAt(0)?.left ?: 0 < 0 ) 1 else 0

                val trueLeft = getChildAt(trueChildOffset)

                val trueLeftPosition =
                    if( trueLeft != null )
                        estimateFlingPosition(velocityX, getChildAt(trueChildOffset)?.width ?: 0, getPosition(trueLeft))
                    else
                        null


                // If the reference child is missing, the previous index is kept, and the callback
                // still fires with it.
                if( trueLeftPosition != null )
                {
                    currentIndex = trueLeftPosition
                }

                onChangePosition?.accept(currentIndex)

                return currentIndex
            }
            else
            {
                // Vertical orientation estimates from the first child's height and does not touch
                // currentIndex or the callback.
                val left = getChildAt(0) ?: return 0
                return estimateFlingPosition(velocityY, getChildAt(0)?.height ?: 0, getPosition(left))
            }

        }

        /**
         * Scrolls with a custom LinearSmoothScroller whose snap line is a quarter screen in from
         * the left, not the list's start edge.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int)
        {
            val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context)
            {
                override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int
                {
                    val layoutManager = getLayoutManager()
                    if (layoutManager == null || !layoutManager.canScrollHorizontally())
                        return 0
                    // Margins are included, so the item's outer edge is what lines up. With
                    // SNAP_TO_START, calculateDtToFit returns start minus left: an outer left of
                    // 600 with start at 270 gives −330.
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    val left = layoutManager.getDecoratedLeft(view) - params.leftMargin
                    val right = layoutManager.getDecoratedRight(view) + params.rightMargin
                    // The quarter-screen offset matches the edge margin the adapter gives its
                    // first item.
                    val start = layoutManager.paddingLeft +
                            Config.getScreenWidthDeprecated() / 4

                    val end = layoutManager.width - layoutManager.paddingRight
                    return calculateDtToFit(left, right, start, end, snapPreference)
                }

                // Delegates to the enclosing layout manager, so the scroller can tell which way to
                // move before the target is laid out.
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF?
                {
                    return this@FacesSnappyLinearLayoutManager
                        .computeScrollVectorForPosition(targetPosition)
                }

                // Scroll so the target lands at the snap start, decelerating on the way
                override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action)
                {
                    val dx: Int = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
                    val dy: Int = calculateDyToMakeVisible(targetView, verticalSnapPreference)
                    // The straight-line distance sets the time; for example, dx 300 and dy 0 give
                    // 300 px. The deltas are negated because they measure how far the view must
                    // move, not how far to scroll. A time of 0 leaves the action unchanged.
                    val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
                    val time: Int = calculateTimeForDeceleration(distance)
                    if (time > 0)
                    {
                        action.update(-dx, -dy, time, mDecelerateInterpolator)
                    }
                }
                // The target's left edge is aligned to start rather than the nearest edge.
                override fun getHorizontalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }

                // Also start-aligned; the vertical delta uses the base calculation, which has no
                // quarter-screen offset.
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }
            }

            linearSmoothScroller.targetPosition = position

            startSmoothScroll(linearSmoothScroller)
        }

        /**
         * Read by the adapter at bind time to decide which item is active.
         */
        fun getCurrentPosition() : Int
        {
            return currentIndex
        }

    }


}
