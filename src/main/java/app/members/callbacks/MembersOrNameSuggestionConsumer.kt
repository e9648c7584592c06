/*
 * Serializable callback with two modes, and the constructor used picks the mode. Mode 0 holds a
 * MembersListHolder and requests nearby space members for the holder's current page. Mode 1 holds
 * an ExternalNetworkNameFragment and hands a NameSuggestionData result to it through a delayed
 * DelayedActionRunnable. Only the field that belongs to the mode is non-null, and each branch
 * asserts that field before using it.
 */
package app.members.callbacks

import app.tasks.DelayedActionRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.members.screens.MembersListHolder
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import java.io.Serializable

class MembersOrNameSuggestionConsumer : MNConsumer<Any?>, Serializable {

    private val holder: MembersListHolder?
    private val fragment: ExternalNetworkNameFragment?
    private val startTime: Long
    /**
     * 0 means the member list holder is set and 1 means the name fragment is set. Only the
     * constructors assign it.
     */
    private val consumerType: Int

    constructor(startTime: Long, fragment: ExternalNetworkNameFragment) {
        holder = null
        this.fragment = fragment
        this.startTime = startTime
        consumerType = 1
    }

    constructor(holder: MembersListHolder, startTime: Long) {
        this.holder = holder
        fragment = null
        this.startTime = startTime
        consumerType = 0
    }

    @Throws(Throwable::class)
    override fun acceptThrows(param: Any?) {
        when (consumerType) {
            0 -> {
                holder!!

                // Requests a page size of 10. Both result callbacks are MemberFetchConsumer
                // instances bound to the same holder, tagged 6 and 7.
                NetworkPresenter.getSpaceMembersNearYou(
                    holder.fragment, startTime, holder.page, 10,
                    MemberFetchConsumer(holder, 6),
                    MemberFetchConsumer(holder, 7)
                )
            }
            else -> {
                fragment!!
                // In this branch param must be a NameSuggestionData, or the cast throws
                // ClassCastException before anything is scheduled.
                val suggestions = param as NameSuggestionData

                // Keeps the loading state visible for at least the minimum time before applying the suggestion
                val timeElapsed = TimeKeeper.getInstance().getServerTimeMillis() - startTime
                val minLoadingTime = 1500L
                // The early case delays the suggestion. Example: 400 ms elapsed gives a
                // delay near 1100 ms, recomputed from the current server time; at 1500 ms or more
                // it is scheduled with no delay.
                if (timeElapsed < minLoadingTime) {
                    fragment.runWithDelay(
                        DelayedActionRunnable(fragment, suggestions, 9),
                        minLoadingTime - (TimeKeeper.getInstance().getServerTimeMillis() - startTime)
                    )
                } else {
                    fragment.runWithDelay(DelayedActionRunnable(fragment, suggestions, 9), 0L)
                }
            }
        }
    }
}
