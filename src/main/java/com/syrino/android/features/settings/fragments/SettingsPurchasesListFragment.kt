/*
 * Shows one category of purchases, chosen by a Target read from the "type" argument that a
 * companion factory sets. onSetupComponents picks the title for that target and attaches the
 * recycler. loadMore picks the matching network call, wraps each item as a SettingsPurchase and
 * passes the list to onSuccess. onLoadSuccess then appends that list to the adapter. Every branch
 * clears hasMoreItems on success, so a category loads in a single request with no paging. Past
 * subscriptions are fetched in a lifecycle-bound coroutine, and every other target uses success
 * and failure callbacks.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.launch
import util2.BundleMaps
import java.io.Serializable

class SettingsPurchasesListFragment : BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>> {

    /**
     * Read lazily from "type". It fails on first access if the fragment was not created through
     * one of the factories below.
     */
    val target: Target by lazy {
        requireArguments().getSerializable("type") as Target
    }

    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter
    private lateinit var recyclerLayoutManager: LinearLayoutManager
    private lateinit var loadingViewHolder: LoadingViewHolder

    /**
     * Stays true until the first successful load. A failed load leaves it true, so the list can
     * ask again.
     */
    var hasMoreItems = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before any setup step assigns it to the recycler model.
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // UPCOMING_CHARGES, and any target not listed here, falls to the else title.
        setTitle(resolveString(when(target) {
            Target.ACTIVE_SUBSCRIPTIONS -> R.string.active_subscriptions
            Target.ONE_TIME_PURCHASES -> R.string.one_time_purchases
            Target.FREE_PURCHASES -> R.string.free
            Target.PENDING_BUNDLE_PURCHASES -> R.string.pending_purchases
            Target.PAST_SUBSCRIPTIONS -> R.string.past_subscription
            else -> R.string.upcoming_charges
        }))

        addBodyComponent(
            recyclerComponent.apply {
                model.adapter = purchaseListAdapter
                // recyclerLayoutManager must already be set, so onSetupContainer has to run before
                // this method.
                model.layoutManager = recyclerLayoutManager
            }
        )
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // The loading row shows a dark spinner of size 24, and getViewHolder returns it while a
        // request runs.
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        // Adds only a bottom margin to the body.
        withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
    }

    /**
     * Load errors are shown as an error dialog and leave the list unchanged.
     */
    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    override fun getViewHolder(): LoadingViewHolder {
        return loadingViewHolder
    }

    override fun loadMore(onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onFailure: MNConsumer<CommandError>) {
        when(target) {
            // Each callback branch clears hasMoreItems before handing the list on, so anything
            // checking hasMore while the result is handled already sees the end.
            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(
                this,
                { purchases ->
                    hasMoreItems = false
                    // Each response item is wrapped in a SettingsPurchase and gathered into an
                    // ArrayList, the type onSuccess takes.
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(
                this,
                { purchases ->
                    hasMoreItems = false
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.FREE_PURCHASES -> NetworkPresenter.getFree(
                this,
                { purchases ->
                    hasMoreItems = false
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.OTHER_PURCHASES -> NetworkPresenter.getOtherPurchases(
                this,
                { purchases ->
                    hasMoreItems = false
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(
                this,
                { purchases ->
                    hasMoreItems = false
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.PENDING_BUNDLE_PURCHASES -> NetworkPresenter.getPendingBundles(
                this,
                { purchases ->
                    hasMoreItems = false
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
            Target.PAST_SUBSCRIPTIONS -> {
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled
                // together with that lifecycle.
                this.lifecycleScope.launch {
                    try {
                        // This call already returns the list in the form onSuccess takes, so no
                        // mapping is needed here.
                        val purchases = NetworkPresenter.fetchPastSubscriptions(this@SettingsPurchasesListFragment)
                        hasMoreItems = false
                        onSuccess.accept(purchases)
                    } catch (exception: Exception) {
                        // Any exception from the fetch is wrapped in a CommandError, so callers
                        // handle it the same way as failures from the other branches.
                        onFailure.accept(CommandError(exception, false))
                    }
                }
            }
            else -> NetworkPresenter.getUpcomingCharges(
                this,
                { purchases ->
                    hasMoreItems = false
                    // UPCOMING_CHARGES reaches this else branch, along with any target without its
                    // own case.
                    onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
                },
                { onFailure.accept(it) }
            )
        }
    }

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        // Results are appended rather than replacing the list. Since hasMoreItems ends after one
        // success, the list normally holds one response.
        purchaseListAdapter.items.addAll(result)
        purchaseListAdapter.notifyDataSetChanged()
    }

    override fun onRender() {}

    override fun hasMore(): Boolean {
        return hasMoreItems
    }

    /**
     * Declares the body as scrollable, and the two methods below report which ways the list can
     * currently move.
     */
    override fun canBodyScroll(): Boolean {
        return true
    }

    override fun canScrollUp(): Boolean {
        // A direction of -1 asks about scrolling up and 1 about scrolling down; both read the
        // recycler held by recyclerComponent.
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    companion object {
        /**
         * Each factory stores its Target under "type", the key the lazy target property reads.
         */
        fun forUpcomingCharges(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.UPCOMING_CHARGES)
            return fragment
        }

        fun forActiveSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.ACTIVE_SUBSCRIPTIONS)
            return fragment
        }

        fun forFreePurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.FREE_PURCHASES)
            return fragment
        }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.TOKEN_GATED_PURCHASES)
            return fragment
        }

        fun forOneTimePurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.ONE_TIME_PURCHASES)
            return fragment
        }

        fun forOtherPurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.OTHER_PURCHASES)
            return fragment
        }

        fun forPendingBundles(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            HackUtil.attachFragmentArg(fragment, "type", Target.PENDING_BUNDLE_PURCHASES)
            return fragment
        }

        /**
         * Copies any existing arguments into a map, sets "type", and writes every entry back with
         * putSerializable. A new fragment has no arguments, so a fresh Bundle is used.
         */
        fun forPastSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap: MutableMap<String, Any?> = BundleMaps.toMutableMap(arguments)
            argumentMap["type"] = Target.PAST_SUBSCRIPTIONS
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Passed through the argument bundle as a Serializable value. Both when blocks above switch on
     * it.
     */
    enum class Target {
        UPCOMING_CHARGES,
        ACTIVE_SUBSCRIPTIONS,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS
    }
}
