/*
 * Packs fourteen unrelated callbacks into one Function1. The integer case chosen at construction
 * picks the behaviour, and the four untyped slots arg1 to arg4 mean something different in each
 * case. invoke(Any?) casts its one argument to the type that case expects and forwards it to a
 * typed overload. The overloads shared by several cases, for DisposableEffectScope and
 * LazyListScope, switch on case a second time. Slots are cast only when the callback runs, so a
 * slot of the wrong type can surface as a ClassCastException at that call rather than at
 * construction.
 */
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SwipeableState
import androidx.compose.material.`SwipeableKt$rememberSwipeableStateFor$2$invoke$$inlined$onDispose$1`
import androidx.compose.material.internal.`ExposedDropdownMenuPopupKt$ExposedDropdownMenuPopup$1$invoke$$inlined$onDispose$1`
import androidx.compose.material3.AnchorChangeHandler
import androidx.compose.material3.StateData
import androidx.compose.material3.SwipeableV2State
import androidx.compose.material3.`_access$customScrollActions`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileEditScrollTask
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.badgebar.`BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$1`
import com.syrino.android.ui.compose.components.badgebar.`BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$3`
import com.syrino.android.ui.compose.components.badgebar.`BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$4`
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.utils.DialogUtil
import app.badges.BadgeListItemContent
import app.badgebar.BadgeBarSeeMoreItem
import solmebex.ButtonModelConsumer
import app.callbacks.DismissCommand
import app.callbacks.ProfileSimilarityTask
import app.datepicker.YearListScrollTask
import app.lambdas.PostVisitDirectoryVisitor
import app.material3popup.PopupHostAlt
import app.materialpopup.PopupHost
import app.pathwalk.DirectoryPreVisitor
import app.pathwalk.FileVisitFailedHandler
import app.pathwalk.FileVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.nio.file.Path
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.FileVisitorBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawSubstitution
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * Shared function object whose behaviour is selected by [case]; the four arguments
 * are interpreted differently by each case.
 */
@OptIn(ExperimentalPathApi::class)
class MultiCaseComposeLambda(
    private val case: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds case 2 and reorders its arguments into the slots invoke(Int) reads: the scope stays
     * in arg1, the StateData moves to arg2, the LazyListState to arg3 and the MutableState flag to
     * arg4.
     */
    constructor(
        arg1: CoroutineScope,
        arg2: MutableState<Boolean>,
        arg3: StateData,
        arg4: LazyListState,
    ) : this(2, arg1, arg3, arg4, arg2)

    /**
     * Cases 0, 1, 4 and 6 share the DisposableEffectScope overload, and cases 7 and 11 share the
     * LazyListScope one. Any value outside 0 to 12, negative ones included, takes the
     * KotlinTypeRefiner branch. Only the DisposableEffectScope and KotlinTypeRefiner branches
     * yield a real value; the others yield Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (case) {
            0 -> invoke(p1 as DisposableEffectScope)
            1 -> invoke(p1 as DisposableEffectScope)
            2 -> {
                // Any Number is accepted and truncated by toInt(), so 12L gives index 12 and 3.9
                // gives 3.
                invoke((p1 as Number).toInt())
            }
            3 -> {
                invoke(p1 as SemanticsPropertyReceiver)
            }
            4 -> invoke(p1 as DisposableEffectScope)
            5 -> {
                invoke(p1 as IntSize)
            }
            6 -> invoke(p1 as DisposableEffectScope)
            7 -> {
                invoke(
                    p1 as LazyListScope
                )
            }
            8 -> {
                invoke(
                    p1 as EventListCardModel
                )
            }
            9 -> {
                invoke(
                    p1 as ButtonModel
                )
            }
            10 -> {
                invoke(
                    p1 as LayoutCoordinates
                )
            }
            11 -> {
                invoke(
                    p1 as LazyListScope
                )
            }
            12 -> {
                invoke(
                    p1 as FileVisitorBuilder
                )
            }
            else -> {
                invoke(
                    p1 as KotlinTypeRefiner
                )
            }
        }
    }

    /**
     * Cases 0 and 4 push a swipeable state's current value out through a setter, while cases 1 and
     * 6 attach a popup host and refresh it. The else branch is the PopupHostAlt path, which
     * invoke(Any?) reaches only with case 6.
     */
    operator fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        when (case) {
            0 -> {
                val state = arg2 as SwipeableState<*>
                val setter = arg3 as (Any?) -> Unit
                val flipFlop = arg4 as MutableState<Boolean>
                // The setter runs and the flag flips only when arg1 differs from the state's
                // current value. The flag is inverted rather than set, so every change alters it,
                // even two changes in a row.
                if (arg1 != state.currentValue) {
                    val currentValue = state.currentValue
                    setter.invoke(currentValue)
                    flipFlop.value = !flipFlop.value
                }

                // Built with no arguments, this dispose result holds nothing from this call.
                return `SwipeableKt$rememberSwipeableStateFor$2$invoke$$inlined$onDispose$1`()
            }
            1 -> {
                val state = arg1 as PopupHost
                val c = state.params
                val wm = state.host
                // The host is added to the window through host with params before update runs, so
                // update acts on a view that is already attached.
                wm.addView(state, c)
                state.update(
                    arg2 as Function0<Unit>,
                    arg3 as String,
                    arg4 as LayoutDirection
                )
                return `ExposedDropdownMenuPopupKt$ExposedDropdownMenuPopup$1$invoke$$inlined$onDispose$1`(state)
            }
            // Case 4 repeats case 0 for the material3 SwipeableState and returns the material3
            // dispose result.
            4 -> {
                val state = arg2 as androidx.compose.material3.SwipeableState<*>
                val setter = arg3 as (Any?) -> Unit
                val flipFlop = arg4 as MutableState<Boolean>
                if (arg1 != state.currentValue) {
                    val currentValue = state.currentValue
                    setter.invoke(currentValue)
                    flipFlop.value = !flipFlop.value
                }

                return androidx.compose.material3.`SwipeableKt$rememberSwipeableStateFor$2$invoke$$inlined$onDispose$1`()
            }
            else -> {
                // Case 6 repeats case 1 for PopupHostAlt and returns the material3 internal
                // dispose result.
                val state = arg1 as PopupHostAlt
                val c = state.params
                val wm = state.host
                wm.addView(state, c)
                state.update(
                    arg2 as Function0<Unit>,
                    arg3 as String,
                    arg4 as LayoutDirection
                )
                return androidx.compose.material3.internal.`ExposedDropdownMenuPopupKt$ExposedDropdownMenuPopup$1$invoke$$inlined$onDispose$1`(state)
            }
        }
    }

    private operator fun invoke(p1: Int) {
        val i = p1
        val flipFlop = arg4 as MutableState<Boolean>
        val cor = arg1 as CoroutineScope
        val state = arg2 as StateData
        val lazyListState = arg3 as LazyListState
        // The flag flips before launch returns, and launch does not wait for YearListScrollTask,
        // so the scroll to index i may still be pending when this call ends.
        flipFlop.value = !flipFlop.value
        cor.launch(block = YearListScrollTask(state, lazyListState, i, null))
    }

    /**
     * Case 3 replaces the receiver's custom accessibility actions with whatever
     * `_access$customScrollActions` builds from the list state, the scope and the two strings in
     * arg3 and arg4.
     */
    private operator fun invoke(p1: SemanticsPropertyReceiver) {
        val semantics = p1
        val item = arg1 as LazyListState
        val cs = arg2 as CoroutineScope
        val hin = arg3 as String
        val doInc = arg4 as String
        semantics.customActions = `_access$customScrollActions`(
            item, cs, hin, doInc
        )
    }

    /**
     * Case 5 recomputes swipe anchors for a new layout size and pushes them into the
     * SwipeableV2State only when they changed.
     */
    private operator fun invoke(p1: IntSize) {
        val size = p1
        val swipeableV2State = arg1 as SwipeableV2State<Any?>
        val anchors = arg2 as Set<Any?>
        val anchorChangeHandler = arg3 as AnchorChangeHandler<Any?>?
        val calculateAnchor = arg4 as (Any?, IntSize) -> Float?
        val previousAnchors = swipeableV2State.anchors
        // Each state in arg2 is passed with the size to the calculator in arg4, and states that
        // map to null get no anchor. For example, states {A, B} returning 0f and null give the map
        // {A=0f}.
        val newAnchors = anchors.mapNotNull { state ->
            val d = calculateAnchor(state, size)
            d?.let { state to it }
        }.toMap()
        // An equal map, for example after a resize that moves no anchor, skips both the update and
        // the handler.
        if (previousAnchors != newAnchors) {
            // This is read before updateAnchors so that the handler gets the target as it stood
            // before the anchors changed.
            val previousTarget = swipeableV2State.targetValue
            val anchorsChanged = swipeableV2State.updateAnchors(newAnchors)
            if (anchorsChanged) {
                // The handler is called only when updateAnchors returns true, and is skipped when
                // arg3 is null.
                anchorChangeHandler?.onAnchorsChanged(
                    previousTarget,
                    previousAnchors,
                    newAnchors
                )
            }
        }
    }

    /**
     * Case 7 lays out the badge list and case 11 the badge bar; any other case that reaches here
     * also takes the badge bar branch.
     */
    operator fun invoke(p1: LazyListScope) {
        val scope = p1
        when (case) {
            7 -> {
                val contents = (arg1 as BadgeListModel)
                val style = (arg2 as BadgeListStyle)
                val onClickInfo = (arg3 as (Any?) -> Unit)
                val avatarStyle = (arg4 as BadgeSingleAvatarStyle)
                // Adds one row per unit of the pageable model's count, each drawn by
                // BadgeListItemContent for its index; a count of 0 adds no rows.
                scope.items(
                    contents.pageableModel.count,
                    itemContent = composableLambdaInstance(
                        1694878657,
                        true,
                        BadgeListItemContent(contents, style, onClickInfo, avatarStyle)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            else -> {
                val model = (arg1 as BadgeBarModel)
                val items: List<BadgeBarItemModel> = model.items
                val style = (arg2 as BadgeSingleAvatarStyle)
                val onItemClick = (arg3 as (Any?) -> Unit)
                // The key argument is null, so rows are keyed by position, and the content type
                // comes from a lambda built from this instance and items.
                val contentType = `BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$1`.INSTANCE
                scope.items(
                    items.size,
                    null,
                    `BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$3`(contentType, items),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        `BadgeBarComponentKt$BadgeBarComponent$3$1$1$invoke$$inlined$items$default$4`(items, style, onItemClick)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                // The see-more row goes after every badge row, so 3 badges with showSeeMore true
                // give 4 rows. arg4 is cast only here, so it is never read when showSeeMore is
                // false.
                if (model.showSeeMore) {
                    scope.item(
                        content = composableLambdaInstance(
                            913365294,
                            true,
                            BadgeBarSeeMoreItem(style, arg4 as Function0<Unit>)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
        }
    }

    /**
     * Case 8 opens the root's more menu in the card's view context, passing a DismissCommand built
     * from the card root, the events list and the event instance.
     */
    private operator fun invoke(p1: EventListCardModel) {
        val card = (arg1 as EventListCardComponent)
        val root = (arg2 as EventCard)
        val parent = (arg3 as EventsList)
        val current = (arg4 as EventInstanceData)
        DialogUtil.showRootMoreMenu(
            card.viewContext, root, -1,
            DismissCommand(root, parent, 13, current)
        )
    }

    /**
     * In case 9, p1 is the pressed button, while arg1 is the button model that is marked busy and
     * handed to ButtonModelConsumer; the two may be different objects.
     */
    private operator fun invoke(p1: ButtonModel) {
        val fromButton = p1
        val button = (arg1 as ButtonModel)
        // The button is marked busy before the analytics event is sent and before
        // fetchSimilarities is called. ProfileSimilarityTask receives both button models.
        button.markBusy()
        LegacyAnalytics.sendEvent(
            "show user profile similarities",
            "click",
            "button",
            "user_profile"
        )
        val frag = (arg2 as LegacyProfileFragment)
        val item = (arg3 as TextComponent)
        val category = (arg4 as ContainerComponent)
        frag.person.fetchSimilarities(
            frag,
            ProfileSimilarityTask(
                19,
                item,
                category,
                fromButton,
                button
            ),
            ButtonModelConsumer(button, 8)
        )
    }

    /**
     * Case 10 launches ProfileEditScrollTask in the scope from arg1 with the new coordinates, the
     * edit target, the scroll state and the target holder, and does not wait for it.
     */
    private operator fun invoke(p1: LayoutCoordinates) {
        val coord = p1
        val target = (arg2 as ProfileEditScrollTarget)
        val state = (arg3 as ScrollState)
        val holder = (arg4 as ScrollTargetState)
        (arg1 as CoroutineScope).launch(
            block = ProfileEditScrollTask(
                coord,
                target,
                state,
                holder,
                null
            )
        )
    }

    /**
     * Case 12 installs four hooks on a kotlin.io.path FileVisitorBuilder, and all of them share
     * the same two paths. The builder accepts each hook only once, so this needs a builder whose
     * hooks are still unset.
     */
    private operator fun invoke(p1: FileVisitorBuilder) {
        val visitLambda = arg1 as Function3<*, *, *, *>
        val cl = arg2 as Path
        val last = arg3 as Path
        val next = arg4 as Function3<*, *, *, *>
        // visitLambda and next go to both the directory pre-visit hook and the file-visit hook;
        // the failure and post-visit hooks get only next and the paths.
        p1.onPreVisitDirectory(
            DirectoryPreVisitor(
                visitLambda,
                cl,
                last,
                next
            )
        )
        p1.onVisitFile(
            FileVisitor(
                visitLambda,
                cl,
                last,
                next
            )
        )
        p1.onVisitFileFailed(
            FileVisitFailedHandler(
                next,
                cl,
                last
            )
        )
        p1.onPostVisitDirectory(
            PostVisitDirectoryVisitor(
                next,
                cl,
                5,
                last
            )
        )
    }

    /**
     * The fallback case returns null in four situations: arg1 is null, arg1 has no class id, no
     * class with that id is found across module dependencies, or the class found is arg1 itself.
     * Only otherwise is replacement.a called, and the first component of its result is returned.
     */
    private operator fun invoke(p1: KotlinTypeRefiner): SimpleType? {
        val kotlinTypeRefiner = p1
        val javaClass = arg1 as ClassDescriptor?
        val replacement = arg2 as RawSubstitution
        val type = arg3 as SimpleType
        val attributes = arg4 as JavaTypeAttributes
        return javaClass?.classId?.let {
            kotlinTypeRefiner.findClassAcrossModuleDependencies(it)
        }?.let { kotClass ->
            if (kotClass == javaClass) {
                return@let null
            }
            replacement.a(
                type,
                kotClass,
                attributes
            ).first
        }
    }
}
