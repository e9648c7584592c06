/*
 * Packs many small two-argument function bodies into one class: the integer kind, fixed at
 * construction, picks which body runs, and the stored values first and second supply that body's
 * captured data. The two-argument invoke casts its arguments according to kind and hands them to
 * one of three helpers: invoke(Composer, Int) for composable content, measureSubcomposed for
 * subcompose layout measuring, and writeBatch for telemetry batches. Kinds 14, 15, 23 and the
 * fallback run inline. Kind 1 links two helpers, because measuring builds a fresh kind-0 instance
 * as the subcomposed content. An instance holds no mutable state of its own; first, second and
 * kind are vals.
 */
package app.ui.lambda

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material.FloatingActionButtonKt
import androidx.compose.material.ScaffoldKt
import androidx.compose.material.TextKt
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.tokens.TimeInputTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.SaveableStateHolderKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPainterKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.i3_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.ComposableInvoker
import androidx.compose.ui.tooling.`ComposableSingletons$PreviewActivity_androidKt`
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.tooling.InspectableKt
import androidx.compose.ui.unit.Constraints
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import androidx.room.DiscoveryShowTitleProvider

import com.datadog.android.sessionreplay.internal.storage.SessionReplayRecordWriter
import com.datadog.android.sessionreplay.processor.EnrichedRecord
import com.datadog.android.tracing.internal.data.TraceWriter
import com.datadog.android.v2.api.EventBatchWriter
import com.datadog.android.v2.api.context.DatadogContext
import com.datadog.android.webview.internal.log.WebViewLogEventConsumer
import com.datadog.android.webview.internal.rum.WebViewRumEventConsumer
import com.datadog.opentracing.DDSpan
import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Event
import com.syrino.android.features.badges.dialogs.MiriNorPopup
import com.syrino.android.features.badges.dialogs.MiriNorPopupKt
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.badges.screens.BadgeListFragmentKt
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponentKt
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.badgebar.DefaultBadgeBarStyle
import app.ui.async.ChatRunnable
import avatar.preview.NoOpAction
import ui.badgebar.lambdas.BadgeItemNoOpHandler
import ui.badgebar.lambdas.NoOpUnitThunk
import mirinor.ShowSegmentMembersAction
import app.badges.ui.NavigateBackAction
import content.ThemedContentLambda
import solmebex.NavigateCollectionSettings
import hints.HintEmitter
import notifications.PullRefreshContentLambda
import saveable.SaveableHolderState
import search.ProfileClickHandler
import subcompose.SubcomposeNodeState

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.text.Charsets

import kotlinx.coroutines.launch

/**
 * Several small two-argument lambdas sharing one class; [kind] selects which body runs.
 */
@Suppress("EXPERIMENTAL_API_USAGE","UNCHECKED_CAST")
class ComposableSwitchLambda(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int
): Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes the function as its second parameter but stores it in first, with the other value in
     * second, so the order is swapped relative to this parameter list.
     */
    constructor(second: Any?, function: Function3<*, *, *, *>, kind: Int) : this(function, second, kind)

    /**
     * Entry point for callers that treat this as a Function2. It returns a MeasureResult for kinds
     * 1 and 2, a Boolean for any kind without a case (such as 28 or a negative value), and Unit
     * for the rest. A receiver or argument of the wrong type for the current kind fails with
     * ClassCastException at its cast.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? {
        when (kind) {
            // Composable kinds receive the changed flags as a boxed number, so the number is
            // converted to Int before reaching invoke(Composer, Int).
            0 -> invoke(receiver as Composer, (argument as Number).toInt())
            // Constraints arrive boxed as the inline value class; unbox_impl exposes the packed
            // Long that measureSubcomposed expects. Kinds 1 and 2 call the same helper, which
            // branches on kind again.
            1 -> return measureSubcomposed(receiver as SubcomposeMeasureScope, (argument as Constraints).unbox_impl())
            2 -> return measureSubcomposed(receiver as SubcomposeMeasureScope, (argument as Constraints).unbox_impl())
            3 -> invoke(receiver as Composer, (argument as Number).toInt())
            4 -> invoke(receiver as Composer, (argument as Number).toInt())
            5 -> invoke(receiver as Composer, (argument as Number).toInt())
            6 -> invoke(receiver as Composer, (argument as Number).toInt())
            7 -> invoke(receiver as Composer, (argument as Number).toInt())
            8 -> invoke(receiver as Composer, (argument as Number).toInt())
            9 -> invoke(receiver as Composer, (argument as Number).toInt())
            10 -> invoke(receiver as Composer, (argument as Number).toInt())
            11 -> invoke(receiver as Composer, (argument as Number).toInt())
            12 -> invoke(receiver as Composer, (argument as Number).toInt())
            13 -> invoke(receiver as Composer, (argument as Number).toInt())
            14 -> {
                // Both arguments are emitters, and first, a LoadType, decides which of them
                // receives second as its hint.
                val prepend = receiver as HintEmitter
                val append = argument as HintEmitter
                // Only PREPEND goes to the receiver; APPEND, REFRESH and any other load type go to
                // the argument. lastHint is assigned even when second is null, which sets it to
                // null, but a null hint is never passed to tryEmit.
                if (first as LoadType == LoadType.PREPEND) {
                    val hint = second as ViewportHint?
                    prepend.lastHint = hint
                    hint?.let { prepend.flow.tryEmit(hint) }
                } else {
                    val hint = second as ViewportHint?
                    append.lastHint = hint
                    hint?.let { append.flow.tryEmit(hint) }
                }
            }
            15 -> {
                // Here the arguments are a LoadType and its LoadState; first is the adapter
                // updated for prepend and second the adapter updated for append.
                val type = receiver as LoadType
                val state = argument as LoadState
                // REFRESH, or any type other than PREPEND and APPEND, changes neither adapter.
                // Example: (APPEND, state) calls setLoadState on second only.
                if (type == LoadType.PREPEND) {
                    (first as LoadStateAdapter<*>).setLoadState(state)
                } else if (type == LoadType.APPEND) {
                    (second as LoadStateAdapter<*>).setLoadState(state)
                }
            }
            // Kinds 16 to 19 take the telemetry context and a batch writer and delegate to
            // writeBatch, which branches on kind again.
            16 -> writeBatch(receiver as DatadogContext, argument as EventBatchWriter)
            17 -> writeBatch(receiver as DatadogContext, argument as EventBatchWriter)
            18 -> writeBatch(receiver as DatadogContext, argument as EventBatchWriter)
            19 -> writeBatch(receiver as DatadogContext, argument as EventBatchWriter)
            20 -> invoke(receiver as Composer, (argument as Number).toInt())
            21 -> invoke(receiver as Composer, (argument as Number).toInt())
            22 -> invoke(receiver as Composer, (argument as Number).toInt())
            23 -> {
                // The receiver is ignored and the argument must be an MNAction. A coroutine is
                // launched in the lifecycleScope of the TitleComponent in first. It runs
                // NavigateCollectionSettings built from the fragment in second, that action and
                // null, so it is cancelled with first's lifecycle.
                val unlocker = argument as MNAction
                (first as TitleComponent).lifecycleScope.launch(
                    block = NavigateCollectionSettings(second as SolmeBexCollectionFragment, unlocker, null)
                )
            }
            24 -> invoke(receiver as Composer, (argument as Number).toInt())
            25 -> invoke(receiver as Composer, (argument as Number).toInt())
            26 -> invoke(receiver as Composer, (argument as Number).toInt())
            27 -> invoke(receiver as Composer, (argument as Number).toInt())
            else -> {
                // Fallback for kinds without a case. It returns true only when the receiver equals
                // the CallableDescriptor in first and the argument equals the one in second.
                // Because && short-circuits, the cast of second runs only when the first
                // comparison holds. Example: receiver equal to first but argument different from
                // second gives false.
                val currentCallableDescriptor = receiver as DeclarationDescriptor
                val superCallableDescriptor = argument as DeclarationDescriptor
                return (currentCallableDescriptor == first as CallableDescriptor
                        && superCallableDescriptor == second as CallableDescriptor)
            }
        }
        // Every kind that ran only for its side effect ends here; the kinds that produce a value
        // have already returned above.
        return Unit
    }

    /**
     * Composable body shared by the content kinds. Each branch first checks whether it may skip,
     * then runs its content between optional trace markers. The two-argument invoke routes kinds
     * 0, 3 to 13, 20 to 22 and 24 to 27 here, so the else branch serves kind 27.
     */
    fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // When the changed flags masked with 0xb equal 2 (nothing reported changed) and the
            // composer is skipping, the whole group is skipped and the earlier result is kept;
            // otherwise the body runs.
            0 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Start and end markers are emitted only while a composition trace is in progress.
                // This key equals the one measureSubcomposed uses when it creates the kind-0
                // lambda instance.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1945019079, changed, -1,
                        "androidx.compose.foundation.layout.BoxWithConstraints.<anonymous>.<anonymous>.<anonymous> (BoxWithConstraints.kt:68)")
                }
                (first as Function3<MeasuredBoxScope, Composer, Int, Unit>).invoke(second as MeasuredBoxScope, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            3 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1863926504, changed, -1,
                        "androidx.compose.foundation.lazy.layout.LazySaveableStateHolderProvider.<anonymous> (LazySaveableStateHolder.kt:49)")
                }
                // second is a holder-state object shared with the content. A saveable state holder
                // is remembered for this composition and stored into its currentHolder before the
                // content in first runs, so the content can read the holder from that state during
                // the same pass.
                val holderState = second as SaveableHolderState
                val holder = SaveableStateHolderKt.rememberSaveableStateHolder(composer, 0)
                holderState.currentHolder.value = holder
                (first as Function3<SaveableHolderState, Composer, Int, Unit>).invoke(holderState, composer, 8)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            4 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1458480226, changed, -1,
                        "androidx.compose.foundation.text.CursorHandle.<anonymous> (AndroidCursorHandle.android.kt:47)")
                }
                // first is optional handle content. When it is null, the default cursor handle is
                // drawn with the Modifier in second. Each path runs in its own replaceable group
                // with a distinct key, so switching between custom and default content replaces
                // the group instead of mixing their slots.
                val content = first as Function2<Composer, Int, Unit>?
                if (content == null) {
                    composer.startReplaceableGroup(1275643845)
                    AndroidCursorHandle_androidKt.DefaultCursorHandle(second as Modifier, composer, 0)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1275643915)
                    content.invoke(composer, 0)
                    composer.endReplaceableGroup()
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            5 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1665877604, changed, -1,
                        "androidx.compose.material.applyTextStyle.<anonymous>.<anonymous> (ListItem.kt:423)")
                }
                // Provides the TextStyle in first to the content in second, so text composed
                // inside it picks up that style as the current one.
                TextKt.ProvideTextStyle(first as TextStyle, second as Function2<Composer, Int, Unit>, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            6 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-968963953, changed, -1,
                        "androidx.compose.material3.TimePickerTextField.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimePicker.kt:1456)")
                }
                val defaults = OutlinedTextFieldDefaults
                // The container shape is resolved from the time-field container shape token. first
                // supplies the interaction source and second the text field colors for the
                // outlined container box.
                val shape = ShapesKt.toShape(TimeInputTokens.TimeFieldContainerShape, composer, 6)
                defaults.ContainerBox_nbWgWpA(true, false, first as MutableInteractionSource, second as TextFieldColors,
                    shape, 0f, 0f, composer, 12583350, 96)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            // Runs the lambda held by the MovableContent in first, with second as its parameter.
            7 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(316014703, changed, -1,
                        "androidx.compose.runtime.ComposerImpl.invokeMovableContentLambda.<anonymous> (Composer.kt:3004)")
                }
                (first as MovableContent<Any?>).content.invoke(second, composer, 8)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            8 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1450046638, changed, -1,
                        "androidx.compose.ui.graphics.vector.RenderVectorGroup.<anonymous> (VectorPainter.kt:510)")
                }
                // Renders the VectorGroup in first; second maps string keys to VectorConfig values
                // for that group.
                VectorPainterKt.RenderVectorGroup(first as VectorGroup, second as Map<String, VectorConfig>, composer, 64, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            9 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1750409193, changed, -1,
                        "androidx.compose.ui.layout.LayoutNodeSubcompositionsState.subcompose.<anonymous>.<anonymous>.<anonymous> (SubcomposeLayout.kt:477)")
                }
                // first holds the active flag read here, and the reusable group is keyed with it.
                // While active, the content in second is composed. While inactive, the content is
                // not run and deactivateToEndGroup is told whether the flag just changed. Example:
                // active going from true to false makes activeChanged true on that pass.
                val active = (first as SubcomposeNodeState).active.value
                val content = second as Function2<Composer, Int, Unit>
                composer.startReusableGroup(207, active)
                val activeChanged = composer.changed(active)
                if (active) {
                    content.invoke(composer, 0)
                } else {
                    composer.deactivateToEndGroup(activeChanged)
                }
                composer.endReusableGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            10 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1193460702, changed, -1,
                        "androidx.compose.ui.platform.WrappedComposition.setContent.<anonymous>.<anonymous>.<anonymous> (Wrapper.android.kt:138)")
                }
                // Wraps the content in second with ProvideAndroidCompositionLocals, passing the a
                // member of the i3_2 in first as its first argument.
                AndroidCompositionLocals_androidKt.ProvideAndroidCompositionLocals(
                    (first as i3_2).a,
                    second as Function2<Composer, Int, Unit>,
                    composer,
                    8
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            11 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1475548980, changed, -1,
                        "androidx.compose.ui.tooling.ComposeViewAdapter.WrapPreview.<anonymous> (ComposeViewAdapter.android.kt:443)")
                }
                // Wraps the content in second with Inspectable, passing the g member of the
                // ComposeViewAdapter in first.
                InspectableKt.Inspectable((first as ComposeViewAdapter).g, second as Function2<Composer, Int, Unit>, composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            12 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-840626948, changed, -1,
                        "androidx.compose.ui.tooling.PreviewActivity.setComposableContent.<anonymous> (PreviewActivity.android.kt:76)")
                }
                // Both stored values must be Strings; they go with the composer to
                // ComposableInvoker.invokeComposable.
                ComposableInvoker.invokeComposable(
                    first as String,
                    second as String,
                    composer
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            13 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(958604965, changed, -1,
                        "androidx.compose.ui.tooling.PreviewActivity.setParameterizedContent.<anonymous>.<anonymous> (PreviewActivity.android.kt:123)")
                }
                // The label comes from a shared singleton lambda. The click handler is a
                // ChatRunnable built from the MutableIntState in first, the array in second and 5.
                // The remaining optional parameters are passed as null or 0.
                FloatingActionButtonKt.ExtendedFloatingActionButton_wqdebIU(
                    `ComposableSingletons$PreviewActivity_androidKt`.`getLambda_1$ui_tooling_release`(),
                    ChatRunnable(first as MutableIntState, second as Array<Any?>, 5),
                    null, null, null, null, 0L, 0L, null,
                    composer, 6, 508
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            20 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(610858677, changed, -1,
                        "com.syrino.android.features.badges.dialogs.MiriNorPopup.Content.<anonymous> (MiriNorPopup.kt:120)")
                }
                // The State in first is read through an accessor on MiriNorPopup. Its value goes
                // to the popup composable together with two callbacks built around the popup in
                // second; the second parameter is null.
                val segmentState = MiriNorPopup.`access$Content$lambda$0`(first as State<*>)
                val popup = second as MiriNorPopup
                MiriNorPopupKt.`access$MiriNorPopup`(
                    segmentState,
                    null,
                    ShowSegmentMembersAction(popup),
                    DiscoveryShowTitleProvider(popup, 23),
                    composer,
                    0,
                    2
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            21 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(309346362, changed, -1,
                        "com.syrino.android.features.badges.screens.BadgeListFragment.TitleComponentSlot.<anonymous> (BadgeListFragment.kt:137)")
                }
                // Reads usersFirstName from the value behind the State in second and asks the
                // fragment in first whether this is popup navigation. The back action is a shared
                // singleton instance.
                BadgeListFragmentKt.`access$BadgeListScreenTitle`(
                    BadgeListFragment.`access$TitleComponentSlot$lambda$0`(second as State<*>).usersFirstName,
                    (first as BadgeListFragment).isPopupNavigation(),
                    NavigateBackAction.INSTANCE,
                    composer,
                    384,
                    0
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            22 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1850548781, changed, -1,
                        "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:36)")
                }
                // Unpacks the start, response and title from the Event in first.
                // shouldShowTimezone is evaluated again on every run of this body, and the
                // Modifier in second is applied to the card.
                val event = first as Event
                val eventStart = event.eventStart
                val response = event.response
                val title = event.title
                MiniEventCardComponentKt.MiniEventCardComponent(
                    eventStart, response, event.shouldShowTimezone(), title,
                    second as Modifier, composer, 8, 0
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            24 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-16302647, changed, -1,
                        "com.syrino.android.features.notifications.screens.NotificationFragment.Screen.<anonymous> (NotificationFragment.kt:147)")
                }
                // Theme colors are read twice, once for background and once for primary text. They
                // become the scaffold's background and content colors.
                val theme = MNTheme
                val background = theme.getColors(composer, 6).getBackground_0d7_KjU()
                val textPrimary = theme.getColors(composer, 6).getTextPrimary_0d7_KjU()
                // By position, the first lambda fills the Material Scaffold's topBar slot with the
                // content in first, wrapped by ThemedContentLambda. The last lambda is the body, a
                // PullRefreshContentLambda built from the NotificationFragment in second. Both are
                // remembered composable lambdas with fixed keys.
                ScaffoldKt.Scaffold_27mzLpw(
                    null, null,
                    ComposableLambdaKt.composableLambda(composer, 1291319310, true,
                        ThemedContentLambda(3, first as Function2<Composer, Int, Unit>)),
                    null, null, null, 0, false, null, false, null, 0f, 0L, 0L,
                    0L, background, textPrimary,
                    ComposableLambdaKt.composableLambda(composer, -821784697, true,
                        PullRefreshContentLambda(second as NotificationFragment)),
                    composer, 384, 12582912, 32763
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            25 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(904134380, changed, -1,
                        "com.syrino.android.features.search.components.SearchResultSegmentComponent.onInitializeLayout.<anonymous>.<anonymous>.<anonymous> (SearchResultSegmentComponent.kt:105)")
                }
                // Shows the SearchResultSegmentModel in first. Clicks go to a ProfileClickHandler
                // wrapping the Segment in second, and the second parameter is left null.
                SearchResultSegmentComponentKt.SearchResultSegmentComponent(
                    first as SearchResultSegmentModel,
                    null,
                    ProfileClickHandler(second as Segment),
                    composer,
                    0,
                    2
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            26 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(547849780, changed, -1,
                        "com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentPreview.<anonymous> (SingleAvatarComponent.kt:475)")
                }
                // Draws the avatar model in first with the style in second, passing the shared
                // NoOpAction instance as the action and null for the third parameter.
                SingleAvatarComponentKt.SingleAvatarComponent(
                    first as SingleAvatarModel,
                    second as SingleAvatarStyle,
                    null,
                    NoOpAction.INSTANCE,
                    composer,
                    3120,
                    4
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
            else -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-676541775, changed, -1,
                        "com.syrino.android.ui.compose.components.badgebar.BadgeBarComponentPreview.<anonymous> (BadgeBarComponent.kt:159)")
                }
                // Serves kind 27. Draws the BadgeBarModel in first with the DefaultBadgeBarStyle
                // in second, using the shared BadgeItemNoOpHandler and NoOpUnitThunk instances as
                // its handlers and null for the second parameter.
                BadgeBarComponentKt.BadgeBarComponent(
                    first as BadgeBarModel,
                    null,
                    second as DefaultBadgeBarStyle,
                    BadgeItemNoOpHandler.INSTANCE,
                    NoOpUnitThunk.INSTANCE,
                    composer,
                    28038,
                    2
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        }
    }

    /**
     * Writes one telemetry payload to the batch writer; kind chooses the payload and which object
     * in first drives the write. invoke routes kinds 16 to 19 here, so the else branch serves kind
     * 19.
     */
    fun writeBatch(context: DatadogContext, writer: EventBatchWriter) {
        when (kind) {
            16 -> {
                // The EnrichedRecord is serialized to JSON and encoded as UTF-8 before the lock is
                // taken. Only the write runs while holding the SessionReplayRecordWriter's
                // monitor, so one block synchronized on that writer runs at a time.
                val bytes = (first as EnrichedRecord).toJson().toByteArray(Charsets.UTF_8)
                synchronized(second as SessionReplayRecordWriter) {
                    writer.write(bytes, null)
                }
            }
            17 -> {
                // Writes each span of the list in first, in list order, through the TraceWriter in
                // second with the same context and batch writer. An empty list writes nothing.
                val traceWriter = second as TraceWriter
                (first as List<DDSpan>).forEach { span ->
                    TraceWriter.`access$writeSpan`(traceWriter, context, writer, span)
                }
            }
            18 -> {
                val consumer = first as WebViewLogEventConsumer
                // Maps the JsonObject in the first component of the Pair in second, together with
                // the context and its RUM context, into an event. The event and the batch writer
                // are then passed to consumer.b.write. The Pair's second component is not read.
                val rumContext = consumer.c.getRumContext(context)
                val event = WebViewLogEventConsumer.`access$map`(
                    consumer,
                    (second as Pair<*, *>).first as JsonObject,
                    context,
                    rumContext
                )
                consumer.b.write(writer, event)
            }
            else -> {
                // Same steps as kind 18, except that second is the JsonObject itself rather than a
                // Pair.
                val consumer = first as WebViewRumEventConsumer
                val rumContext = consumer.d.getRumContext(context)
                val event = WebViewRumEventConsumer.`access$map`(consumer, second as JsonObject, context, rumContext)
                consumer.b.write(writer, event)
            }
        }
    }

    /**
     * Measures one subcompose layout pass. constraints is the packed Long form of Constraints, and
     * the return value is the layout's MeasureResult.
     */
    fun measureSubcomposed(
        scope: SubcomposeMeasureScope,
        constraints: Long
    ): MeasureResult {
        when (kind) {
            1 -> {
                // Kind 1 wraps the scope and constraints so the content in first can read them.
                // That content is subcomposed under the single slot id Unit, so every pass reuses
                // one subcomposition, as a kind-0 instance whose first is the content and whose
                // second is the box scope. The MeasurePolicy in second then measures the resulting
                // measurables.
                val boxScope = MeasuredBoxScope(scope, constraints)
                val measurables: List<Measurable> = scope.subcompose(
                    Unit,
                    ComposableLambdaKt.composableLambdaInstance(-1945019079, true,
                        ComposableSwitchLambda(first as Function3<*, *, *, *>, boxScope, 0)) as Function2<Composer, Int, Unit>
                )
                return (second as MeasurePolicy).measure_3p2s80s(scope, measurables, constraints)
            }
            else -> {
                // Kind 2 builds a lazy layout measure scope from the item content factory in first
                // and the subcompose scope. It then calls the function in second with the
                // Constraints reboxed, and that function's result must be a MeasureResult or the
                // cast fails.
                val scopeImpl = LazyLayoutMeasureScopeImpl(first as LazyLayoutItemContentFactory, scope)
                return (second as Function2<Any?, Any?, Any?>)
                    .invoke(scopeImpl, Constraints.box_impl(constraints)) as MeasureResult
            }
        }
    }
}
