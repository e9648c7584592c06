/*
 * Shows the products of one bundle as a list that loads page by page as the user scrolls. The
 * bundle comes in as a serialized argument that forBundle writes and that is read lazily on first
 * use. loadMore asks the network layer for page currentPage of that bundle's products.
 * onLoadSuccess advances the page, keeps only ownable spaces, appends them to the adapter and
 * updates hasMoreItems, which hasMore reports. onResume builds the container before the
 * components, because the components use the layout manager that the container step creates.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable

class SettingsProductsFragment : FullComponentFragment(),
    InfiniteLoadingProvider<ListData<SearchResultData>>,
    DisableSpaceContext {

    /**
     * Fails on first access unless the fragment was built with the "bundle" argument that
     * forBundle stores.
     */
    val bundle: BundleThinData by lazy {
        requireArguments().getSerializable("bundle") as BundleThinData
    }

    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    private lateinit var productAdapter: SettingsProductListItemAdapter
    private lateinit var recyclerLayoutManager: LinearLayoutManager
    private lateinit var loadingViewHolder: LoadingViewHolder

    /**
     * Pages are 1-based. The first request asks for page 1, and only a successful load moves on to
     * the next page.
     */
    private var currentPage = 1
    /**
     * Starts true so the first page is always requested. After that, onLoadSuccess decides it from
     * each page.
     */
    private var hasMoreItems = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is made once per fragment, so items already loaded survive the setup that
        // repeats on every onResume.
        productAdapter = SettingsProductListItemAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        // Must run first: onSetupComponents reads the lateinit recyclerLayoutManager, which
        // onSetupContainer assigns, so reversing the two throws on the first resume.
        onSetupContainer()
        onSetupComponents()
    }

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this)).apply {
            model.apply {
                cornerStyle = 1
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                setTitle(R.string.access)
            }
            attachToFragment(this@SettingsProductsFragment)
        }

        // The same recycler component and adapter are reused on each resume; only the layout
        // manager is new each time.
        addBodyComponent(
            recyclerComponent.apply {
                model.adapter = productAdapter
                model.layoutManager = recyclerLayoutManager
            }
        )

        productAdapter.setItemClickListener { space ->
            space.navigateTo()
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // This is the loading row that getViewHolder hands out while a page is in flight.
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        // Only the bottom margin is set; the other three sides are passed as null.
        withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogHelper.showErrorDialog(failure)
    }

    override fun getViewHolder(): LoadingViewHolder {
        return loadingViewHolder
    }

    /**
     * currentPage is not changed here, so a failed request leaves it as is and the next attempt
     * asks for the same page.
     */
    override fun loadMore(onSuccess: MNConsumer<ListData<SearchResultData>>, onFailure: MNConsumer<CommandError>) {
        NetworkPresenter.getBundleProducts(
            this,
            bundle.id,
            currentPage,
            ITEMS_PER_PAGE,
            { onSuccess.accept(it) },
            { onFailure.accept(it) }
        )
    }

    override fun onLoadSuccess(result: ListData<SearchResultData>) {
        currentPage += 1
        // The count uses the raw page before any filtering. With ITEMS_PER_PAGE 10, a page of 10
        // keeps loading, while a page of 7, or an empty one, stops it.
        hasMoreItems = !result.isEmpty() && result.items.size >= ITEMS_PER_PAGE
        result.items.forEach { searchResultData ->
            val product = searchResultData.toSpace()
            // Results that do not convert to an OwnableSpace are dropped, so a full page can add
            // fewer than 10 rows.
            if (product is OwnableSpace) {
                productAdapter.items.add(product)
            }
        }
        productAdapter.notifyDataSetChanged()
    }

    override fun onRender() {}

    override fun hasMore(): Boolean {
        return hasMoreItems
    }

    override fun isPopupNavigation() = true

    companion object {
        const val ITEMS_PER_PAGE = 10

        /**
         * The key "bundle" must match the lazy read above, and each value is cast to Serializable
         * before it is stored.
         */
        fun forBundle(bundle: BundleThinData) : SettingsProductsFragment {
            val fragment = SettingsProductsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["bundle"] = bundle
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
