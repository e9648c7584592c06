/*
 * Runs one of thirty composable calls from a single Function2<Composer, Int, Unit> object, so a
 * caller that holds only that function type can run any of them. The constructors pack the
 * target's arguments into three untyped slots (first, second, third) and two Int slots, and kind
 * records which call the slots belong to. invoke casts the slots back to the target's parameter
 * types and forwards the composer. What each slot means depends on kind, so a constructor and the
 * branch it selects must agree on the same layout.
 */
package unnamed

import android.content.Context
import android.view.View

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.lazy.layout.SkippableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.material.BaselinesOffsetColumn
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.syrino.android.app.component.image.LegacyAvatarComponent
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItem
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayout
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.Card
import com.syrino.android.features.profile.screens.ProfileEditScreen
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.compose.Previewable
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenComponent
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenModel
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenSize

import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState

import kotlin.jvm.internal.Lambda

// One lambda class shared by several composable call sites; [kind] picks which one runs.
class ComposableContentLambda(
    val changed: Int,
    val first: Any?,
    val otherFlags: Int,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Lazy-layout item form, kind 1. The index goes into changed and the caller's flags into
     * otherFlags, the opposite of the other kinds, and the kind 1 branch reads them back that way.
     * For example, index 4 with flags 6 stores changed = 4 and otherFlags = 6. invoke then calls
     * SkippableItem with index 4 and flags updateChangedFlags(6 or 1), which is
     * updateChangedFlags(7).
     */
    constructor(
        itemProvider: LazyLayoutItemProvider,
        item: Any?,
        index: Int,
        itemScope: Any?,
        changedFlags: Int
    ) : this(index, itemProvider, changedFlags, item, 1, itemScope)

    /**
     * Pinnable item form, kind 2. It uses the same Int swap as the item form, with the key in
     * first, the pinned list in second and the content lambda in third. The content is kept as a
     * star-projected Function2 and is cast to a composable signature only in invoke. Because of
     * erasure, that cast checks just the Function2 interface.
     */
    constructor(
        key: Any?,
        index: Int,
        pinnedItemList: LazyLayoutPinnedItemList,
        content: Function2<*, *, *>,
        changedFlags: Int
    ) : this(index, key, changedFlags, pinnedItemList, 2, content)

    /**
     * General form for kinds that take a Modifier. The modifier always lands in first, value in
     * second and extra in third, and changed and otherFlags keep their usual roles. kind must name
     * a branch that reads first as a Modifier. Kind 15 reads first as a dismiss callback and kinds
     * 1 and 2 expect a provider or key there, so those kinds must come from the primary or item
     * constructors.
     */
    constructor(
        value: Any?,
        modifier: Modifier,
        extra: Any?,
        changed: Int,
        otherFlags: Int,
        kind: Int
    ) : this(changed, modifier, otherFlags, value, kind, extra)

    /**
     * Same slot layout as the constructor above; only the parameter order differs, with extra
     * before modifier, and first still receives the modifier.
     */
    constructor(
        value: Any?,
        extra: Any?,
        modifier: Modifier,
        changed: Int,
        otherFlags: Int,
        kind: Int
    ) : this(changed, modifier, otherFlags, value, kind, extra)

    /**
     * The incoming flags value is not forwarded. Each branch rebuilds its flags from the stored
     * changed or otherFlags value.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // A slot holding the wrong type throws ClassCastException at call time, and null in a slot
        // cast to a non-null type also throws. Generic function types are checked only as their
        // raw Function interface. Any kind outside 0 to 28, negative values included, falls
        // through to the VelmeRenComponent call.
        when (kind) {
            // second is cast to a nullable String, so a null scroll target is allowed, but the
            // presence state in third must be non-null. changed or 1 sets bit 0 of the mask, which
            // Compose treats as a forced call; for changed = 6 the branch passes
            // updateChangedFlags(7).
            0 -> TeammateSheetContent(
                modifier = first as Modifier,
                scrollToId = second as String?,
                presenceState = third as TeamPresenceUiState,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // Here changed holds the item index and otherFlags holds the flags, so the force bit
            // is set on otherFlags. item and itemScope pass through without a cast.
            1 -> SkippableItem(
                itemProvider = first as LazyLayoutItemProvider,
                item = second,
                index = changed,
                itemScope = third,
                composer = composer,
                changed = updateChangedFlags(otherFlags or 1),
            )

            // Same Int layout as kind 1; the key in first passes through uncast and may be null.
            2 -> LazyLayoutPinnableItem(
                key = first,
                index = changed,
                pinnedItemList = second as LazyLayoutPinnedItemList,
                content = third as Function2<Composer?, Int?, Unit?>,
                composer = composer,
                changed = updateChangedFlags(otherFlags or 1),
            )

            // From this branch on, first is the Modifier and second and third carry the call's own
            // arguments, in the per-kind order shown by the named parameters. third may be null
            // here because content is cast to a nullable type.
            3 -> BaselinesOffsetColumn(
                texts = second as List<String?>,
                modifier = first as Modifier,
                content = third as Function2<Composer?, Int?, Unit?>?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // Positional call taking the androidx.compose.material SnackbarData, the Modifier and
            // the content lambda in that order, then the composer and the two flag words.
            4 -> androidx.compose.material.a(
                second as SnackbarData,
                first as Modifier,
                third as Function3<SnackbarData?, Composer?, Int?, Unit?>,
                composer,
                updateChangedFlags(changed or 1),
                otherFlags,
            )

            // Kinds 5 and 10 look alike but cast to different SnackbarHostState classes,
            // androidx.compose.material here and material3 in kind 10. A state object from one
            // library fails the other branch's cast.
            5 -> SnackbarHost(
                hostState = second as SnackbarHostState,
                modifier = first as Modifier,
                snackbar = third as Function3<SnackbarData?, Composer?, Int?, Unit?>?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // second is the receiver, not an argument: the DatePickerDefaults object whose member
            // DatePickerTitle is called. Kind 7 does the same with DateRangePickerDefaults.
            6 -> (second as DatePickerDefaults).DatePickerTitle(
                state = third as DatePickerState,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            7 -> (second as DateRangePickerDefaults).DateRangePickerTitle(
                state = third as DateRangePickerState,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            8 -> PermanentNavigationDrawer(
                drawerContent = second as Function2<Composer?, Int?, Unit?>,
                modifier = first as Modifier,
                content = third as Function2<Composer?, Int?, Unit?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            9 -> androidx.compose.material3.a(
                second as androidx.compose.material3.SnackbarData,
                first as Modifier,
                third as Function3<androidx.compose.material3.SnackbarData?, Composer?, Int?, Unit?>,
                composer,
                updateChangedFlags(changed or 1),
                otherFlags,
            )

            10 -> androidx.compose.material3.SnackbarHost(
                hostState = second as androidx.compose.material3.SnackbarHostState,
                modifier = first as Modifier,
                snackbar = third as Function3<androidx.compose.material3.SnackbarData?, Composer?, Int?, Unit?>?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // colors in third is cast to a non-null TimePickerColors, so the caller must store a
            // color set rather than null.
            11 -> TimeInput(
                state = second as TimePickerState,
                modifier = first as Modifier,
                colors = third as TimePickerColors,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // Unlike most kinds, second carries the content lambda and third carries the measure
            // policy.
            12 -> MultiMeasureLayout(
                modifier = first as Modifier,
                content = second as Function2<Composer?, Int?, Unit?>,
                measurePolicy = third as MeasurePolicy,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            13 -> SubcomposeLayout(
                state = second as SubcomposeLayoutState,
                modifier = first as Modifier,
                measurePolicy = third as Function2<SubcomposeMeasureScope?, Constraints?, MeasureResult?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // The Context-to-View factory and the View update callback are erased function casts,
            // so a lambda with the wrong parameter types fails only when it is invoked.
            14 -> AndroidView(
                factory = second as Function1<Context, View>,
                modifier = first as Modifier,
                update = third as Function1<View, Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // This is the one kind whose first slot is not a Modifier; it holds the dismiss
            // callback, so it cannot be built by the two Modifier constructors.
            15 -> Dialog(
                onDismissRequest = first as Function0<Unit?>,
                properties = second as DialogProperties,
                content = third as Function2<Composer?, Int?, Unit?>?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // graph in third must be non-null. The modifier still comes from first, even though it
            // is the third named argument.
            16 -> NavHost(
                navController = second as NavHostController,
                graph = third as NavGraph,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            17 -> LegacyAvatarComponent(
                modifier = first as Modifier,
                data = second as String,
                style = third as AvatarStyleModel,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // circleColor in third may be null; the MNString in second may not.
            18 -> NumberActivityIndicator(
                modifier = first as Modifier,
                value = second as MNString,
                circleColor = third as MNColor?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            19 -> ChatEmptyStateComponent(
                state = second as ChatEmptyStateModel,
                modifier = first as Modifier,
                onClick = third as Function2<Composer?, Int?, Unit?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // itemClick in third is a one-argument callback typed on QuickCreateItemType, the same
            // type as data in second.
            20 -> QuickCreateItem(
                data = second as QuickCreateItemType,
                modifier = first as Modifier,
                itemClick = third as Function1<QuickCreateItemType?, Unit?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            21 -> OnboardingLayout(
                modifier = first as Modifier,
                alignment = second as Alignment,
                content = third as Function3<ColumnScope?, Composer?, Int?, Unit?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // header in second may be null; spots in third is a PaddingValues and must be set.
            22 -> Card(
                header = second as Function3<BoxScope?, Composer?, Int?, Unit?>?,
                modifier = first as Modifier,
                spots = third as PaddingValues,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // Two required objects are needed here: the user state in second and the scroll state
            // in third, with the modifier again in first.
            23 -> ProfileEditScreen(
                state = second as UserState,
                scrollState = third as ScrollState,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            24 -> SearchResultSegmentComponent(
                state = second as SearchResultSegmentModel,
                modifier = first as Modifier,
                onSegmentAction = third as Function0<Unit?>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // previewText and preview may both be null.
            25 -> Previewable(
                previewText = second as MNString?,
                modifier = first as Modifier,
                preview = third as Function2<Composer?, Int?, Unit?>?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            26 -> FileAttachmentComponent(
                data = second as FileAttachmentModel,
                modifier = first as Modifier,
                style = third as FileAttachmentStyle,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // style in third may be null here, unlike kind 26, where the style cast is non-null.
            27 -> ImageAttachmentComponent(
                data = second as ImageAttachmentModel,
                modifier = first as Modifier,
                style = third as ImageAttachmentStyle?,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            // size in third may be null here, while the fallback branch after it casts its size to
            // a non-null VelmeRenSize. Any unmatched kind that reaches that branch also needs a
            // VelmeRenModel in second or the cast throws.
            28 -> AvatarComponent(
                data = second as AvatarModel,
                size = third as AvatarSize?,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )

            else -> VelmeRenComponent(
                data = second as VelmeRenModel,
                size = third as VelmeRenSize,
                modifier = first as Modifier,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                otherFlags = otherFlags,
            )
        }
    }
}
