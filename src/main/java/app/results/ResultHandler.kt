/*
 * Serializable, index-dispatched result consumer: caseIndex picks the branch that interprets the
 * incoming value and casts it to the type that branch expects. Most branches forward the value, an
 * error or a transformed form of it to one shared callback. Some branches also log, update feed or
 * notification state, or filter the value before forwarding it. Any index not listed falls to the
 * profile-rejection branch, and a value of the wrong type for its index throws ClassCastException.
 */
package app.results

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.notifications.NotificationManager
import timber.log.Timber
import java.io.Serializable

internal class ResultHandler<T>(
    private val caseIndex: Int,
    private val callback: MNConsumer<Any?>
) : MNConsumer<T>, Serializable {

	/**
	 * Casts to generic types such as ListData<String> are unchecked, so a wrong element type only
	 * fails later, where an element is used.
	 */
	override fun acceptThrows(it: T) {
		when (caseIndex) {
			0 -> savePostSucceeded(it as PostData)
			// Goes to the private callback(Throwable) overload rather than the field, which passes
			// the error on unchanged.
			1 -> callback(it as CommandError)
			2 -> removePostFailed(it as CommandError)
			3 -> savePostFailed(it as CommandError)
			4 -> deletePostFailed(it as CommandError)
			5 -> mediaCoverImageFetchSuccess(it as MNOptional<*>)
			6 -> imagePreviewFetchSuccess(it as MNOptional<*>)
			7 -> imageUploadSuccess(it as String)
			8 -> querySpaceForRoomHashtagsSuccess(it as ListData<String>)
			9 -> querySpaceForRoomHashtagsFail(it as CommandError)
			10 -> querySpaceForHashtagsSuccess(it as ListData<String>)
			11 -> querySpaceForHashtagsFail(it as CommandError)
			12 -> fetchUpcomingEventsFailure(it as CommandError)
			13 -> fetchUniqueContactsSuccess(it as List<ContactBody>)
			14 -> fetchSpaceSuccess(it as OwnableSpace)
			15 -> fetchNetworkFailed(it as CommandError)
			16 -> uploadImageBase64Success(it as AssetData)
			17 -> uploadImageBase64Failed(it as CommandError)
			18 -> uploadImageUrlActionsFailed(it as CommandError)
			19 -> uploadImageUrlSuccess(it as AssetData)
			20 -> uploadImageUrlFailed(it as CommandError)
			21 -> showCookiePromptResponse(it as Boolean)
			22 -> fetchExtendedProfileFailed(it as CommandError)
			23 -> markAllNotificationsAsReadFailed(it as CommandError)
			24 -> onFetchedNotificationFeed(it as ListData<*>)
			25 -> onFailedToFetchNotificationFeed(it as CommandError)
			26 -> fetchSpacePeopleFailed(it as CommandError)
			27 -> fetchFullSpacePeopleFailed(it as CommandError)
			28 -> onFetchCustomRolesRejected(it as CommandError)
			else -> onFetchProfileRejected(it as CommandError)
		}
	}

	/**
	 * These four rejection handlers forward the error unchanged, null included.
	 */
	private fun onFetchProfileRejected(error: CommandError?) =
		callback.accept(error)

	private fun onFetchCustomRolesRejected(error: CommandError?) =
		callback.accept(error)

	private fun fetchFullSpacePeopleFailed(error: CommandError?) =
		callback.accept(error)

	private fun fetchSpacePeopleFailed(error: CommandError?) =
		callback.accept(error)

	private fun onFailedToFetchNotificationFeed(error: CommandError?) {
		// Resets the fetching flag on failure so NotificationManager is no longer marked as
		// fetching.
		NotificationManager.notificationFetchingNext = false
		callback(error)
	}

	private fun onFetchedNotificationFeed(data: ListData<*>) {
		// Relies on the callback accepting Int values; both casts are unchecked.
		NotificationManager.appendFetchedNotifications(callback as MNConsumer<Int>, data as ListData<NotificationData>)
	}

	private fun markAllNotificationsAsReadFailed(error: CommandError?) {
		Timber.w("Could not mark notifications as read: ${error?.message}")
		MNCallback.safeInvoke(callback, error)
	}

	private fun fetchExtendedProfileFailed(error: CommandError?) =
		MNCallback.safeInvoke(callback, error)

	private fun showCookiePromptResponse(showCookiePrompt: Boolean) =
		callback.accept(showCookiePrompt == true)

	private fun uploadImageUrlFailed(error: CommandError?) {
		Timber.w("Asset URL Failure: %s", error?.message)
		MNCallback.safeInvoke(callback, error)
    }

	private fun uploadImageUrlSuccess(result: AssetData?) {
		Timber.d("Asset URL Upload Success!")
		MNCallback.safeInvoke(callback, result)
    }

	private fun uploadImageUrlActionsFailed(error: CommandError?) =
		MNCallback.safeInvoke(callback, error)

	private fun uploadImageBase64Failed(commandError: CommandError?) {
		Timber.w("Base64 Image Upload Failure: %s", commandError?.message)
		MNCallback.safeInvoke(callback, commandError)
    }

	private fun uploadImageBase64Success(assetData: AssetData?) {
		Timber.d("Base64 Image Upload Success!")
		MNCallback.safeInvoke(callback, assetData)
    }

	/**
	 * Ignores the error and hands the callback Network.current() instead.
	 */
	private fun fetchNetworkFailed(error: CommandError?) = callback.accept(Network.current())

	private fun fetchSpaceSuccess(space: OwnableSpace?) = callback.accept(space)

	/**
	 * Deduplicates by phone number with spaces removed, keeping the first contact for each number,
	 * then sorts by name; for example, "555 1234" and "5551234" collapse to one entry. A null list
	 * sends nothing.
	 */
	private fun fetchUniqueContactsSuccess(data: List<ContactBody>?) =
        data?.let { safeData ->
            //remove contacts with duplicate phone numbers
            val uniqueContacts =
                safeData.distinctBy { it.phone.removeAllSpaces() }
            //Sort the contacts alphabetically
            val sortedContacts = uniqueContacts.sortedBy { it.name }
            callback.accept(ArrayList(sortedContacts))
        }

	private fun fetchUpcomingEventsFailure(error: CommandError?) =
        callback?.accept(error.also {
            Timber.w( "Failed fetching upcoming events!")
        })

	/**
	 * Both hashtag failure branches log at debug level and forward the error as is.
	 */
	private fun querySpaceForHashtagsFail(throwable: Throwable?) {
        Timber.d( "Failed to query for hashtags: ${throwable?.message}")
		callback.accept(throwable)
    }

	private fun querySpaceForHashtagsSuccess(response: ListData<String>) {
		// Copies the response items into a list before passing them on.
		callback.accept(response.items.toList())
    }

	private fun querySpaceForRoomHashtagsFail(throwable: Throwable?) {
        Timber.d( "Failed to query for hashtags: ${throwable?.message}")
		callback.accept(throwable)
    }

	private fun querySpaceForRoomHashtagsSuccess(response: ListData<String>) {
		callback.accept(response.items.toList())
    }

	/**
	 * Index 7 expects the uploaded asset's URL as a string.
	 */
	private fun imageUploadSuccess(assetUrl: String) =
		callback.accept(assetUrl)

	/**
	 * Forwards the file only when the optional holds a value and that value is an image; an empty
	 * optional or a non-image file sends nothing.
	 */
	private fun imagePreviewFetchSuccess(maybePreview: MNOptional<*>?) = (maybePreview?.value as LocalFileInfo?)
        ?.let {
            if (it.isImage) {
                MNCallback.safeInvoke(callback, it)
            }
        }

	/**
	 * Unlike the preview case, any present file is forwarded, image or not; an empty optional
	 * sends nothing.
	 */
	private fun mediaCoverImageFetchSuccess(mediaCoverImage: MNOptional<*>?) = (mediaCoverImage?.value as LocalFileInfo?)
        ?.apply {
            callback?.accept(this)
        }

	private fun deletePostFailed(throwable: Throwable?) {
        Timber.e("Failed to delete post: ${throwable?.message}")
		MNCallback.safeInvoke(callback, throwable)
    }

	private fun savePostFailed(throwable: Throwable?) {
        Timber.e("Could not save post: ${throwable?.message}")
		MNCallback.safeInvoke(callback, throwable)
    }

	private fun removePostFailed(throwable: Throwable?) {
        Timber.e("Could not remove saved post: ${throwable?.message}")
		MNCallback.safeInvoke(callback, throwable)
    }

	/**
	 * Stores a card built from the post with the false flag and hands the callback a separately
	 * built card from the same data.
	 */
	private inline fun savePostSucceeded(postData: PostData) {
        val card = PostCard.create(postData)
        Feed.storeCard(PostCard.create(postData), false)
        callback.accept(card)
    }

	/**
	 * Called as callback(error) by the index-1 branch and the notification-failure branch; the
	 * field itself is reached through callback.accept.
	 */
	private fun callback(throwable: Throwable?) {
		callback.accept(throwable)
	}
}
