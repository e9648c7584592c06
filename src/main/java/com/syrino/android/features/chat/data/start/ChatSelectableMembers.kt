package com.syrino.android.features.chat.data.start

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.chat.start.IsCurrentUserPredicate
import app.chat.start.MembersFetchCallback
import timber.log.Timber

/**
 * Overrides SelectableMembers for chat: loads the members of a space page by page, or uses an injected list of people.
 *
 * Users can be excluded from this list.
 */
class ChatSelectableMembers(
  private val spaceId: Long,
  private val listOfPeople: List<PersonThinData>
) : SelectableMembers<ChatSelectableMemberModel>() {

  /**
   * These IDs are sent as filterUsersIds on network fetches; the injected list path ignores them.
   */
  private val excludeMembersList: MutableList<ChatSelectableMemberModel> = ArrayList()

  /**
   * Idempotent: calling with true twice adds the current user only once.
   */
  fun excludeCurrentUser(excludeCurrentUser: Boolean) {

    if (excludeCurrentUser) {

      // Check if the current user is already excluded
      if (excludeMembersList.any { it.memberData.id == User.current().id }) return

      // If not already excluded, then exclude now
      this.excludeMembersList += ChatSelectableMemberModel.create(User.current().toPersonThin())

    } else {
      // Include the current user
      this.excludeMembersList.removeAll(IsCurrentUserPredicate)
    }

  }

  @Suppress("UNCHECKED_CAST")
  override fun fetchNext(
    handler: SubscriptionHandler,
    onSuccess: MNConsumer<Int>,
    onError: MNConsumer<CommandError>
  ) {
    // hasNext false still reports success with 0 new items, so callers can page without checking
    // first.
    if (!hasNext) {
      Timber.d("Members List is fully loaded. Nothing more to paginate.")
      MNCallback.safeInvoke(onSuccess, 0)

    } else if (listOfPeople.isNotEmpty()) { // Use an injected list, rather than loading from network

      Timber.d("Fetching overridden by injected list of members...")

      // The injected list is delivered in one go, so later calls hit the empty branch above.
      hasNext = false
      startMembers += listOfPeople.map { ChatSelectableMemberModel.create(it) }
      // Reports the total size of startMembers, not just the count added here.
      MNCallback.safeInvoke(onSuccess, startMembers.size)

    } else {

      Timber.d("Fetching Page ${this.page} of Members...")

      NetworkPresenter.getSpaceAllMembers(
        handler = handler,
        spaceId = spaceId,
        page = page++,
        perPage = PAGE_SIZE,
        queryOptions = null,
        term = searchTerm,
        excludeUserIds = excludeMembersList.map { it.memberData.id },
        onSuccess = MembersFetchCallback(this, onSuccess as MNConsumer<Any>, 0) as MNConsumer<ListData<MemberData>>,
        onError = MembersFetchCallback(this, onError as MNConsumer<Any>, 1) as MNConsumer<CommandError>
      )

    }

  }

  companion object {

    const val PAGE_SIZE = 15

    /**
     * Default behavior will load members of the current space of the user
     */
    @JvmStatic
    fun create(spaceId: Long = Network.current().id): ChatSelectableMembers {
      return ChatSelectableMembers(spaceId, listOf())
    }

    /**
     * Uses the given list of people instead of loading the members of a space.
     */
    @JvmStatic
    fun createFromList(listOfPeople: List<PersonThinData>): ChatSelectableMembers {
      // -1 is never used as a space ID because the non-empty list bypasses the network fetch; an
      // empty list would fetch with it.
      return ChatSelectableMembers(-1L, listOfPeople)
    }

  }

}
