/*
 * Opens the about screen for a bundle through a builder. Callers start from forBundle with an id
 * or a bundle, optionally add an invite token, dismiss handler or scroll flag, and
 * NavigationBuilder then runs loadDependenciesAndLaunch. A full BundleData is used as given, after
 * first refreshing its space when that space has a course. A thin bundle or a bare id is first
 * fetched from the server, and the result is stored back in bundle. showAboutFragment picks the
 * external or internal screen and shows it only when the user owns the bundle or can buy it,
 * reporting onSuccess or onFailure to the base builder.
 */
package com.syrino.android.features.payments

import android.content.Intent

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

class PlanAboutLauncher
{
  class BundleNavigationBuilder : NavigationBuilder<BundleNavigationBuilder>()
  {
    private var bundleId: Long? = null
    /**
     * Public, and overwritten with the fetched full bundle; showAboutFragment casts it to
     * BundleData, so it must be full by the time that method runs.
     */
    var bundle: BundleThinData? = null
    private var bundleInviteToken: String? = null
    private var scrolledToBottom: Boolean = false
    private var dismissHandler: MNConsumer<Intent>? = null

    fun withBundleId(bundleId: Long): BundleNavigationBuilder
    {
      this.bundleId = bundleId

      return this
    }

    fun withBundle(bundle: BundleThinData): BundleNavigationBuilder
    {
      this.bundle = bundle

      return this
    }

    fun withBundleInviteToken(bundleInviteToken: String?): BundleNavigationBuilder
    {
      this.bundleInviteToken = bundleInviteToken

      return this
    }

    fun withDismissHandler(dismissHandler: MNConsumer<Intent>): BundleNavigationBuilder
    {
      this.dismissHandler = dismissHandler

      return this
    }

    fun withScrolledToBottom(scrolledToBottom: Boolean): BundleNavigationBuilder
    {
      this.scrolledToBottom = scrolledToBottom

      return this
    }

    override fun loadDependenciesAndLaunch()
    {
      val maybeBundle = bundle
      if (maybeBundle is BundleData)
      {
        // A bundle whose space has a course gets that space refreshed before the screen is shown.
        if (maybeBundle.associatedSpace.hasCourse())
        {
          refreshSpaceThen { showAboutFragment() }
        }
        else
        {
          showAboutFragment()
        }
        return
      }

      val launchAboutFragment = { showAboutFragment() }
      // A set bundle's id wins over bundleId. If neither was set, the !! below throws before any
      // request is made.
      val fetchBundleId = if (bundle.isNotNull()) bundle!!.id else bundleId

      NetworkPresenter.getBundle(
        MBApplication.getMainActivity(),
        fetchBundleId!!,
        bundleInviteToken,
        { fullBundle: BundleData ->
          // The about screen is built from the full bundle
          bundle = fullBundle
          launchAboutFragment()
        },
        { error: CommandError -> onFailure(error) }
      )
    }

    /**
     * Refreshes the bundle's associated space and runs the callback only on success; errors go to
     * onFailure. bundle must be non-null before this is called.
     */
    fun refreshSpaceThen(onValidationComplete: () -> Unit)
    {
      OwnableSpace.refresh(
        FragmentNavigator.getCurrentFragment(),
        bundle!!.associatedSpace.id,
        { onValidationComplete() },
        { error: CommandError -> onFailure(error) }
      )
    }

    private fun showAboutFragment()
    {
      val bundle = bundle as BundleData

      val fragment = if (bundle.isExternalBundle)
      {
        ExternalPlanAboutFragment.create(bundle, scrolledToBottom, bundleInviteToken)
      }
      else
      {
        InternalPlanAboutFragment.create(bundle, scrolledToBottom, bundleInviteToken)
      }

      // A bundle the user already owns opens even when it can no longer be bought. Otherwise the
      // failure carries the plan-no-longer-available message with the bundle's name.
      if (User.current().hasAcquiredBundle(bundle.id)
          || bundle.canBuy)
      {
        // The dismiss handler is optional; without one, the dismiss intent is dropped.
        FragmentNavigator.showFragment(fragment, dismissListener = { intent: Intent -> dismissHandler?.accept(intent) })
        onSuccess()
      }
      else
      {
        val error = CommandError.genericClientError(
          TechDebt.resolveString(R.string.plan_no_longer_available_template, bundle.name)
        )
        onFailure(error)
      }
    }
  }

  companion object
  {
    // Starts a builder that must fetch the bundle by id before showing it.
    @JvmStatic
    fun forBundle(bundleId: Long): BundleNavigationBuilder
    {
      return BundleNavigationBuilder().withBundleId(bundleId)
    }

    // Starts a builder from a bundle; a full BundleData skips the fetch.
    @JvmStatic
    fun forBundle(bundle: BundleThinData): BundleNavigationBuilder
    {
      return BundleNavigationBuilder().withBundle(bundle)
    }
  }
}
