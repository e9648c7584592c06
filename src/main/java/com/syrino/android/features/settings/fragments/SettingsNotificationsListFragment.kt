/*
 * Shows the notification settings as a paged list, fetching 100 entries per request through
 * NetworkPresenter and appending each page to one adapter. The fragment is its own
 * InfiniteLoadingProvider: loadMore requests the current page, onLoadSuccess advances the page and
 * uses the page size to decide whether more remain, and onLoadFailed shows an error whose action
 * navigates back. The adapter is built in onCreate and the loading row and layout manager in
 * onSetupContainer. onSetupComponents wires all three into the recycler component, so those
 * lateinit fields must be set before it runs.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

class SettingsNotificationsListFragment
    : BaseSettingsFragment<SettingsNotificationsListFragment>()
    , InfiniteLoadingProvider<ArrayList<NotificationSettingsData>> {

    private lateinit var notificationsAdapter : SettingsNotificationsListItemAdapter
    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var recyclerLayoutManager : LinearLayoutManager
    // Built with the fragment, but its model gets the adapter and layout manager only in
    // onSetupComponents.
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    // One-based page index sent with each request. Only onLoadSuccess advances it, so after a
    // failure the next loadMore asks for the same page again.
    private var page = 1
    // Cleared once a page comes back shorter than the 100 requested, so hasMore() stops asking.
    var moreAvailable = true

    companion object {
        fun create(): SettingsNotificationsListFragment {
            return SettingsNotificationsListFragment()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationsAdapter = SettingsNotificationsListItemAdapter(this)
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null,null,null, R.dimen.pixel_20dp)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.notifications)

        recyclerComponent.model.adapter = notificationsAdapter
        recyclerComponent.model.layoutManager = recyclerLayoutManager
        recyclerComponent.model.isSwipeToRefreshEnabled = false
        addBodyComponent(recyclerComponent)
    }

    override fun onRender() {
    }

    override fun loadMore(
        onSuccess: MNConsumer<ArrayList<NotificationSettingsData>>,
        onFailure: MNConsumer<CommandError>
    ) {
        NetworkPresenter.getSpacesNotificationSettings(
            this,
            page, 100,
            { result ->
                onSuccess.accept(ArrayList(result.items))
            },
            { error ->
                onFailure.accept(error)
            }
        )
    }

    // Example: page 1 returns 100 items, so page becomes 2 and moreAvailable stays true. Page 2
    // then returns 37, so page becomes 3 and moreAvailable turns false. Results are appended with
    // addAll, so earlier pages stay in the list.
    override fun onLoadSuccess(result: ArrayList<NotificationSettingsData>) {
        page ++
        moreAvailable = result.size >= 100
        notificationsAdapter.items.addAll(result)
        notificationsAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure, MNAction { FragmentNavigator.handleBackPressed() })
    }

    // The body itself does not scroll. Vertical scrolling belongs to the recycler, and the two
    // checks below ask it directly, with -1 for up and 1 for down.
    override fun canBodyScroll(): Boolean = false
    override fun hasMore(): Boolean = moreAvailable
    // Returns the spinner row built in onSetupContainer. Calling it before then throws, because
    // the field is lateinit.
    override fun getViewHolder(): RecyclerView.ViewHolder = loadingViewHolder
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)
    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

}
