/*
 * Shows one discovery prompt's search results as a row of cards, with an optional trailing "see
 * more" or "create network" card. Results pass through filterItems, which keeps only the types
 * that getItemViewType maps to a CardType, and the kept list is the only data the binding code
 * reads. Each card type has its own ViewHolder, and a populator fills it in onBindViewHolder using
 * this adapter, the current fragment and the item's payload. Bundle cards are bound here directly,
 * and their holder runs the fetch-then-purchase flow. The holder calls triggerReRender when that
 * flow finishes, which hands control back to whoever registered a re-render callback.
 */
package com.syrino.android.features.carousel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalMarginRes
import com.syrino.android.extensions.setVerticalMargin
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.populators.DiscoveryCardArticlePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardCommunityPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSolmeBexPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardGenericSeeMorePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardNetworkCreatePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPollPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPostPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSuggestionPopulator
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.AsyncImageView
import com.syrino.android.ui.views.AsyncRoundedImageView
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DordaDorView
import com.syrino.android.ui.views.IconWithTextView
import timber.log.Timber

class DiscoveryCardAdapter(
  var space: OwnableSpace) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
  /**
   * Filtered results, one per card. It is refilled only through filterItems, and the optional
   * trailing card has no entry here.
   */
  private val items = arrayListOf<SearchResultData>()
  /**
   * Supplies hasMore() and moreLink; while it is null the adapter reports zero items.
   */
  private var discovery: BaseDiscovery? = null
  private var reRenderCallback: MNAction? = null
  /**
   * Dimension used for the outer edge of the first and last cards, and for both sides of the
   * create-network card.
   */
  private var sideMarginsRes = R.dimen.pixel_10dp
  /**
   * Stays null when built from a DiscoveryCard until updateFragment is called, and most bind
   * branches skip their populator while it is null.
   */
  private var fragment: MBFragment? = null
  /**
   * Chooses which trailing card is shown when the discovery has more results.
   */
  private var hasNetwork = false

  /**
   * Uses the intermediate network as the space and takes its discovery and items from the card's
   * first prompt.
   */
  constructor(card: DiscoveryCard) : this(Network.intermediate(true)) {
    updateModels(card)
  }

  /**
   * Builds an adapter that already has a fragment, so fragment-dependent cards can be populated on
   * the first bind.
   */
  constructor(
    fragment: MBFragment,
    discovery: BaseDiscovery,
    items: List<SearchResultData>
  ) : this(Network.intermediate(true)) {
    this.fragment = fragment
    this.discovery = discovery

    // Filtering must come first, because updateHasNetwork reads the first item of the filtered
    // list and not of the raw input.
    this.filterItems(items)
    this.updateHasNetwork(this.items)
  }

  /**
   * Spaces cards horizontally. Each card gets a 10dp left gap, except the first card, whose left
   * margin is sideMarginsRes. Only the last card gets a right margin, also sideMarginsRes.
   */
  private fun setItemMargins(holder: RecyclerView.ViewHolder, position: Int) {
    val params = ViewHelper.getViewLayoutParams(holder.itemView) as RecyclerView.LayoutParams
    // With three slots and the default side dimension, positions 0 to 2 get left margins of side,
    // 10dp and 10dp, and only position 2 gets a right margin.
    val first = holder.itemView.resolveDimen(if (position == 0) sideMarginsRes else R.dimen.pixel_10dp)
    // itemCount includes the trailing card, so when hasMore() is true no result card counts as
    // last here.
    val last = holder.itemView.resolveDimen(if (position == itemCount - 1) sideMarginsRes else R.dimen.pixel_0dp)
    params.setMargins(first, 0, last, 0)

    holder.itemView.layoutParams = params
  }

  /**
   * Replaces the whole list rather than appending, so repeated updates never duplicate items. An
   * empty input leaves the adapter with no result cards.
   */
  private fun filterItems(items: List<SearchResultData>) {
    this.items.clear()
    val filteredItems = mutableListOf<SearchResultData>()
    for (item in items) {
      // Keep only the result types that map to a card type below
      when (item.type) {
        // This set must match the types handled in getItemViewType. As written they are the same,
        // so kept items never resolve to IGNORE.
        20, 21, 50, 51,
        30, 31, 32, 33, 34, 35, 36 ->
          filteredItems.add(item)
      }
    }
    this.items.addAll(filteredItems)
  }

  /**
   * Only the first item is checked. For example, if the first kept result has a non-empty network,
   * hasNetwork is true even when later results have none. A null or empty list gives false.
   */
  private fun updateHasNetwork(items: List<SearchResultData>?) {
    hasNetwork = !items.isNullOrEmpty() && items.first().network.isNotEmpty()
  }

  /**
   * One extra slot is added for the trailing card when the discovery has more. For example, 3
   * items with hasMore() true gives 4.
   */
  override fun getItemCount(): Int {
    discovery ?: return 0
    return if (discovery?.hasMore() == true) {
      items.size + 1
    } else {
      items.size
    }
  }

  override fun getItemViewType(position: Int): Int {
    val type =
      if (discovery?.hasMore() == true && position == itemCount - 1) {
        when (hasNetwork) {
          true -> CardType.CREATE_NETWORK
          false -> CardType.SEE_MORE
        }
      } else {
        // Both 32 and 35 map to ARTICLE, and both 33 and 36 map to EVENT, so each pair shares one
        // layout and populator.
        when (items[position].type) {
          20 -> CardType.NETWORK
          21 -> CardType.FLEX_SPACE
          50 -> CardType.BUNDLE
          51 -> CardType.EXTERNAL_BUNDLE
          34 -> CardType.SUGGESTION
          30 -> CardType.POST
          31 -> CardType.POLL
          32 -> CardType.ARTICLE
          35 -> CardType.ARTICLE
          33 -> CardType.EVENT
          36 -> CardType.EVENT
          else -> CardType.IGNORE
        }
      }
    // The ordinal is used as the view type, and onCreateViewHolder and onBindViewHolder turn it
    // back into the enum with values(). Reordering CardType therefore changes these ints but keeps
    // the two sides consistent.
    return type.ordinal
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    cardType: Int
  ): RecyclerView.ViewHolder {
    // Every branch except BUNDLE and SUGGESTION-style component creation inflates its layout with
    // attachToRoot false, because the RecyclerView attaches the item view itself.
    return when (CardType.values()[cardType]) {
      CardType.SEE_MORE -> GenericSeeMoreViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_generic_see_more_layout,
            parent,
            false
          )
      )
      CardType.CREATE_NETWORK -> NetworkCreateViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(
            R.layout.discovery_card_network_create_layout,
            parent,
            false
          )
      )
      CardType.NETWORK -> NetworkViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_network_layout,
            parent,
            false
          )
      )
      CardType.FLEX_SPACE -> SolmeBexViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_flex_space_layout,
            parent,
            false
          )
      )
      CardType.POST -> PostViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_post_layout,
            parent,
            false
          )
      )
      CardType.POLL -> PollViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_poll_layout,
            parent,
            false
          )
      )
      CardType.ARTICLE -> ArticleViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_article_layout,
            parent,
            false
          )
      )
      CardType.EVENT -> EventViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_event_layout,
            parent,
            false
          )
      )
      // Bundle cards are built from a component rather than inflated XML. createView must run
      // before the holder is made, so the holder receives a component whose view already exists.
      CardType.BUNDLE, CardType.EXTERNAL_BUNDLE -> BundleViewHolder(
        BundleCardComponent(BundleCardModel()).apply {
          createView(LayoutInflater.from(parent.context), parent)
        }
      )
      CardType.SUGGESTION -> SuggestionViewHolder(
        LayoutInflater
          .from(parent.context)
          .inflate(
            R.layout.discovery_card_suggestion_layout,
            parent,
            false
          )
      )
      else -> {
        // This is reached only for IGNORE, which the filtered items do not produce. It returns a
        // plain holder so that creation does not fail.
        Timber.e("Attempted to create a view holder for an unknown card type: %s", cardType)
        MNViewHolder(parent)
      }
    }
  }

  /**
   * The card type is recomputed from the position, and each branch casts the holder to the class
   * that onCreateViewHolder made for that same type.
   */
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    when (CardType.values()[getItemViewType(position)]) {
      // This branch applies no margins of its own and passes a fragment that may be null, so it
      // populates even before updateFragment.
      CardType.SEE_MORE -> DiscoveryCardGenericSeeMorePopulator(
        this,
        fragment,
        holder as GenericSeeMoreViewHolder
      ).populate(discovery?.moreLink)
      // Gets sideMarginsRes on both horizontal sides and zero vertical margin, instead of the
      // first/last rule in setItemMargins.
      CardType.CREATE_NETWORK -> {
        holder.itemView.setHorizontalMarginRes(sideMarginsRes)
        holder.itemView.setVerticalMargin(0)
        DiscoveryCardNetworkCreatePopulator(
          this,
          fragment,
          holder as NetworkCreateViewHolder
        ).populate()
      }
      CardType.NETWORK -> {
        setItemMargins(holder, position)
        // Margins are applied before this check, so a card still gets its spacing when no fragment
        // is set, even though its content is left unbound.
        fragment?.let {
          DiscoveryCardCommunityPopulator(
            this,
            it,
            holder as NetworkViewHolder
          ).populate(items[position].network)
        }
      }
      CardType.FLEX_SPACE -> {
        // Converts the search result into a space model so that only a SolmeBex is passed to the
        // populator.
        val solmeBex = items[position].toSpace()
        // A result that does not convert to a SolmeBex is left unbound, with no margins applied,
        // so a recycled holder keeps its previous content.
        if (solmeBex is SolmeBex) {
          setItemMargins(holder, position)
          fragment?.let {
            DiscoveryCardSolmeBexPopulator(
              this,
              it,
              holder as SolmeBexViewHolder
            ).populate(solmeBex)
          }
        }
      }
      CardType.POST -> {
        setItemMargins(holder, position)
        fragment?.let {
          DiscoveryCardPostPopulator(
            this,
            it,
            holder as PostViewHolder
          ).populate(Post(items[position].post))
        }
      }

      CardType.POLL -> {
        setItemMargins(holder, position)
        fragment?.let {
          DiscoveryCardPollPopulator(
            this,
            it,
            holder as PollViewHolder
          ).populate(Post(items[position].post))
        }
      }
      // Unlike the post, poll and event branches, this populator accepts a nullable fragment, so
      // articles are bound even before updateFragment.
      CardType.ARTICLE -> {
        setItemMargins(holder, position)
        DiscoveryCardArticlePopulator(
          this,
          fragment,
          holder as ArticleViewHolder
        ).populate(Post(items[position].post))
      }
      CardType.EVENT -> {
        setItemMargins(holder, position)
        fragment?.let {
          DiscoveryCardEventPopulator(
            this,
            it,
            holder as EventViewHolder
          ).populate(Post(items[position].post))
        }
      }
      // Bundle cards are configured here instead of by a populator. Props come from the thin
      // bundle, and every click first fetches the full bundle through the holder.
      CardType.BUNDLE, CardType.EXTERNAL_BUNDLE -> {
        setItemMargins(holder, position)

        val bundleThin = items[position].bundle
        val plan = bundleThin.suggestedPlan
        val viewHolder = holder as BundleViewHolder
        val model = viewHolder.component.model

        // The theme comes from the intermediate network, not from the adapter's space field.
        model.setThemeContext(Network.intermediate(true))

        model.populateFromBundle(bundleThin) // populates props

        // When the platform cannot sell digital plans and the suggested plan is paid, the details
        // button opens the same flow as tapping the card, which uses the bundle's first plan.
        if (!Network.intermediate(true).canPurchaseDigitalPlans() && plan.isPaid) {
          model.moreDetailsButtonClickListener = MNConsumer { viewHolder.onCardClickListener(bundleThin) }
        }

        // The primary button uses the suggested plan, while a card tap uses the full bundle's
        // first plan.
        model.primaryButtonClickListener = MNConsumer { viewHolder.onButtonClickListener(bundleThin, plan) }
        model.setOnClickHandler { viewHolder.onCardClickListener(bundleThin) }

        // Called after all props and listeners are set, so the component redraws with the complete
        // state.
        model.markDirty()

        // Analytics models are attached only during external onboarding. The bundle-level model
        // covers the card tap and the details button, and the plan-level model covers the primary
        // button.
        if (ExternalOnboarding.isActive) {
          val analyticModel = ClickAnalyticsEventModel(
            clickEvent = ClickEvent.SELECT_BUNDLE,
            contextObjectType = ObjectType.MEMBER_FUNNEL,
            objectType = ObjectType.FINANCE_PAYMENTS_BUNDLE,
            objectId = "${bundleThin.id}"
          )
          // The visitor id is added only when an intermediate network exists.
          if (Network.hasIntermediate()) {
            analyticModel.withUuidAndIntermediateNetworkVisitorId()
          }

          model.setClickAnalyticsEventModel(analyticModel)
          model.moreDetailsButtonClickAnalyticModel = analyticModel

          val analyticPlanModel = ClickAnalyticsEventModel(
            clickEvent = ClickEvent.SELECT_PLAN,
            contextObjectType = ObjectType.MEMBER_FUNNEL,
            objectType = ObjectType.FINANCE_PAYMENTS_PLAN,
            objectId = "${plan.id}"
          )
          if (Network.hasIntermediate()) {
            analyticPlanModel.withUuidAndIntermediateNetworkVisitorId()
          }

          model.primaryButtonClickAnalyticModel = analyticPlanModel
        }
      }
      CardType.SUGGESTION -> {
        setItemMargins(holder, position)
        fragment?.let {
          DiscoveryCardSuggestionPopulator(
            this,
            it,
            holder as SuggestionViewHolder
          ).populate(items[position].suggestion)
        }
      }
      // No binding and no margins for this type.
      CardType.IGNORE -> {
      }
    }
  }

  /**
   * Only removes the entry from the list and makes no notify call, so the caller has to update the
   * RecyclerView.
   */
  fun removeItem(position: Int) {
    items.removeAt(position)
  }

  /**
   * Hands control back to the callback set by setOnReRenderCallback. Bundle purchase and plan-page
   * flows call this when they complete.
   */
  fun triggerReRender() {
    MNCallback.safeInvoke(reRenderCallback)
  }

  /**
   * Takes both the discovery and its items from the card's first prompt. Like the other setters,
   * it makes no notify call.
   */
  fun updateModels(card: DiscoveryCard) {
    val firstPrompt = card.firstPrompt
    discovery = firstPrompt
    filterItems(firstPrompt.promptItems)
    updateHasNetwork(items)
  }

  /**
   * Uses the same order as the constructor: filter first, then derive hasNetwork from the filtered
   * list.
   */
  fun updateModels(discovery: BaseDiscovery, items: List<SearchResultData>) {
    this.discovery = discovery
    filterItems(items)
    updateHasNetwork(this.items)
  }

  fun setOnReRenderCallback(callback: MNAction?) {
    reRenderCallback = callback
  }

  /**
   * Takes effect on the next bind, because margins are resolved in onBindViewHolder.
   */
  fun setSideMarginsRes(@DimenRes sideMarginsRes: Int) {
    this.sideMarginsRes = sideMarginsRes
  }

  /**
   * Lets later binds run the populators that are skipped while the fragment is null.
   */
  fun updateFragment(fragment: MBFragment) {
    this.fragment = fragment
  }

  /**
   * Holds the views the article populator fills. Like the network, space, poll and post holders,
   * it inherits the shared bottom view.
   */
  inner class ArticleViewHolder(itemView: View) : BottomViewHolder(itemView) {
    @BindView(R.id.article_dark_view)
    lateinit var articleDarkView: View

    @BindView(R.id.article_layout)
    lateinit var articleLayout: RelativeLayout

    @BindView(R.id.article_avatar_image_view)
    lateinit var articleAvatarImageView: AsyncCircularImageView

    @BindView(R.id.article_name_text_view)
    lateinit var articleNameTextView: CustomTextView

    @BindView(R.id.article_description_text_view)
    lateinit var articleDescriptionTextView: CustomTextView

    @BindView(R.id.article_image_view)
    lateinit var articleImageView: AsyncRoundedImageView

    @BindView(R.id.article_text_view)
    lateinit var articleTextView: CustomTextView
  }

  /**
   * Shared base for card holders whose layouts contain a bottom_layout, so populators can reach
   * that view through one field.
   */
  open inner class BottomViewHolder(itemView: View) : MNViewHolder(itemView) {
    @BindView(R.id.bottom_layout)
    lateinit var bottomView: DiscoveryBottomView
  }

  /**
   * Wraps the bundle component and runs what happens after a click. The card shows a dark loading
   * dialog, the full bundle is fetched, and then the holder either starts a purchase or opens the
   * plan page. Each path closes the dialog.
   */
  inner class BundleViewHolder(component: BundleCardComponent) :
    ComponentViewHolder<BundleCardComponent>(component) {

      /**
       * A direct purchase needs a single-plan bundle, and either the platform can buy digital
       * plans or the plan is free. Any other case falls back to the plan page.
       */
      fun startPurchaseFlow(bundle: BundleData, plan: PlanData, onCompleted: () -> Unit) {
        if (bundle.isSinglePlan && (Network.intermediate(true).canPurchaseDigitalPlans() || plan.isNotPaid)) {
          when {
            // When an external onboarding strategy exists, plan selection goes through it. The
            // first callback runs onCompleted, and the second closes the loading dialog.
            ExternalOnboarding.navigator.hasStrategy() -> ExternalOnboarding.navigator.beginOrContinuePlanSelection(
              bundle,
              plan,
              { onCompleted() },
              { LoadingDialog.close() }
            )
            else -> {
              // The dialog is closed before the payment flow starts, so the flow does not open
              // under it.
              LoadingDialog.close()
              // If the payment flow is cancelled, the plan page is opened for the same bundle.
              PaymentController.beginPaymentFlow(
                invoker = component,
                initializer = MBApplication.getScope(),
                originalBundle = bundle,
                plan = bundle.firstPlan,
                onPaymentFlowCancelled = { showPlanAbout(bundle) }
              )
            }
          }
        } else {
          showPlanAbout(bundle)
        }
      }

      /**
       * Picks one of three outcomes in order. A token-gated first plan only shows a warning, an
       * external onboarding strategy opens its own plan page, and otherwise PlanAboutLauncher
       * opens the standard page.
       */
      fun showPlanAbout(bundle: BundleData) {
        if (bundle.firstPlan.isTokenGated) {
          LoadingDialog.close()
          ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
          return
        } else if (ExternalOnboarding.navigator.hasStrategy()) {
          ExternalOnboarding.navigator.launchPlanAbout({ triggerReRender() }, bundle)
          return
        }

        with(PlanAboutLauncher.forBundle(bundle)) {
          // Its spinner takes the place of the card's loading dialog and closes once the plan page shows.
          withSpinner(true)
          withSuccessHandler { triggerReRender() }
          // When the plan page is dismissed, the card is rebuilt from the full bundle fetched on
          // click.
          withDismissHandler { refreshModel(bundle) }
        }.go()
      }

      /**
       * Populates the model from the full bundle instead of the thin one, then marks it dirty with
       * true so the component redraws. It also calls applySunkEdge on the card view with false.
       */
      fun refreshModel(bundle: BundleData) {
        val model: BundleCardModel = component.model
        model.populateFromBundle(bundle)
        model.markDirty(true)

        AnimationHelper.applySunkEdge(itemView, false)
      }

      /**
       * Shows the dark loading dialog before the fetch. Only the error path closes it here, and on
       * success startPurchaseFlow closes it on every branch.
       */
      fun onButtonClickListener(bundleThin: BundleThinData, plan: PlanData) {
        val onBundleFetched = { bundle: BundleData -> startPurchaseFlow(bundle, plan) { triggerReRender() } }
        LoadingDialog.showDark()
        PaymentUtils.fetchFullBundle(bundleThin, onSuccess = onBundleFetched, onError = { LoadingDialog.close() })
      }

      /**
       * Same fetch and flow as the primary button, except the plan is the fetched bundle's first
       * plan rather than a plan chosen beforehand.
       */
      fun onCardClickListener(bundleThin: BundleThinData) {
        val onBundleFetched = { bundle: BundleData -> startPurchaseFlow(bundle, bundle.firstPlan) { triggerReRender() } }
        LoadingDialog.showDark()
        PaymentUtils.fetchFullBundle(bundleThin, onSuccess = onBundleFetched, onError = { LoadingDialog.close() })
      }
    }

  /**
   * Event cards have no bottom view, so this holder derives from MNViewHolder directly.
   */
  inner class EventViewHolder(itemView: View) : MNViewHolder(itemView) {
    @BindView(R.id.event_layout)
    lateinit var eventLayout: RelativeLayout

    @BindView(R.id.event_date_tile)
    lateinit var eventDordaDor: DordaDorView

    @BindView(R.id.event_date_time_label)
    lateinit var eventDateTimeLabel: CustomTextView

    @BindView(R.id.event_text)
    lateinit var eventText: CustomTextView

    @BindView(R.id.event_badge)
    lateinit var eventBadge: BadgeView

    @BindView(R.id.event_type)
    lateinit var eventType: IconWithTextView

    @BindView(R.id.event_rsvp_button)
    lateinit var eventRsvpButton: ButtonView
  }

  /**
   * Views filled by the SolmeBex populator, used only for results that convert to a SolmeBex.
   */
  inner class SolmeBexViewHolder(itemView: View) : BottomViewHolder(itemView) {
    @BindView(R.id.card_layout)
    lateinit var cardLayout: RelativeLayout

    @BindView(R.id.super_title_textview)
    lateinit var superTitleTextView: CustomTextView

    @BindView(R.id.title_textview)
    lateinit var titleTextView: CustomTextView

    @BindView(R.id.logo)
    lateinit var logo: AsyncCircularImageView

    @BindView(R.id.subtitle_textview)
    lateinit var subtitleTextView: CustomTextView

    @BindView(R.id.privacy_badge)
    lateinit var privacyBadge: BadgeView
  }

  /**
   * Trailing card shown when there are more results and the first item has no network.
   */
  inner class GenericSeeMoreViewHolder(itemView: View) : MNViewHolder(itemView) {
    @BindView(R.id.more_layout)
    lateinit var moreLayout: LinearLayout
  }

  /**
   * Trailing card shown when there are more results and the first item has a network.
   */
  inner class NetworkCreateViewHolder(itemView: View) : MNViewHolder(itemView) {
    @BindView(R.id.discovery_network_create_layout)
    lateinit var discoveryMoreLayout: RelativeLayout

    @BindView(R.id.discovery_create_textview)
    lateinit var discoveryMoreTextView: CustomTextView

    @BindView(R.id.add_imageview)
    lateinit var discoveryAddImageView: ImageView

    /**
     * Kotlin runs this block after the superclass constructor, so the lateinit image view must
     * already be set by then, or this throws.
     */
    init {
      ColorPainter.paint(
        discoveryAddImageView,
        ifDarkLight(R.color.white_alpha40, R.color.semantic_placeholder)
      )
    }
  }

  /**
   * Views filled by the community populator from the item's network.
   */
  inner class NetworkViewHolder(itemView: View) : BottomViewHolder(itemView) {
    @BindView(R.id.community_layout)
    lateinit var communityLayout: RelativeLayout

    @BindView(R.id.community_title_textview)
    lateinit var communityTitleTextView: CustomTextView

    @BindView(R.id.community_logo)
    lateinit var communityLogo: AsyncCircularImageView

    @BindView(R.id.community_subtitle_textview)
    lateinit var communitySubtitleTextView: CustomTextView

    @BindView(R.id.community_privacy_badge)
    lateinit var communityPrivacyBadge: BadgeView
  }

  /**
   * Views filled by the poll populator from the item's post.
   */
  inner class PollViewHolder(itemView: View) : BottomViewHolder(itemView) {
    @BindView(R.id.poll_layout)
    lateinit var pollLayout: RelativeLayout

    @BindView(R.id.poll_avatar_image_view)
    lateinit var pollAvatarImageView: AsyncCircularImageView

    @BindView(R.id.poll_name_text_view)
    lateinit var pollNameTextView: CustomTextView

    @BindView(R.id.poll_icon_image_view)
    lateinit var pollIconImageView: ImageView

    @BindView(R.id.poll_text_view)
    lateinit var pollTextView: CustomTextView
  }

  /**
   * Views for a post card, including a separate link preview group.
   */
  inner class PostViewHolder(itemView: View) : BottomViewHolder(itemView) {
    @BindView(R.id.post_layout)
    lateinit var postLayout: RelativeLayout

    @BindView(R.id.post_avatar_image)
    lateinit var postAvatarImageView: AsyncCircularImageView

    @BindView(R.id.post_name_text_view)
    lateinit var postNameTextView: CustomTextView

    @BindView(R.id.post_main_image)
    lateinit var postMainImageView: AsyncRoundedImageView

    @BindView(R.id.post_text_view)
    lateinit var postTextView: CustomTextView

    @BindView(R.id.post_link_layout)
    lateinit var postLinkLayout: RelativeLayout

    @BindView(R.id.post_link_image)
    lateinit var postLinkImageView: AsyncRoundedImageView

    @BindView(R.id.post_link_icon_imageview)
    lateinit var postLinkIconImageView: AsyncImageView

    @BindView(R.id.post_link_textview)
    lateinit var postLinkTextView: CustomTextView

    @BindView(R.id.post_link_source_textview)
    lateinit var postLinkSourceTextView: CustomTextView
  }

  /**
   * Views filled from the item's suggestion. This holder has no bottom view.
   */
  inner class SuggestionViewHolder(itemView: View) : MNViewHolder(itemView) {
    @BindView(R.id.space_image)
    lateinit var spaceImage: AvatarView

    @BindView(R.id.space_name)
    lateinit var spaceName: CustomTextView

    @BindView(R.id.suggestion_text)
    lateinit var suggestionText: CustomTextView
  }
}
