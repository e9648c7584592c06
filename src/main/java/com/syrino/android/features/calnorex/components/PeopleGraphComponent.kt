/*
 * Draws an owning person's avatar inside two stroked rings, surrounded by up to twelve fixed
 * avatar views for that person's similar members, and an overlaid detail panel for a selected
 * member. onInitializeLayout styles the rings and avatars, collects the twelve views in order and
 * attaches the detail component with a close handler. onPopulateView then sizes the container,
 * loads the images, shows only as many views as there are similar members and pushes the selection
 * and click analytics models into the detail panel. Closing the panel clears selectedPerson and
 * runs the populate step again.
 */
package com.syrino.android.features.calnorex.components

import android.view.View
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentPeopleGraphBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A component that displays the similarities between the user and a series of other users
 * each represented by an avatar.
 */
class PeopleGraphComponent private constructor(model: PeopleGraphComponentModel) :
    BaseComponent<PeopleGraphComponent, PeopleGraphComponentModel>(model) {

    companion object {
        fun create(person: Person): PeopleGraphComponent {
            val model = PeopleGraphComponentModel()
            model.owningMember = person
            return PeopleGraphComponent(model)
        }
    }

    private val viewBinding = AutoComponentViewBinding(this) { ComponentPeopleGraphBinding.bind(rootView) }
    private val binding: ComponentPeopleGraphBinding by viewBinding
    override fun getLayoutResource(): Int = R.layout.component_people_graph

    /**
     * Filled in onInitializeLayout in the order avatar1 to avatar12. A view's index here is the
     * index of the similar member it shows, so at most 12 similar members appear.
     */
    private val avatarViews = mutableListOf<ShapeableImageView>()

    /**
     * A 300 ms fade-in, begun in onPopulateView only while a person is selected.
     */
    private val fadeTransition = Fade(Fade.IN).apply {
        setDuration(300L)
    }

    private val avatarDetailComponent = AvatarDetailComponent.create()

    /**
     * objectId is the clicked user's id, while targetId is always the owning member's id, so each
     * event links the clicked user to the graph's owner.
     */
    fun createClickAnalyticsEvent(clickEvent: ClickEvent, id: String): ClickAnalyticsEventModel {
        return ClickAnalyticsEventModel(
            clickEvent = clickEvent,
            objectType = ObjectType.USER,
            objectId = id,
            targetType = ObjectType.USER,
            targetId = model.owningMember.id.toString()
        )
    }

    override fun onInitializeLayout(view: View) {
        with(binding) {
            // The rings and every avatar share a stroke whose color ifDarkLight picks between
            // grey_5 and semantic_placeholder by theme.
            innerCircle.paintBackgroundStroke(Stroke.create(
                R.dimen.pixel_1dp,
                ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
            ))
            outerCircle.paintBackgroundStroke(Stroke.create(
                R.dimen.pixel_1dp,
                ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
            ))

            owningAvatar.apply {
                strokeWidth = resolveDimen(R.dimen.pixel_0_5dp).toFloat()
                strokeColor = resolveColor(ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
                    .toColorStateList()
                elevation = resolveDimen(R.dimen.pixel_6dp).toFloat()
            }

            avatarViews.add(avatar1)
            avatarViews.add(avatar2)
            avatarViews.add(avatar3)
            avatarViews.add(avatar4)
            avatarViews.add(avatar5)
            avatarViews.add(avatar6)
            avatarViews.add(avatar7)
            avatarViews.add(avatar8)
            avatarViews.add(avatar9)
            avatarViews.add(avatar10)
            avatarViews.add(avatar11)
            avatarViews.add(avatar12)

            avatarViews.forEach {
                it.apply {
                    strokeWidth = resolveDimen(R.dimen.pixel_0_5dp).toFloat()
                    strokeColor = resolveColor(ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
                        .toColorStateList()
                    elevation = resolveDimen(R.dimen.pixel_6dp).toFloat()
                }
            }

            with(selectedAvatarDetailContainer) {
                root.let(avatarDetailComponent::attachRootView)
                // Resetting selectedPerson to a fresh MemberData and calling onPopulateView
                // directly updates the detail panel at once, without waiting for another populate.
                avatarDetailComponent.model.onCloseClickListener = {
                    model.selectedPerson = MemberData()
                    onPopulateView()
                }
            }
        }
    }

    override fun onRenderLayout() {

    }

    override fun onPopulateView() {
        // The height comes from the model's width and aspect ratio on every populate, so a width
        // change takes effect here.
        binding.avatarsContainer.setLayoutParamsHeight(model.getHeight(viewContext))
        binding.owningAvatar.load(model.owningMember.avatarUrl)
        // With 4 similar members, views 0 to 3 pass the check and views 4 to 11 fail it;
        // getSimilarMembers returns the same list that the check measures.
        avatarViews.forEachIndexed { index, view ->
            view.toggleVisibilityWithAction(
                index < model.owningMember.similarMembersList.size,
                {
                    val avatarUrl = model.getSimilarMembers()[index].avatarUrl
                    view.load(avatarUrl)
                }
            )
        }

        // Inside this block, bare names such as avatar and owningSpace belong to the detail model,
        // while model still refers to this graph's model.
        with(avatarDetailComponent.model) {
            if(model.isAnyPersonSelected()) {
                // The transition begins before toggleVisible so that showing the panel fades in;
                // when nothing is selected, no transition starts and the panel is hidden without
                // it.
                TransitionManager.beginDelayedTransition(binding.root, fadeTransition.addTarget(avatarDetailComponent.getRootView()))
            }
            toggleVisible(model.isAnyPersonSelected())
            avatar = model.selectedPerson
            owningSpace = model.owningSpace
            // All three events carry the selected person's id, read from the avatar assigned just
            // above, so they must follow that assignment.
            avatarClickAnalyticsEventModel = createClickAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_AVATAR, avatar.id.toString())
            primaryButtonClickAnalyticsEventModel = createClickAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_CHAT_BUTTON, avatar.id.toString())
            secondaryButtonClickAnalyticsEventModel = createClickAnalyticsEvent(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_VIEW_PROFILE_BUTTON, avatar.id.toString())
            // Called last, after every detail field has been assigned.
            markDirty()
        }
    }
}
