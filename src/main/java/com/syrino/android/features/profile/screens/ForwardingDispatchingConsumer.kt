/*
 * Forwards each accepted value to callback in one of thirty ways chosen by caseIndex, after
 * casting the value to the type that case expects. Some cases go through MNCallback.safeInvoke,
 * others call accept directly, and a few first close a loading dialog, show an error dialog, log,
 * or mark a button busy. The unchecked-cast suppression covers the generic consumer casts in cases
 * 5 and 6.
 */
@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import app.event.rsvp.IdleButtonAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer that hands the accepted value on to [callback] in the way selected by [caseIndex].
 */
class ForwardingDispatchingConsumer(val caseIndex: Int, val callback: MNConsumer<Any?>?)
    : MNConsumer<Any?>, Serializable {
  /**
   * Every case except 20 needs a non-null callback and throws on null, and a value of the wrong
   * type throws ClassCastException.
   */
  override fun acceptThrows(t: Any?) {
    when (caseIndex) {
      0 -> MNCallback.safeInvoke(this.callback!!, t as BadgeModel)
      1 -> MNCallback.safeInvoke(this.callback!!, t as BadgeModel)
      2 -> MNCallback.safeInvoke(this.callback!!, t as BadgeModel)
      3 -> MNCallback.safeInvoke(this.callback!!, t as LegacyButtonComponent)
      4 -> MNCallback.safeInvoke(this.callback!!, t as LegacyButtonComponent)
      // Cases 5 and 6 hand callback to SearchResults instead of invoking it here.
      5 -> SearchResults.handleSearchFetched(this.callback!! as MNConsumer<Int>, t as ListData<SearchResultData>)
      6 -> SearchResults.handleSearchError(this.callback!! as MNConsumer<CommandError>, t as CommandError)
      7 -> {
        val model = t as LegacyButtonModel
        // The model is marked busy before the IdleButtonAction wrapping it is sent, so the
        // receiver gets a model that is already busy.
        model.markBusy()
        this.callback!!.accept(IdleButtonAction(model, 1))
      }
      8 -> this.callback!!.accept(t as ButtonModel)
      9 -> MNCallback.safeInvoke(this.callback!!, t as CommandError)
      10 -> this.callback!!.accept(t as ListData<*>)
      11 -> this.callback!!.accept(t as CommandError)
      12 -> this.callback!!.accept(t as CommandError)
      13 -> this.callback!!.accept(t as CommandError)
      14 -> this.callback!!.accept(t as CommandError)
      15 -> this.callback!!.accept(t as CommandError)
      16 -> this.callback!!.accept(t as CommandError)
      17 -> this.callback!!.accept(t as CommandError)
      18 -> this.callback!!.accept(t as CommandError)
      19 -> {
        val error = t as CommandError
        // The error dialog is shown before callback runs.
        DialogUtil.showError(error)
        this.callback!!.accept(error)
      }
      20 -> {
        val error = t as CommandError
        // This is the only case that accepts a null callback, and the error is then dropped.
        this.callback?.accept(error)
      }
      // toBoolean is true only for "true" in any letter case, so "TRUE" gives true while "yes" or
      // "1" give false.
      21 -> MNCallback.safeInvoke(this.callback!!, (t as String).toBoolean())
      22 -> {
        val error = t as CommandError
        Timber.e("Could not perform Welcome Checklist fetch: " + error.message)
        this.callback!!.accept(error)
      }
      23 -> {
        val error = t as CommandError
        // The loading dialog is closed before callback sees the error.
        LoadingDialog.close()
        this.callback!!.accept(error)
      }
      24 -> MNCallback.safeInvoke(this.callback!!, t as ButtonGutterModel)
      25 -> MNCallback.safeInvoke(this.callback!!, t as ButtonGutterModel)
      26 -> MNCallback.safeInvoke(this.callback!!, t as TextGutterModel)
      27 -> MNCallback.safeInvoke(this.callback!!, t as AvatarGutterModel)
      28 -> MNCallback.safeInvoke(this.callback!!, t as TextGutterModel)
      else -> {
        // Any caseIndex outside 0 to 28, negatives included, lands here and expects a
        // PersonGutterModel.
        MNCallback.safeInvoke(this.callback!!, t as PersonGutterModel)
      }

    }
  }
}
