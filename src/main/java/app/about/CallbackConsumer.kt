/*
 * Lets one consumer stand in for many result and error handlers. The mode fixed at construction
 * picks a branch that casts the incoming value to the type that branch expects. The branch may
 * log, show a dialog, or hand the work to Conversations, Gifs, MembersNotMentionedPopup or Feed
 * before passing a value to the wrapped callback. Most error modes forward the CommandError
 * unchanged, but some replace it with a fallback such as an empty list or false.
 */
package app.about

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// The mode selects which result or error handler this consumer stands for.
class CallbackConsumer<T>(
    private val mode: Int,
    callback: MNConsumer<*>
) : MNConsumer<T>, Serializable {
    /**
     * Stored as a consumer of Any? so each branch can hand it a value of a different type; the
     * cast is unchecked, so nothing here verifies that the callback accepts what a branch sends.
     */
    @Suppress("UNCHECKED_CAST") private val callback = callback as MNConsumer<Any?>
    /**
     * Each branch casts value to the type its mode expects, so pairing a mode with the wrong value
     * type throws ClassCastException.
     */
    override fun acceptThrows(value: T) {
        when (mode) {
            0 -> {
                val error = value as CommandError
                Timber.w("Could not obtain host and moderator list: %s", error.message)
                // A failed lookup becomes an empty list, so the caller goes on as if there were no
                // hosts or moderators.
                callback.accept(ArrayList<Any>())
            }
            1 -> {
                val bundleFull = value as BundleData
                callback.accept(bundleFull)
            }
            2 -> {
                val error = value as CommandError
                Timber.e("Could not fetch existing member conversation: " + error.message)
                // Failure is reported as false rather than by passing the error on.
                MNCallback.safeInvoke(callback, false)
            }
            3 -> Conversations.onConversationsFetched(callback, value as ListData<*>)
            4 -> Conversations.onConversationsFetchFailed(callback, value as CommandError)
            5 -> callback.accept(value as CommandError)
            6, 7 -> {
                val optionalFile = value as MNOptional<*>
                // An empty optional yields null here.
                val file: FileInfo? = optionalFile.value as LocalFileInfo?
                if (file != null && file.isImage) {
                    // Non-image files and empty results never reach the callback, so the caller
                    // gets no reply in those cases.
                    MNCallback.safeInvoke(callback, file)
                }
            }
            8 -> Gifs.handleFetchSuccess(callback as MNConsumer<Int>, value as TenorGifData)
            9 -> Gifs.handleFetchError(callback as MNConsumer<CommandError>, value as CommandError)
            // These modes forward the error unchanged and log nothing.
            10, 11, 13 -> {
                val error = value as CommandError
                MNCallback.safeInvoke(callback, error)
            }
            12 -> {
                val listData = value as ListData<MemberData>
                // An empty member list yields an empty string instead of a dialog result.
                if (listData.isEmpty()) {
                    callback.accept(String.empty())
                } else {
                    // The items are copied into a new ArrayList before being passed on.
                    callback.accept(MembersNotMentionedPopup.showAppropriateDialog(ArrayList(listData.items)))
                }
            }
            // Modes 14 to 22 differ only in the log message. Each logs at error level except mode
            // 20, which logs at debug level, and then forwards the error.
            14 -> {
                val error = value as CommandError
                Timber.e("Target comment fetch failure: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            15 -> {
                val error = value as CommandError
                Timber.e("Default comment thread fetch failure " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            16 -> {
                val error = value as CommandError
                Timber.e("Root comments fetch failure: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            17, 18 -> {
                val error = value as CommandError
                Timber.e("Children comments fetch failure: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            19 -> {
                val error = value as CommandError
                Timber.e("Delete comment failed: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            20 -> {
                val error = value as CommandError
                Timber.d("Request to validate member IDs for mention failed: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            21 -> {
                val error = value as CommandError
                Timber.e("Targeted comment thread fetch failure: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            22 -> {
                val error = value as CommandError
                Timber.e("Failed to fetch child thread: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            23 -> callback.accept(value as ProgressButtonComponent)
            24 -> callback.accept(value as LegacyButtonComponent)
            25 -> {
                val text = value as String
                // The text is wrapped as an attachment file named DB_Logs.txt.
                callback.accept(BugAttachment.createTextFile("DB_Logs.txt", text))
            }
            26 -> {
                val error = value as CommandError
                MNCallback.safeInvoke(callback, error)
            }
            27, 28 -> {
                val error = value as CommandError
                // The error is both shown to the user and forwarded to the callback.
                DialogUtil.showError(error)
                callback.accept(error)
            }
            else -> {
                // Every unlisted mode, including negative ones, treats the value as EventData.
                val event = value as EventData
                val card = PostCard.create(event)
                // A card built from the event is stored in the feed with the flag false before a
                // card is passed to the callback.
                Feed.storeCard(PostCard.create(event), false)
                callback.accept(card)
            }
        }
    }

}
