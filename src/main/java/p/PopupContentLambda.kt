/*
 * A single two-argument function object that does one of many unrelated jobs, picked by the
 * integer kind fixed at construction and applied to the captured target. The generic invoke casts
 * its two arguments to the types that kind expects. It then either computes a value directly or
 * forwards to the invoke(Composer, Int) overload. The direct cases cover animation exit checks,
 * text selection, pull-refresh position, swipe-dismiss offsets, snapshot notifications, paging
 * hints, session replay setup, mention span ordering and deferred completion. The overload emits
 * one piece of Compose UI per kind, each wrapped in optional trace events and skipped when the
 * composer allows it. Arguments of the wrong type for a kind fail with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, InternalCoroutinesApi::class)

package p

import android.text.SpannableStringBuilder
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.hasSelection
import androidx.compose.material.SnackbarData
import androidx.compose.material.TextKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.DismissDirection
import androidx.compose.material3.DismissValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.tokens.DatePickerModalTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import androidx.paging.shouldPrioritizeOver
import callbacks.IndexedAction
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.sessionreplay.RecordWriter
import com.datadog.android.sessionreplay.SessionReplayLifecycleCallback
import com.datadog.android.sessionreplay.internal.SessionReplayRecordCallback
import com.datadog.android.sessionreplay.internal.SessionReplayRumContextProvider
import com.datadog.android.sessionreplay.internal.time.SessionReplayTimeProvider
import com.datadog.android.v2.api.SdkCore
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNThemeKt
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Event
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationDetailBodyContent
import com.syrino.android.features.chat.fragments.ConversationListContent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemKt
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.features.notifications.screens.`ComposableSingletons$NotificationFragmentKt`
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt
import com.syrino.android.features.profile.screens.PersonScreenKt
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.image.ImageComponentKt
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutKt
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.title.TitleComponentKt
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.ui.dialogs.compose.SmallDialog
import datepicker.WeekdayLabelsContent
import dialogs.IndexedDialogAction
import handlers.FragmentIdCallback
import hints.HintSlot
import java.util.concurrent.CompletionException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import notifications.NotificationTitleActions
import onboarding.ChooserCallback
import onboarding.SplashChooserPrimaryAction
import onboarding.SplashChooserSecondaryAction
import onboarding.SplashChooserTertiaryAction
import popups.SmallDialogPopupContent

/**
 * Two-argument lambda shared by several call sites: [kind] selects the behaviour
 * and [target] is the value captured for it.
 */
class PopupContentLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Dispatches on kind, so p1 and p2 mean different things per branch. Kinds 0 through 26 each
     * have a branch, and every other kind falls to the final deferred-completion branch. Branches
     * that forward to the composable overload always return Unit. The rest return a Boolean, a
     * Long, a Float, an Int, a callback object, a theme or null, as noted per branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            // Returns true only when both the current and the target state are PostExit and the
            // captured exit transition does not ask to hold. For example, PostExit to PostExit
            // with hold false gives true, while Visible to PostExit gives false whatever hold is.
            0 -> {
                val current = p1 as EnterExitState
                val target = p2 as EnterExitState
                current == EnterExitState.PostExit &&
                    target == EnterExitState.PostExit &&
                    !(this.target as ExitTransition).data.hold
            }
            // p1 is ignored here. The Long in p2 is returned unchanged when the registrar reports
            // a selection for it, and null otherwise, so callers can filter ids with this.
            1 -> {
                val value = p2 as Long
                if ((this.target as SelectionRegistrar).hasSelection(value)) value else null
            }
            // Selects everything in one selectable of the captured manager, identified by the Long
            // in p2. It then applies p1 as the touch-mode flag, requests focus and hides the
            // toolbar. The result is always Unit.
            2 -> {
                val consume = p1 as Boolean
                val anchorOffset = p2 as Long
                val manager = this.target as SelectionManager
                // The second argument is passed to selectAll as the selectable id, whatever its
                // local name suggests.
                val selectableId = anchorOffset
                val lastSelection = manager.selection
                // selectAll returns a pair: the new overall selection first, and the
                // per-selectable subselections second.
                val foundationSelection = manager.selectAll(selectableId, lastSelection)
                val newSelection = foundationSelection.first
                val subselections = foundationSelection.second
                // Registrar state and the change callback are touched only when the selection
                // actually differs. Repeating select-all on an already fully selected selectable
                // therefore fires no callback.
                if (newSelection != lastSelection) {
                    // The subselections are stored on the registrar before onSelectionChange runs,
                    // so the callback runs after the registrar already holds the new
                    // subselections.
                    manager.selectionRegistrar.subselections = subselections
                    manager.onSelectionChange.invoke(newSelection)
                }
                // These three steps run whether or not the selection changed. Focus is requested
                // even when the select-all produced the same selection.
                manager.isInTouchMode = consume
                manager.focusRequester.requestFocus()
                manager.showToolbar = false
                Unit
            }
            // Kinds 3, 5, 6, 8, 10, 13 to 16 and 18 to 25 all forward to the composable overload
            // below, which picks its own branch from the same kind. The Int in p2 becomes the
            // changed flags.
            3 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Writes p1, converted to Float, straight into the pull-refresh state's position
            // field. p2 is ignored and Unit is returned.
            4 -> {
                (this.target as PullRefreshState)._position = (p1 as Number).toFloat()
                Unit
            }
            5 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            6 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Maps a dismiss value and the measured size to a horizontal anchor offset. The
            // captured set lists the allowed dismiss directions.
            7 -> {
                val currentValue = p1 as DismissValue
                val width = (p2 as IntSize).width.toFloat()
                // Example with width 300: DismissedToEnd gives 300f if StartToEnd is allowed,
                // DismissedToStart gives -300f if EndToStart is allowed, and Default always gives
                // 0f. A direction missing from the set yields null, meaning no anchor for that
                // value.
                val targetOffset = when (currentValue) {
                    DismissValue.DismissedToEnd -> if ((this.target as Set<*>).contains(DismissDirection.StartToEnd))
                        width else null
                    DismissValue.DismissedToStart -> if ((this.target as Set<*>).contains(DismissDirection.EndToStart))
                        -width else null
                    DismissValue.Default -> 0f
                }
                targetOffset
            }
            8 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Feeds a set of changed snapshot objects into the captured observer. The result is
            // Unit.
            9 -> {
                val changes = p1 as Set<Any>
                val observer = this.target as SnapshotStateObserver
                observer.addChanges(changes)
                // Notifications are sent only when draining reports that some observed scope was
                // affected. A change set touching nothing observed causes no callbacks.
                if (observer.drainChanges()) {
                    observer.sendNotifications()
                }
                Unit
            }
            10 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Offers the captured viewport hint to both the prepend slot and the append slot.
            11 -> {
                val prependHint = p1 as HintSlot
                val appendHint = p2 as HintSlot
                val hint = this.target as ViewportHint
                // The prepend and append checks are independent, so the hint may replace the value
                // in both slots, one slot or neither. Each slot also emits the hint on its own
                // flow only when that slot's value was replaced.
                if (hint.shouldPrioritizeOver(prependHint.value, LoadType.PREPEND)) {
                    prependHint.value = hint
                    // tryEmit does not suspend. Its Boolean result is ignored, so an emission the
                    // flow cannot accept is dropped while the slot value is still updated.
                    prependHint.flow.tryEmit(hint)
                }
                if (hint.shouldPrioritizeOver(appendHint.value, LoadType.APPEND)) {
                    appendHint.value = hint
                    appendHint.flow.tryEmit(hint)
                }
                Unit
            }
            // Builds and returns a session replay lifecycle callback. The RUM context provider,
            // time provider and record callback are all created from the same captured SDK core.
            // The privacy setting comes from the feature configuration in p2, and the record
            // writer comes from p1.
            12 -> {
                val recordWriter = p1 as RecordWriter
                val configuration = p2 as Configuration.Feature.SessionReplay
                val sdkCore = this.target as SdkCore
                SessionReplayLifecycleCallback(
                    SessionReplayRumContextProvider(sdkCore),
                    configuration.privacy,
                    recordWriter,
                    SessionReplayTimeProvider(sdkCore),
                    SessionReplayRecordCallback(sdkCore),
                )
            }
            13 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            14 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            15 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            16 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Shaped like a composable call, but it returns a value instead of emitting UI: the
            // theme of the captured event's space tag. The replaceable group start and end must
            // stay paired around the read.
            17 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                composer.startReplaceableGroup(-1568337803)
                // Tracing is optional. The start and end events are only emitted while a trace is
                // in progress, and the result is the same either way.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1568337803, intValue, -1,
                        "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:35)",
                    )
                }
                val theme = (this.target as Event).spaceTag.theme
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceableGroup()
                theme
            }
            18 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            19 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            20 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            21 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            22 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            23 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            24 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            25 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Orders two mention spans by where they start in the captured editable text, in the
            // style of a comparator. For example, starts at 4 and 10 give -6, so lhs sorts first.
            // Android's getSpanStart returns -1 for a span not attached to the text, so a detached
            // span sorts before any attached one.
            26 -> {
                val lhs = p1 as MentionSpan
                val rhs = p2 as MentionSpan
                val text: SpannableStringBuilder = this.target as MentionsEditable
                text.getSpanStart(lhs) - text.getSpanStart(rhs)
            }
            else -> {
                // Completes the captured deferred from a value and an optional error: a null p2
                // completes it normally with p1. The result is the Boolean from the completion
                // call, or Unit if completion itself threw.
                val exception = p2 as Throwable?
                try {
                    if (exception == null) {
                        (this.target as CompletableDeferred<Any?>).complete(p1)
                    } else {
                        val deferred = this.target as CompletableDeferred<Any?>
                        // Unwrap the cause of a CompletionException when there is one
                        val cause = (exception as? CompletionException)?.cause
                        // A CompletionException with a cause is replaced by that cause, so
                        // awaiting code sees the underlying error. One without a cause is passed
                        // through as it is.
                        deferred.completeExceptionally(cause ?: exception)
                    }
                } catch (e: Throwable) {
                    // Any exception thrown while completing is handed to the coroutine exception
                    // handler with an empty context instead of propagating to the caller.
                    handleCoroutineException(EmptyCoroutineContext, e)
                    Unit
                }
            }
        }

    /**
     * Composable body for each UI kind. Kind 25, and any kind without its own branch, renders the
     * small dialog popup in the final branch. Every branch first checks whether the composer may
     * skip, and otherwise wraps its content in optional start and end trace events.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        val target = this.target
        when (kind) {
            // The body is skipped only when the changed flags masked with 0xb equal 2 and the
            // composer reports it is skipping. For example, changed = 2 masks to 2 and may skip,
            // while changed = 3 masks to 3 and always recomposes.
            3 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -261845785, changed, -1,
                        "androidx.compose.material.Snackbar.<anonymous> (Snackbar.kt:175)",
                    )
                }
                // Shows the captured Material snackbar's message as plain text. The remaining
                // arguments are left at their default placeholders.
                TextKt.Text__4IGK_g(
                    (target as SnackbarData).message, null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            5 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1445541615, changed, -1,
                        "androidx.compose.material3.WeekDays.<anonymous> (DatePicker.kt:1365)",
                    )
                }
                // Builds the weekday label text style from the current Material 3 typography and
                // the date picker weekday token.
                val style: TextStyle = TypographyKt.fromToken(
                    MaterialTheme.getTypography(composer, 6),
                    DatePickerModalTokens.WeekdaysLabelTextFont,
                )
                val list = target as ArrayList<*>
                // Provides that style to the nested weekday label content, which receives the
                // captured list, so the labels inherit the style without passing it explicitly.
                androidx.compose.material3.TextKt.ProvideTextStyle(
                    style,
                    composableLambda(composer, 2133710592, true, WeekdayLabelsContent(list))
                        as Function2<Composer, Int, Unit>,
                    composer, 48,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            6 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1266389126, changed, -1,
                        "androidx.compose.material3.Snackbar.<anonymous> (Snackbar.kt:246)",
                    )
                }
                // Same as the Material snackbar branch, but it reads the message from the Material
                // 3 snackbar's visuals.
                androidx.compose.material3.TextKt.Text__4IGK_g(
                    (target as androidx.compose.material3.SnackbarData).visuals.message, null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            8 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -642339857, changed, -1,
                        "androidx.compose.runtime.movableContentOf.<anonymous> (MovableContent.kt:39)",
                    )
                }
                // Inserts the captured movable content with a Unit parameter. This lets that
                // content keep its state when it is moved within the composition.
                composer.insertMovableContent(target as MovableContent<Unit>, Unit)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            10 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -656146368, changed, -1,
                        "androidx.compose.ui.platform.AbstractComposeView.ensureCompositionCreated.<anonymous> (ComposeView.android.kt:251)",
                    )
                }
                (target as AbstractComposeView).Content(composer, 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            13 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1090596680, changed, -1,
                        "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous> (BaseConversationDetailFragment.kt:675)",
                    )
                }
                val fragment = target as BaseConversationDetailFragment
                // Wraps the conversation detail body in MNTheme, passing true as the first
                // argument and leaving the other optional parameters null. The body content
                // receives the captured fragment.
                MNThemeKt.MNTheme(
                    true, null, null, null, null, null, null, null, null, null,
                    composableLambda(composer, 1352332770, true, ConversationDetailBodyContent(fragment))
                        as Function2<Composer, Int, Unit>,
                    composer, 6, 6, 1022,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            14 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1783524477, changed, -1,
                        "com.syrino.android.features.chat.fragments.ConversationListFragment.onSetupComponents.<anonymous> (ConversationListFragment.kt:158)",
                    )
                }
                val fragment = target as ConversationListFragment
                // Same theming as the conversation detail branch, applied to the conversation list
                // content of the captured fragment.
                MNThemeKt.MNTheme(
                    true, null, null, null, null, null, null, null, null, null,
                    composableLambda(composer, -524840937, true, ConversationListContent(fragment))
                        as Function2<Composer, Int, Unit>,
                    composer, 6, 6, 1022,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            15 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        61859408, changed, -1,
                        "com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemPreview.<anonymous> (QuickCreateItem.kt:124)",
                    )
                }
                // Renders one quick-create item for the captured item type, with the optional
                // parameters left null.
                QuickCreateItemKt.QuickCreateItem(target as QuickCreateItemType, null, null, composer, 0, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            16 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2071017517, changed, -1,
                        "com.syrino.android.features.drawer.pages.SolmeBexNavigationDrawer.<anonymous> (ComposableNavigationDrawer.kt:87)",
                    )
                }
                // Renders the navigation drawer header from the captured drawer state.
                ComposableNavigationDrawerKt.Header(target as NavigationDrawerState, composer, 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            18 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1887654832, changed, -1,
                        "com.syrino.android.features.notifications.screens.NotificationFragment.TitleComponentSlot.<anonymous> (NotificationFragment.kt:103)",
                    )
                }
                // Builds the notification title bar: a fresh TitleModel, two fixed lambdas taken
                // from the notification singletons, and an actions slot built from the captured
                // fragment.
                val model = TitleModel()
                val singletons = `ComposableSingletons$NotificationFragmentKt`
                val function: Function3<RowScope, Composer, Int, Unit> =
                    singletons.`getLambda_1$app_loSisterRelease`()
                val fragment = target as NotificationFragment
                TitleComponentKt.TitleComponent(
                    model, null, function,
                    composableLambda(composer, -1757592299, true, NotificationTitleActions(fragment))
                        as Function3<RowScope, Composer, Int, Unit>,
                    singletons.`getLambda_2$app_loSisterRelease`(), null, composer, 28032, 34,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            19 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1760287429, changed, -1,
                        "com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment.Screen.<anonymous> (ExternalChooserComposeFragment.kt:30)",
                    )
                }
                val fragment = target as ExternalChooserComposeFragment
                // Passes three callbacks built on the same fragment and told apart by the indices
                // 0, 1 and 2. The boolean argument is false and no extra action is supplied.
                ChooserScreenKt.ChooserScreen(
                    ChooserCallback(fragment, 0), ChooserCallback(fragment, 1),
                    ChooserCallback(fragment, 2), false, null, composer, 0, 24,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            20 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        239933519, changed, -1,
                        "com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment.Screen.<anonymous> (SplashChooserTransitionFragment.kt:23)",
                    )
                }
                // Unlike the external chooser branch, this one uses fixed singleton actions for
                // all three buttons. It passes true and adds a fourth action tied to the fragment.
                val primaryAction = SplashChooserPrimaryAction
                val secondaryAction = SplashChooserSecondaryAction
                val tertiaryAction = SplashChooserTertiaryAction
                composer.startReplaceableGroup(-569378434)
                val fragment = target as SplashChooserTransitionFragment
                // The fragment action is rebuilt only when the fragment changes or nothing has
                // been remembered yet. Otherwise the same callback instance is reused across
                // recompositions, keeping its identity stable for ChooserScreen.
                val fragmentChanged = composer.changed(fragment)
                var remembered = composer.rememberedValue()
                if (fragmentChanged || remembered === Composer.Empty) {
                    remembered = IndexedAction(fragment, 22)
                    composer.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                composer.endReplaceableGroup()
                ChooserScreenKt.ChooserScreen(
                    primaryAction, secondaryAction, tertiaryAction, true, function, composer, 3510, 0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            21 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1872610374, changed, -1,
                        "com.syrino.android.features.profile.screens.ProfileFragment.Screen.<anonymous> (ProfileFragment.kt:156)",
                    )
                }
                // The user id is remembered without a key, so it is read from the fragment
                // arguments once per group. A later argument change is not seen while this group
                // stays in the composition.
                composer.startReplaceableGroup(844969848)
                val fragment = target as ProfileFragment
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    // A missing user_id argument yields -1, which is then passed on as the user
                    // id.
                    remembered = (fragment.getArgumentSafe("user_id", -1L) as Number).toLong()
                    composer.updateRememberedValue(remembered)
                }
                val userId = (remembered as Number).toLong()
                composer.endReplaceableGroup()
                // All screen state is read from the fragment's view model. The trailing callback
                // captures the same remembered user id that the screen receives.
                PersonScreenKt.PersonScreen(
                    userId, fragment.viewModel.collapsingToolbarState,
                    fragment.viewModel.personState,
                    fragment.viewModel.supplementalDataState,
                    fragment.viewModel.similaritiesState,
                    fragment.viewModel.followButtonState,
                    fragment.viewModel.isPrivateChatEnabled, fragment.viewModel.scrollState,
                    FragmentIdCallback(fragment, userId, 5), composer, 6,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            // Kind 22 renders the content held by the captured component adapter.
            22 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1363858792, changed, -1,
                        "com.syrino.android.ui.components.ComposeComponentAdapter.onInitializeLayout.<anonymous> (ComposeComponentAdapter.kt:23)",
                    )
                }
                if (org.bouncycastle.crypto.engines.a_2.A(0, (target as ComposeComponentAdapter).content, composer)) {
                    traceEventEnd()
                }
            }
            23 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -80269445, changed, -1,
                        "com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent.<anonymous> (ImageAttachmentComponent.kt:38)",
                    )
                }
                // Shows the attachment URL as a cropped image in the HD aspect ratio with an empty
                // description. The remaining optional image fields are left null.
                val url = (target as ImageAttachmentModel).url
                val ratio = AspectRatio.HD
                val scale = ImageScale.CROP
                val description = MNString.EMPTY
                val image = UrlImage(url, scale, ratio, null, null, null, description, 56, null)
                ImageComponentKt.ImageComponent(ImageModel(image), null, composer, 0, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            24 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1130511506, changed, -1,
                        "com.syrino.android.ui.dialogs.compose.BaseComposePopup.onCreateView.<anonymous>.<anonymous> (BaseComposePopup.kt:32)",
                    )
                }
                (target as BaseComposePopup).Content(composer, 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -139137365, changed, -1,
                        "com.syrino.android.ui.dialogs.compose.SmallDialog.Content.<anonymous> (SmallDialog.kt:163)",
                    )
                }
                // Lays out the small dialog popup using the dialog's own popup layout state.
                val dialog = target as SmallDialog
                val state: PopupLayoutState = dialog.popupLayoutState
                composer.startReplaceableGroup(2113151362)
                // As in the splash chooser branch, the dismiss action is rebuilt only when the
                // dialog instance changes or nothing is remembered yet. This keeps one callback
                // instance across recompositions.
                val dialogChanged = composer.changed(dialog)
                var remembered = composer.rememberedValue()
                if (dialogChanged || remembered === Composer.Empty) {
                    remembered = IndexedDialogAction(dialog, 29)
                    composer.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                composer.endReplaceableGroup()
                // The remembered action is passed as PopupLayout's callback argument. The dialog's
                // popup content is supplied as a composable lambda that receives the dialog.
                PopupLayoutKt.PopupLayout(
                    null, state, function,
                    composableLambda(composer, 942048348, true, SmallDialogPopupContent(dialog))
                        as Function3<Any?, Composer, Int, Unit>,
                    composer, 3072, 1,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
