/*
 * Scatters member avatars over a container at percentage positions and swaps to a detail card when
 * one avatar is selected. onInitializeLayout collects the image views and attaches the avatar bar
 * and an AvatarDetailComponent into their containers. onPopulateView then shows either the grid or
 * the selected-avatar container, with a fade, depending on the model's selection. The avatars list
 * is shared state: only its first getAvatarCount() entries are in use, and positioning, shuffling
 * and the attach and detach animation loops all index it by that count.
 */
package com.syrino.android.features.calnorex.components

import android.view.View
import app.calnorex.lambdas.CalnoRexCardBinder
import app.calnorex.lambdas.CalnoRexLazyAction
import app.components.bindings.CaseDispatchLambda
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.view.get
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.databinding.ComponentCalnoRexBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

import kotlin.math.abs
import kotlin.random.Random

class CalnoRexComponent private constructor(
    model: CalnoRexComponentModel,
) : BaseComponent<CalnoRexComponent, CalnoRexComponentModel>(model) {

    val binding: ComponentCalnoRexBinding by AutoComponentViewBinding(this) {
        ComponentCalnoRexBinding.bind(it)
    }
    /**
     * Filled from avatarsContainer in child order during onInitializeLayout, and reordered by
     * shuffleAvatars.
     */
    val avatars = arrayListOf<ShapeableImageView>()
    /**
     * One reusable 300 ms fade-in, aimed at the selected container when it appears.
     */
    private val fade = Fade(Fade.IN).apply { duration = 300 }

    val avatarDetailComponent = AvatarDetailComponent.create()
    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    companion object {

        fun create(): CalnoRexComponent = CalnoRexComponent(
            CalnoRexComponentModel()
        )
    }

    /**
     * Places each avatar at its initial position, given in percent of the container size,
     * and keeps it inside the container bounds.
     */
    fun computeInitialPositions() {
        // Precondition: avatars and getInitialPositions each hold at least getAvatarCount()
        // entries, and each position is an [x%, y%] pair.
        val initialPositions = model.getInitialPositions
        for (i in 0 until model.getAvatarCount()) {
            val view = avatars[i]
            // The size comes from layoutParams.height, so avatars need an exact pixel height, and
            // the same size is used on both axes.
            val size = view.layoutParams.height
            val x = (model.width.get(viewContext) * initialPositions[i][0] / 100f).toInt()
            val halfSize = size / 2
            // x is the centre column, but y already has half the size removed and so is the top
            // edge. Example: width 400, height 300, size 80 and position [50, 20] give x = 200 and
            // y = 60 - 40 = 20.
            val y = (model.height.get(viewContext) * initialPositions[i][1] / 100f).toInt() - halfSize
            val offsetX = model.computeAvatarOffset(view)
            val offsetY = model.computeAvatarOffset(view)

            // Continuing with offsetX 10: left = 200 - 40 + 10 = 170, which lies inside 0..320, so
            // translationX is 170. Past the right edge the value is pinned to width - size -
            // |offset|, and below 0 it becomes |offset|.
            var left = x - halfSize + offsetX
            view.translationX = if (left > model.width.get(viewContext) - size) {
                model.width.get(viewContext).toFloat() - size - abs(offsetX)
            } else {
                if (left < 0) {
                    left = abs(offsetX)
                }
                left.toFloat()
            }

            val top = y + offsetY
            view.translationY = if (top > model.height.get(viewContext) - size) {
                model.height.get(viewContext).toFloat() - size - abs(offsetY)
            } else {
                // Tops above 10% of the size are pushed down. With y 20, offsetY -15 and size 80,
                // top = 5 < 8, so translationY = 15 + 8 = 23.
                val minTop = size * 0.1f
                val topFloat = top.toFloat()
                if (topFloat < minTop) abs(offsetY) + minTop else topFloat
            }
        }
    }

    fun initializeClickAnalyticEvent(
        event: ClickEvent,
        type: ObjectType,
        objectId: String
    ): ClickAnalyticsEventModel {
        // The segment becomes the parent object only when it is not generated; otherwise both
        // parent fields stay null.
        return ClickAnalyticsEventModel(
            event,
            objectType = type,
            objectId = objectId,
            parentObjectType = if (!model.segmentData.isGenerated) ObjectType.SEGMENT else null,
            parentObjectId = if (!model.segmentData.isGenerated) model.segmentData.id else null
        ).apply {
            // The context space id is taken at build time from the primary non-dialog space.
            contextSpaceId = SpaceContext.getPrimaryNonDialogSpace().id
        }
    }

    // Shuffles only the avatars currently in use, keeping the rest at the end
    fun shuffleAvatars() {
        // slice returns new lists, so clearing avatars below keeps these views. Example: with 5
        // views and a count of 3, indexes 0 to 2 are permuted while 3 and 4 stay in place.
        val shuffled = avatars.slice(0 until model.getAvatarCount()).toMutableList()
        shuffled.shuffle()
        val remaining = avatars.slice(model.getAvatarCount() until avatars.size)
        avatars.clear()
        avatars.addAll(shuffled)
        avatars.addAll(remaining)
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()

        // Skipped when the model disallows animation or the device has animations disabled.
        if (model.shouldAnimate && !AnimationHelper.animationsAreDisabled(viewContext)) {
            for (i in 0 until model.getAvatarCount()) {
                val view = avatars[i]

                // About half of the in-use avatars bob, each with its own period of 5000 to 7000
                // ms.
                val shouldAnimateIn = Random.nextBoolean()
                if (shouldAnimateIn) {
                    val randomDuration = (2000 * Math.random()).toLong() + 5000

                    // Moves the view up by 10% of its own height and back, reversing forever until
                    // cleared.
                    val animation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        -0.1f
                    ).apply {
                        duration = randomDuration
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                    }

                    view.startAnimation(animation)
                }
            }
        }
    }

    override fun onComponentViewDetached() {
        super.onComponentViewDetached()
        // Stops the endless animations started on attach, over the same in-use range.
        for (i in 0 until model.getAvatarCount()) {
            val view = avatars[i]
            view.clearAnimation()
        }
    }

    override fun onInitializeLayout(view: View) {
        // Children that are not ShapeableImageView are skipped, so indexes follow the order of the
        // image views only.
        for (i in 0 until binding.avatarsContainer.childCount) {
            (binding.avatarsContainer[i] as? ShapeableImageView)?.let { avatars.add(it) }
        }
        avatarDetailComponent.attachRootView(
            binding.selectedAvatarDetailContainer.root
        )
        // This lambda reads model.onCloseClickListener when it is invoked, so the reassignment
        // below is what the detail's close button ends up running.
        avatarDetailComponent.model.onCloseClickListener = {
            model.onCloseClickListener()
        }

        // Closing the detail clears the selection, which shows the grid again.
        model.onCloseClickListener = { CalnoRexLazyAction(this, 1)() }

        avatarBarComponent.attachRootView(
            binding.selectableAvatarsList.root
        )
        avatarBarComponent.withTopMarginRes(R.dimen.pixel_24dp)
    }

    override fun onPopulateView() {
        // The grid sizes itself, binds each avatar (AvatarImageBinder) and places them (CaseDispatchLambda 19).
        binding.avatarsContainer.toggleVisibilityWithAction(
            !model.isAnyAvatarSelected()
        ) { CaseDispatchLambda(this, 19)(it) }

        if (model.isAnyAvatarSelected() && model.isAnyAvatarSelected()) {
            // The fade is queued before the visibility change so that the transition captures the
            // container appearing.
            TransitionManager.beginDelayedTransition(binding.root, fade.addTarget(binding.selectedAvatarContainer))
        }
        binding.selectedAvatarContainer.toggleVisibilityWithAction(
            model.isAnyAvatarSelected(),
            CalnoRexCardBinder(this)
        )

    }

    override fun getLayoutResource(): Int = R.layout.component_people_explorer

    override fun onRenderLayout() {}
}
