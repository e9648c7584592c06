/*
 * Loads suggested members as a forward-only paged list of avatars for the large location prompt.
 * fetchNext asks NetworkPresenter for members near the current user, using the page and page-size
 * values defined on LargeIndividualPromptCard. The results go through CaseDispatchConsumer, which
 * is given this model, and errors go through CallbackConsumer. Paging backwards is not offered.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.about.CallbackConsumer
import app.dispatch4.CaseDispatchConsumer
import timber.log.Timber
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

class SuggestedMembersModel : LegacyListIndexablePageableModel<Avatar>() {
    /**
     * Starts true so that the first load is attempted before any response has arrived.
     */
    override var hasNext: Boolean = true

    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD


    override fun clear() {
        super.clear()
        // Set back to true after the base class clears its items, so that loading can start again
        // from the beginning.
        hasNext = true
    }

    /**
     * Every call passes the same page and page-size constants, so the page requested does not move
     * forward from this method alone. Code 8 and this model are given to CaseDispatchConsumer
     * along with onSuccess.
     */
    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        NetworkPresenter.getNearbyMember(handler,
                User.current().id,
                LargeIndividualPromptCard.SUGGESTED_MEMBERS_PAGE, LargeIndividualPromptCard.SUGGESTED_MEMBERS_PAGE_SIZE,
                MNConsumer { CaseDispatchConsumer(this, onSuccess, 8).accept(it) },
                CallbackConsumer(27, onError)
        )
    }

    override val hasPrevious: Boolean = false

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // Reports success with a count of 0 instead of calling onError, so a caller waiting on the
        // callback still gets an answer.
        onSuccess.accept(0)
    }
}
