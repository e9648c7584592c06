package com.syrino.android.features.payments

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Starts purchases and the purchase and billing screens. A purchase is made only by the server's
 * buy endpoint: a bundle counts as bought once that call succeeds and the user's data is reloaded
 * from the server, never on the app's word.
 */
object PaymentController
{
  /**
   * Checkout for a plan of a bundle. A token-gated plan first asks for the wallet that holds the
   * token; any other plan goes to the server's buy endpoint. onPaymentFlowCancelled runs when the
   * flow ends without a purchase.
   */
  @JvmStatic
  @JvmOverloads
  fun beginPaymentFlow(
    fragment: MBFragment,
    viewLifecycleScope: CoroutineScope,
    bundle: BundleData,
    targetPlan: PlanData,
    bundleInviteToken: String? = null,
    resultCallback: MNAction? = null
  ) = beginPaymentFlow(fragment as Any, viewLifecycleScope, bundle, targetPlan, bundleInviteToken, resultCallback)

  @JvmStatic
  @JvmName("beginPaymentFlowFrom")
  fun beginPaymentFlow(
    invoker: Any,
    initializer: CoroutineScope,
    originalBundle: BundleData,
    plan: PlanData,
    bundleInviteToken: String? = null,
    onPaymentFlowCancelled: MNAction? = null
  )
  {
    Timber.d("Beginning payment flow for bundle ${originalBundle.id}, plan ${plan.id} (from $initializer)")
    if (plan.isTokenGated())
    {
      FragmentNavigator.showFragment(
        InternalSelectWalletFragment.create(plan, originalBundle, DismissHandler(onPaymentFlowCancelled))
      )
      return
    }
    if (bundleInviteToken != null) DeepLinkContext.setBundleToken(bundleInviteToken)
    // A nonpaid bundle is joined through internal onboarding, whose nonpaid screen buys it (ProductListPopup likewise)
    if (originalBundle.isNonpaid())
    {
      InternalOnboarding.launchOnboarding(invoker as SubscriptionHandler, initializer, originalBundle, plan,
        onLaunched = MNBiConsumer { _, _ -> MNCallback.safeInvoke(onPaymentFlowCancelled) })
      return
    }
    // While the user's network subscription runs out, buying is confirmed first.
    checkExpiringNetworkSubscription { expiring ->
      if (expiring)
      {
        DialogUtil.showExpiringNetworkSubscriptionDialog(originalBundle, plan) { confirmed ->
          if (confirmed) buy(invoker, originalBundle, plan, onPaymentFlowCancelled)
          else MNCallback.safeInvoke(onPaymentFlowCancelled)
        }
      }
      else buy(invoker, originalBundle, plan, onPaymentFlowCancelled)
    }
  }

  private fun buy(invoker: Any, originalBundle: BundleData, plan: PlanData, onPaymentFlowCancelled: MNAction?)
  {
    buyBundle(
      invoker, originalBundle, plan.id, null,
      {
        Timber.d("Bundle ${originalBundle.id} bought")
        ToastUtil.showSuccess(MNString.fromStringRes(R.string.you_just_joined_template, originalBundle.name))
        FragmentNavigator.setReturnIntent(Intent().putExtra(KEY_PAYMENT_SUCCESS, true)) // the plan page finished
        FullScreenContainerDialog.dismissIfShowing()
        MNCallback.safeInvoke(onPaymentFlowCancelled)
      },
      { error ->
        ToastUtil.showError(error)
        MNCallback.safeInvoke(onPaymentFlowCancelled)
      }
    )
  }

  /** Runs the callback when the flow's screen is dismissed without a successful payment. */
  private class DismissHandler(val onCancelled: MNAction?) : MNConsumer<Intent>, java.io.Serializable
  {
    override fun acceptThrows(intent: Intent)
    {
      if (!intent.getBooleanExtra(KEY_PAYMENT_SUCCESS, false)) MNCallback.safeInvoke(onCancelled)
    }
  }

  const val KEY_PAYMENT_SUCCESS = "Key::payment_success"

  /**
   * Buys the plan through the server's buy endpoint, with the wallet that holds a token gate's
   * token. onSuccess runs only once the server has confirmed the purchase.
   */
  @JvmStatic
  fun buyBundle(
    invoker: Any?,
    bundle: BundleThinData,
    planId: Long,
    wallet: Wallet?,
    onSuccess: MNAction,
    onError: MNConsumer<in CommandError>
  )
  {
    NetworkPresenter.buyBundle(
      invoker as? SubscriptionHandler,
      bundle.id,
      planId,
      DeepLinkContext.bundleTokenOrNull,
      null,
      wallet?.address,
      {
        // An answer that leaves the purchase unpaid is no purchase: what counts is the reloaded user
        onBundleBuyOrCancel {
          if (User.current().hasAcquiredBundle(bundle.id)) {
            onPurchaseSuccessful(bundle)
            onSuccess.run()
          } else onError.accept(CommandError.genericClientError(TechDebt.resolveString(R.string.last_payment_requires_extra_authorization)))
        }
      },
      { error -> onError.accept(error) }
    )
  }

  /**
   * After the server has taken a purchase or a cancellation, reloads the user so that what they
   * own is the server's word, then runs the callback.
   */
  @JvmStatic
  fun onBundleBuyOrCancel(callback: MNAction?)
  {
    User.current().refresh(
      { MNCallback.safeInvoke(callback) },
      { error -> ToastUtil.showError(error) }
    )
  }

  /** Forgets the bundle's invite token once the server has confirmed the purchase. */
  @JvmStatic
  fun onPurchaseSuccessful(bundle: BundleThinData)
  {
    Timber.d("Purchase of bundle ${bundle.id} confirmed by the server")
    DeepLinkContext.clearBundleToken()
  }

  @JvmStatic
  fun fetchCustomerData(onSuccess: MNConsumer<in CustomerData>)
  {
    NetworkPresenter.getCustomerData(
      MBApplication.getMainActivity(),
      { data -> onSuccess.accept(data) },
      { error -> ToastUtil.showError(error) }
    )
  }

  @JvmStatic
  fun launchBillingInfo(onSuccess: MNAction? = null)
  {
    fetchCustomerData { customerData: CustomerData ->
      FragmentNavigator.showFragment(SettingsBillingFragment.create(customerData))
      MNCallback.safeInvoke(onSuccess)
    }
  }

  @JvmStatic
  fun launchPurchases(onSuccess: MNAction? = null)
  {
    FragmentNavigator.showFragment(SettingsPurchasesFragment())
    MNCallback.safeInvoke(onSuccess)
  }

  @JvmStatic
  fun launchPlanInfo(bundleId: Long, onSuccess: MNAction? = null)
  {
    NetworkPresenter.getPurchasedBundle(
      MBApplication.getMainActivity(),
      bundleId,
      { bundle ->
        FragmentNavigator.showFragment(SettingsPlanFragment.create(bundle))
        MNCallback.safeInvoke(onSuccess)
      },
      { error -> ToastUtil.showError(error) }
    )
  }

  /** Opens the bundle's about page; with launchCheckout it opens scrolled down to the buy button. */
  @JvmStatic
  fun launchPlanAbout(bundle: BundleData, launchCheckout: Boolean, isExternal: Boolean)
  {
    if (isExternal)
    {
      FragmentNavigator.showFragment(
        ExternalPlanAboutFragment.create(bundle, launchCheckout, DeepLinkContext.bundleTokenOrNull)
      )
    }
    else
    {
      PlanAboutLauncher.forBundle(bundle)
        .withBundleInviteToken(DeepLinkContext.bundleTokenOrNull)
        .withScrolledToBottom(launchCheckout)
        .go()
    }
  }

  @JvmStatic
  fun launchProductList(bundle: BundleData)
  {
    FragmentNavigator.showFragment(ProductListPopup.forBundle(bundle, bundle.defaultPlan))
  }

  /**
   * Reloads the user, then tells whether their subscription to the network is being cancelled
   * (it runs out at the end of its period).
   */
  @JvmStatic
  fun checkExpiringNetworkSubscription(onResult: MNConsumer<Boolean>)
  {
    User.current().refresh(
      { onResult.accept(User.current().getHasCancelingNetworkSubscription()) },
      { error -> ToastUtil.showError(error) }
    )
  }
}
