/*
 * Packs many unrelated one-argument callbacks into one class: the integer kind picks a branch, and
 * first and second carry the two captured values that the branch casts to the types it needs.
 * Calls enter through invoke(Any?), which either acts inline or forwards to a typed helper
 * (copyIndicators, setSpaceTagTitle, handleValue, the DisposableEffectScope overload or the
 * Boolean overload), and that helper switches on kind again. The three fields are vals, so an
 * instance stays bound to one kind, and its casts only succeed when first and second were built to
 * match that kind. A mismatch surfaces as a ClassCastException at call time, not at construction.
 */
package app.dispatch

import android.content.Context
import android.text.Editable
import androidx.arch.core.util.Function
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import com.datadog.android.core.internal.net.UploadStatus
import com.datadog.android.v2.api.EventBatchWriter
import com.datadog.android.v2.api.context.DatadogContext
import com.datadog.android.v2.core.internal.data.upload.DataUploadRunnable
import com.datadog.android.v2.core.internal.storage.BatchConfirmation
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.pusher.client.Pusher
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda shared by several call sites: [kind] selects the body,
 * [first] and [second] hold the values it captured.
 */
class MultiplexLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Returns a copy of the given indicators; kind 25 takes the first branch, and every other
     * kind, in practice 26, takes the else branch.
     */
    fun copyIndicators(indicators: Indicators): Indicators {
        return when (kind) {
            // A null captured list keeps the current value, so first = null and second = ["a"]
            // changes only topFeedIds.
            25 -> {
                val data = indicators
                val feeds = first as List<String>?
                data.copy(lastSeenFeedIds = feeds ?: data.lastSeenFeedIds,
                    topFeedIds = second as List<String>? ?: data.topFeedIds)
            }
            else -> {
                // Feed ids and the new-item flags come from the captured IndicatorData, while
                // topFeedIds is taken from second even when it is null.
                val data = indicators
                val indicatorData = first as IndicatorData
                data.copy(
                    lastSeenFeedIds = indicatorData.lastSeenFeedIds,
                    topFeedIds = second as List<String>?,
                    hasNewEvents = indicatorData.hasNewEvents,
                    hasNewCoursework = indicatorData.hasNewCoursework,
                    unreadMessageCount = indicatorData.unreadMessageCount,
                )
            }
        }
    }

    /**
     * Kind 27 reads the tag from a post for an article result and 28 from an event, and any other
     * kind reads it from a post for a poll result; the title is whatever name.get returns for that
     * component.
     */
    fun setSpaceTagTitle(view: BadgeView) {
        when (kind) {
            27 -> view.setTitle((first as PostData).spaceTag.name.get(second as SearchResultArticleComponent))
            28 -> view.setTitle((first as Event).spaceTag.name.get(second as SearchResultEventComponent))
            else -> view.setTitle((first as PostData).spaceTag.name.get(second as SearchResultPollComponent))
        }
    }

    /**
     * Kind 0 ignores the value and passes the captured string to the clock. Kinds 3 and 4 push the
     * mapped value into the MediatorLiveData and differ only in whether the mapper is a Kotlin
     * function or an arch Function. Any other kind goes through the debouncer.
     */
    fun handleValue(value: Any?) {
        when (kind) {
            0 -> (first as PreviewAnimationClock).a(second as String)
            3 -> {
                val source = value
                (first as MediatorLiveData<Any?>).setValue((second as Function1<Any?, Any?>).invoke(source))
            }
            4 -> {
                val source = value
                (first as MediatorLiveData<Any?>).setValue((second as Function<Any?, Any?>).apply(source))
            }
            else -> {
                // Drops the value while a previous one is still being handled
                val debouncer = first as MNDebouncer
                // The lock is set before the callback runs and is not cleared here except through
                // scheduleUnlock, so values arriving while it stays locked are discarded, not
                // queued.
                if (!debouncer.isLocked) {
                    debouncer.isLocked = true
                    (second as Function1<Any?, Any?>).invoke(value)
                    debouncer.scheduleUnlock()
                }
            }
        }
    }

    /**
     * Kind 5 binds the lifecycle owner at once and has nothing to undo on disposal; kind 6 does
     * all its work on disposal; any other kind throws.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            // Kind 2 (Compose PopupLayout internals) left out (README).
            5 -> {
                (first as NavHostController).setLifecycleOwner(second as LifecycleOwner)
                scope.onDispose { }
            }
            6 -> {
                val state = first as State<*>
                val navigator = second as ComposeNavigator
                // state.value is read when disposal runs, not when the effect starts, so the
                // transitions completed are those of the back stack entries present at that
                // moment.
                scope.onDispose {
                    @Suppress("UNCHECKED_CAST")
                    (state.value as List<NavBackStackEntry>).forEach { navigator.onTransitionComplete(it) }
                }
            }
            // Kind 14 (Accompanist permissions internals) left out (README).
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    /**
     * Routes the single argument by kind. Most branches return Unit, while 5 and 6 return a
     * DisposableEffectResult, 18 returns the new view, 24 returns a count or null, and 25 and 26
     * return the copied Indicators.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                handleValue(p1)
                Unit
            }
            // Kinds 1-2 (Compose LayoutNode, PopupLayout internals) left out (README).
            3 -> {
                handleValue(p1)
                Unit
            }
            4 -> {
                handleValue(p1)
                Unit
            }
            5 -> invoke(p1 as DisposableEffectScope)
            6 -> invoke(p1 as DisposableEffectScope)
            7 -> {
                // Prepend state goes to the adapter in first and append state to the one in
                // second, so the two adapters must be captured in that order.
                val loadStates = p1 as CombinedLoadStates
                (first as LoadStateAdapter<*>).setLoadState(loadStates.prepend)
                (second as LoadStateAdapter<*>).setLoadState(loadStates.append)
                return Unit
            }
            // Kinds 8-10 (paging AccessorState and obfuscated c1_2, room obfuscated k0_2) left out (README).
            11 -> {
                // The captured function receives the captured DatadogContext together with the
                // writer passed in.
                @Suppress("UNCHECKED_CAST")
                val handleBatch = first as (DatadogContext, EventBatchWriter) -> Any?
                handleBatch(second as DatadogContext, p1 as EventBatchWriter)
                Unit
            }
            // Kind 12 (datadog RumResourceInputStream internals) left out (README).
            13 -> {
                with(p1 as BatchConfirmation) {
                    // A retryable status keeps the batch for another attempt and lengthens the
                    // upload interval; otherwise the batch is deleted and the interval shrinks.
                    if ((first as UploadStatus).shouldRetry) {
                        markAsRead(deleteBatch = false)
                        (second as DataUploadRunnable).increaseInterval()
                    } else {
                        markAsRead(deleteBatch = true)
                        (second as DataUploadRunnable).decreaseInterval()
                    }
                }
                Unit
            }
            // Kinds 14-16 (Accompanist permissions internals) left out (README).
            17 -> {
                handleValue(p1)
                Unit
            }
            18 -> {
                // Builds a new AvatarView for the given context and returns it, so this kind acts
                // as a view factory.
                val view = AvatarView(p1 as Context)
                view.model = first as Avatar
                view.styleModel = second as AvatarStyleModel
                return view
            }
            19 -> {
                val view = p1 as AvatarView
                (first as Avatar).avatarUrl = second as String
                // The URL is written into the captured Avatar first, so refresh sees the new
                // value.
                view.refresh()
                Unit
            }
            20 -> {
                invoke(p1 as Boolean)
                Unit
            }
            21 -> {
                val view = p1 as CustomEditText
                // Shows the remaining characters: with an inputLimit of 280 and 30 characters
                // typed, the field gets "250"; past the limit the number goes negative.
                val text =
                    (first as ComposerComponent).model.inputLimit - (second as Editable).length
                view.setText(text.toString())
                Unit
            }
            22 -> {
                val arg = p1 as ComposerBarModel
                (first as MNConsumer<ComposerBarModel>).accept(second as ComposerBarModel)
                Unit
            }
            23 -> {
                val textView = p1 as CustomTextView
                val model = first as ItemPreviewCardModel
                // HTML text wins over plain text, and only the HTML path attaches the click
                // listener to the content view. With neither, the existing text stays, but
                // strikethrough and alpha are applied in every case.
                if (model.hasContentHtmlText()) {
                    val component = second as ItemPreviewCardComponent
                    component.attachViewClickListener(component.binding.contentTextview)
                    textView.setTextAsHtml(model.contentHtmlText)
                } else if (model.hasContentText()) {
                    textView.text = model.contentText
                }
                textView.toggleStrikethrough(model.shouldStrikethrough)
                textView.alpha = model.alphaFactor
                Unit
            }
            24 -> {
                p1 as LazyListState
                val state = first as LazyListState
                // second must hold at least one entry, since entries.last() throws on an empty
                // map.
                val lastVisible =
                    state.layoutInfo.visibleItemsInfo.lastOrNull()

                // Null once the last entry of the map is the last visible item
                if (lastVisible != null &&
                    lastVisible.key == (second as Map<*, *>).entries.last().key
                ) return null
                // Reached when nothing is visible or the last visible key differs from the map's
                // last key; in either case the full totalItemsCount is returned.
                return state.layoutInfo.totalItemsCount
            }
            // Kinds 25 and 26 share copyIndicators, which tells them apart by switching on kind
            // again.
            25 -> copyIndicators(p1 as Indicators)
            26 -> copyIndicators(p1 as Indicators)
            27 -> {
                setSpaceTagTitle(p1 as BadgeView)
                Unit
            }
            28 -> {
                setSpaceTagTitle(p1 as BadgeView)
                Unit
            }
            else -> {
                // Any kind not matched above, including unlisted numbers, reaches the poll branch
                // of setSpaceTagTitle.
                setSpaceTagTitle(p1 as BadgeView)
                Unit
            }
        }
    }

    /**
     * Casts first and second the same way whatever the kind, then calls the captured two-argument
     * function with the Pusher in second and the given flag.
     */
    fun invoke(value: Boolean) {
        // Kind 16 (Accompanist permissions internals) left out (README).
        (first as Function2<Pusher, Boolean, Any?>).invoke(second as Pusher, value)
    }
}
