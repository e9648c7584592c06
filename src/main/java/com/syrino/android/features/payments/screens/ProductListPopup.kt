/*
 * Shows the spaces included in a product bundle as a paged list inside a card, with a buy button
 * in the title when the user has not acquired the bundle. forBundle stores the bundle and the
 * chosen plan as serializable fragment arguments, and the lazy properties read them back on first
 * use. Paging goes through InfiniteLoadingProvider: loadMore requests the current page from
 * NetworkPresenter, onLoadSuccess advances the page, counts the results and appends the
 * OwnableSpace ones to the adapter, and hasMore compares that count with bundle.totalProductCount.
 * The adapter is created in onCreate, while the loading holder and layout manager are created in
 * onSetupContainer. onSetupComponents and getViewHolder need both of these to exist already.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.deferred.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.adapters.ProductListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable

@SuppressLint("WrongConstant")
class ProductListPopup : FullComponentFragment(), InfiniteLoadingProvider<ListData<SearchResultData>>, DisableSpaceContext {

    companion object {
        /**
         * Page size for bundle product requests. With totalProductCount 45, pages 1, 2 and 3
         * return 20, 20 and 5 results, and then hasMore is false.
         */
        const val ITEMS_PER_PAGE = 20

        fun forBundle(bundle: BundleData, selectedPlan: PlanData): ProductListPopup {
            val popup = ProductListPopup()
            // A new fragment usually has no arguments yet, so a fresh Bundle is used in that case.
            val arguments = popup.arguments ?: Bundle()
            // Each value is cast to Serializable for putSerializable. If the object is not
            // Serializable, the cast throws ClassCastException.
            mapOf(
                "bundle" to bundle,
                "plan" to selectedPlan
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    // Both values are read from the fragment arguments set in forBundle
    val bundle by lazy { requireArguments().getSerializable("bundle") as BundleData }
    val plan by lazy { requireArguments().getSerializable("plan") as PlanData }

    /**
     * Created once per fragment instance. For that reason onSetupComponents clears its children
     * before adding them again.
     */
    private val childrenContainer = ContainerComponent(ContainerModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    private lateinit var productAdapter: ProductListItemAdapter
    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    /**
     * page is the 1-based number of the next page to request. loadedResultCount counts every
     * result received, including ones that were dropped.
     */
    private var page = 1
    private var loadedResultCount = 0

    /**
     * The recycler is checked first, so the popup only scrolls down once the list has reached its
     * end; 1 means down and -1 means up.
     */
    override fun canScrollDown() =
        recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    override fun canScrollUp() =
        recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

    /**
     * Loading stops once totalProductCount results have been received. Results that are not
     * OwnableSpace are dropped in onLoadSuccess but still count towards the total.
     */
    override fun hasMore() = bundle.totalProductCount > loadedResultCount

    override fun loadMore(
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onFailure: MNConsumer<CommandError>,
    ) {
        // page is only advanced in onLoadSuccess, so after a failure the next call requests the
        // same page again.
        NetworkPresenter.getBundleProducts(
            this,
            bundle.id,
            page,
            ITEMS_PER_PAGE,
            { data -> onSuccess.accept(data) },
            { error -> onFailure.accept(error) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter needs bundle, which requires the arguments. It must exist before
        // onSetupComponents assigns it to the recycler.
        productAdapter = ProductListItemAdapter(bundle, this)
    }

    override fun onRender() {
        // Intentionally empty
    }

    /**
     * Only an error dialog is shown; page and counters stay unchanged.
     */
    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    override fun onSetupComponents() {
        val titleModel = TitleModel.createFor(this)
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(TitleColorStyle.THEME)
        titleModel.setThemeContext(Network.intermediate(true))
        titleModel.addLeftItem(
            AvatarGutterModel()
                .setAvatarsWhiteBorders(bundle.avatarUrls)
                .setOriginalAvatarCount(bundle.totalProductCount)
        )

        // The buy button is shown only when the bundle has not been acquired. Its label comes from
        // the bundle and the selected plan.
        if (!User.current().hasAcquiredBundle(bundle.id)) {
            titleModel.setPrimaryRightButton(
                PaymentUtils.getBuyButtonShort(bundle, plan)
            , SwitchConsumer(this, 26))
        }
        TitleComponent(titleModel).attachToFragment(this)

        addHeaderComponent(DividerComponent.spaceDivider10dp())
        addHeaderComponent(
            TextComponent.create(R.string.what_you_will_get, TextStyle.TEXT_STYLE_2_GREY_1_BOLD).withDefaultHorizontalMargins()
        )

        // Prevents duplicate children when components are set up again on the same instance.
        childrenContainer.clearChildren()
        addBodyComponent(childrenContainer)

        childrenContainer.addChild(
            TextComponent.create(R.string.access_to, TextStyle.TEXT_STYLE_4_GREY_3_BOLD_CAPS)
        )

        // Pull-to-refresh is off, so rows only arrive through loadMore paging.
        recyclerComponent.also {
            it.model.setSwipeToRefreshEnabled(false)
            it.model.setAdapter(productAdapter)
            it.model.setLayoutManager(recyclerLayoutManager)

            it.withTopPaddingRes(R.dimen.pixel_16dp)
        }.let { childrenContainer.addChild(it) }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()

        setBackgroundColorRes(ifDarkLight(R.color.grey_8, R.color.semantic_placeholder))

        childrenContainer.also {
            it.model.setWhiteColor(true)
            it.model.setClipComponents(false)
            it.setStyle(ContainerComponent.Style.CARD)
            it.withPaddingRes(R.dimen.pixel_24dp)
            it.withMarginsRes(R.dimen.pixel_8dp)
        }

        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)

        // Assigned here and read in onSetupComponents as a lateinit. Reading it before this line
        // runs would throw.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun isPopupNavigation() = true

    /**
     * Valid only after onSetupContainer has assigned loadingViewHolder.
     */
    override fun getViewHolder() = loadingViewHolder

    /**
     * Example with totalProductCount 25: page 1 returns 20 results, 18 of them OwnableSpace. page
     * becomes 2, loadedResultCount becomes 20, and 18 rows are added. hasMore is then 25 > 20, so
     * page 2 loads. It returns 5 results, which brings the count to 25 and ends loading.
     */
    override fun onLoadSuccess(result: ListData<SearchResultData>) {
        page++
        loadedResultCount += result.items.size

        result.items.forEach {
            val space = it.toSpace()

            if (space is OwnableSpace) {
                productAdapter.items.add(space)
            }
        }

        // Rebinds the whole list rather than just the appended range.
        productAdapter.notifyDataSetChanged()
    }
}
