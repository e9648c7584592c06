/*
 * Turns one class into many three-argument lambdas: the constructor fixes two captured values and
 * a selector, and invoke switches on the selector to pick a body. Some bodies remember a value in
 * the Composer passed as the second argument. They do this with the changed / rememberedValue /
 * updateRememberedValue sequence, so the value is rebuilt only when its input changes or the slot
 * is still empty. Other bodies draw a rounded path, pass recorded data to i_2, or emit drawer or
 * Box content. Selectors 6 to 11 hand the NorbeRexScope receiver to renderContent, which picks a
 * layout from the style's size.
 */
package app.compose.lambdas

import android.view.MotionEvent
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.text.selection.rememberAnimatedMagnifierPosition
import androidx.compose.material3.SearchBarCornerRadius
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.unit.Density
import app.compose.functions.MagnifierPositionLambda
import com.appsflyer.internal.i_2
import com.datadog.android.sessionreplay.processor.RecordedDataProcessor
import com.datadog.android.sessionreplay.utils.SessionReplayRumContext
import com.syrino.android.data.constants.NorbeRexSizes
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import drawer.solmebex.ExpandIconContent
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.event.EventNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.event.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.event.SmallContent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.external.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.external.SmallContent
import com.syrino.android.ui.compose.components.milerix.internal.InternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.internal.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.internal.SmallContent
import com.syrino.android.ui.compose.components.milerix.plan.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.plan.SmallContent
import com.syrino.android.ui.compose.components.milerix.poll.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.poll.PollNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.poll.SmallContent
import com.syrino.android.ui.compose.components.milerix.space.Avatar
import com.syrino.android.ui.compose.components.milerix.space.SpaceNorbeRexModel
import kotlin.jvm.internal.Lambda

/**
 * Several three-argument lambdas sharing one class: [selector] picks the body that runs,
 * [captured1] and [captured2] are the values that body captured.
 */
class ComposeLambda(
    val captured1: Any?,
    val captured2: Any?,
    val selector: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Emits one kind of NorbeRex content into scope. For selectors 6 to 10, captured1 is the
     * NorbeRexStyle and captured2 the model. Any other selector, 11 included, swaps that order and
     * reads captured1 as a SpaceNorbeRexModel.
     */
    @Composable
    fun renderContent(scope: NorbeRexScope) {
        when (selector) {
            6 -> {
                val style = captured1 as NorbeRexStyle
                val model = captured2 as EventNorbeRexModel
                val size = style.sizes
                // SMALL picks the small layout, and MEDIUM or LARGE picks the medium-large one.
                // Any other size emits nothing for this model type.
                when (size) {
                    NorbeRexSizes.SMALL -> SmallContent(scope, model)
                    NorbeRexSizes.LARGE, NorbeRexSizes.MEDIUM ->
                        MediumLargeContent(scope, model)
                    else -> Unit
                }
            }

            7 -> {
                val style = captured1 as NorbeRexStyle
                val model = captured2 as ExternalNorbeRexModel
                val size = style.sizes
                when (size) {
                    NorbeRexSizes.SMALL -> SmallContent(scope, model)
                    NorbeRexSizes.LARGE, NorbeRexSizes.MEDIUM ->
                        MediumLargeContent(scope, model)
                    else -> Unit
                }
            }

            8 -> {
                val style = captured1 as NorbeRexStyle
                val model = captured2 as InternalNorbeRexModel
                val size = style.sizes
                when (size) {
                    NorbeRexSizes.SMALL -> SmallContent(scope, model)
                    NorbeRexSizes.LARGE, NorbeRexSizes.MEDIUM ->
                        MediumLargeContent(scope, model)
                    else -> Unit
                }
            }

            9 -> {
                val style = captured1 as NorbeRexStyle
                val model = captured2 as PlanNorbeRexModel
                val size = style.sizes
                when (size) {
                    NorbeRexSizes.SMALL -> SmallContent(scope, model)
                    NorbeRexSizes.LARGE, NorbeRexSizes.MEDIUM ->
                        MediumLargeContent(scope, model)
                    else -> Unit
                }
            }

            10 -> {
                val style = captured1 as NorbeRexStyle
                val model = captured2 as PollNorbeRexModel
                val size = style.sizes
                // Unlike selectors 6 to 9, every size other than SMALL falls to MediumLargeContent
                // here, so a poll always renders something.
                when (size) {
                    NorbeRexSizes.SMALL -> SmallContent(scope, model)
                    else -> MediumLargeContent(scope, model)
                }
            }

            else -> {
                // The captures are reversed compared with selectors 6 to 10: model first, style
                // second.
                val model = captured1 as SpaceNorbeRexModel
                val style = captured2 as NorbeRexStyle
                // Avatar and title are emitted for every size. Only MEDIUM and LARGE add the
                // subtitle and the optional button below.
                Avatar(model.avatarUrl)
                val title = model.title
                Title(scope, title)
                val size = style.sizes
                when (size) {
                    NorbeRexSizes.MEDIUM, NorbeRexSizes.LARGE -> {
                        val subtitle = model.subtitle
                        Subtitle(scope, subtitle)
                        val actionText = model.actionText
                        // When there is no action text, the function returns after the subtitle
                        // and no Button is emitted.
                        if (actionText == null) return
                        val buttonLabel = actionText
                        Button(scope, buttonLabel)
                        return
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Dispatches on selector: p2 is the Composer for composable bodies (0, 1, 3) and the new
     * context for 4; p1 is the receiver (Path, NorbeRexScope) where one exists. Each branch
     * casts captured1 and captured2 to the types its body needs, so a mismatched selector and
     * captures fails with ClassCastException.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Each branch casts its captures to its own types. A selector paired with captures of
        // other types fails with ClassCastException at the first cast.
        return when (selector) {
            0 -> {
                val composer = p2 as Composer
                // A null captured1 falls back to NoIndication, so the indication instance is
                // always built from a non-null Indication.
                val effectiveIndication =
                    (captured1 as Indication?) ?: NoIndication
                val indicationInstance =
                    effectiveIndication.rememberUpdatedInstance(
                        captured2 as InteractionSource,
                        composer,
                        0,
                    )
                // The IndicationModifier is cached in the current slot. It is rebuilt only when
                // the instance differs from the last composition or nothing has been stored yet,
                // which keeps the modifier stable across recompositions.
                val changed = composer.changed(indicationInstance)
                var remembered = composer.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    remembered = IndicationModifier(indicationInstance)
                    composer.updateRememberedValue(remembered)
                }
                // This early return hands the cached modifier back as the lambda's result without
                // reaching the later branches.
                return remembered as IndicationModifier
            }

            1 -> {
                val composer = p2 as Composer
                val magnifierPosition =
                    rememberAnimatedMagnifierPosition(captured1 as () -> Offset)
                val changed = composer.changed(magnifierPosition)
                var remembered = composer.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    // The wrapper is recreated only when the animated position object changes.
                    // Otherwise the previously stored lambda is reused.
                    remembered = MagnifierPositionLambda(magnifierPosition, 5)
                    composer.updateRememberedValue(remembered)
                }
                // captured2 turns the offset provider into the final Modifier, and that Modifier
                // is what this branch returns.
                return (captured2 as (() -> Offset) -> Modifier).invoke(
                    remembered as () -> Offset,
                )
            }

            2 -> {
                val path = p1 as Path
                val size = p2 as Size
                val density = captured1 as Density
                val progress = captured2 as State<*>
                val baseRadius = SearchBarCornerRadius
                // Progress shrinks the corner linearly. For example, progress 0.25 gives 0.75 ×
                // SearchBarCornerRadius, and progress 1 gives a zero radius, so a plain rectangle
                // is drawn.
                val value = baseRadius * (1 - (progress.value as Number).toFloat())
                // Density converts the Dp radius to pixels so it matches the pixel Size the path
                // is built in.
                val cornerRadius = with(density) { value.toPx() }
                // The rounded rectangle covers the whole size from the origin and is appended to
                // the receiving path.
                path.addRoundRect(RoundRect(size.toRect(), CornerRadius(cornerRadius)))
            }

            3 -> {
                val composer = p2 as Composer
                var remembered = composer.rememberedValue()
                // The filter is created once per slot and never replaced, because there is no
                // changed() check here. Later calls reuse the same instance.
                if (remembered === Composer.Empty) {
                    remembered = PointerInteropFilter()
                    composer.updateRememberedValue(remembered)
                }
                val filter = remembered as PointerInteropFilter
                // The callbacks are reassigned on every call, so the reused filter always calls
                // the newest captured handlers. apply returns the filter itself as the branch
                // result.
                filter.apply {
                    onTouchEvent = captured1 as (MotionEvent) -> Boolean
                    requestDisallowInterceptTouchEvent = captured2 as RequestDisallowInterceptTouchEvent?
                }
            }

            4 -> {
                // Here p2 is the new session context, not a Composer, and p1 and p3 are ignored.
                val newContext = p2 as SessionReplayRumContext
                val processor = captured1 as RecordedDataProcessor
                val records = captured2 as List<*>
                // The processor, the context and the captured records are passed to i_2 together
                // with the constant 1.
                i_2(processor, newContext, 1, records)
            }

            5 -> {
                val spaceState = captured1 as SolmeBexCollectionState
                val currentRotation = captured2 as State<*>
                // The expand icon reads the captured rotation state and the collection state
                // inside the icon container.
                IconContainer {
                    ExpandIconContent(currentRotation, spaceState)
                }
                // Text styling depends on two inputs only: whether the collection is selected, and
                // whether it has an activity indicator state.
                val (textColor, fontWeight) =
                    getTextColorAndWeight(
                        spaceState.isSelected,
                        spaceState.activityIndicatorState != null,
                    )
                DrawerText(
                    spaceState.name,
                    fontWeight = fontWeight,
                    color = textColor,
                )
            }

            // p1 is the NorbeRexScope receiver. renderContent reads selector again to pick among
            // these six bodies.
            6, 7, 8, 9, 10, 11 -> {
                val scope = p1 as NorbeRexScope
                renderContent(scope)
            }

            else -> {
                // Any selector outside 0 to 11 lands here. It wraps the captured content lambda in
                // a Box using the captured modifier and runs that lambda with the BoxScope as its
                // receiver.
                Box(modifier = captured1 as Modifier) {
                    (captured2 as @Composable BoxScope.() -> Unit).invoke(this)
                }
            }
        }
    }
}
