/*
 * Routes a view click to one of fourteen actions picked by kind, each casting target to the type
 * that action needs. The pair is fixed at construction, so a target that does not match its kind
 * throws ClassCastException only when the view is clicked. Kinds 0 through 12 each have their own
 * branch; any other value, negative included, reaches the final Intercom branch. Most branches
 * forward to a method on the target or on its model, while kind 9 has its own guard and a
 * three-way choice.
 */
package app.html.callbacks

import actions.ComponentAction
import android.view.View
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.visible
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.DialogCallbackConsumer
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.screens.AnnouncementFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.views.BadgeWithCountView
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import timber.log.Timber

/**
 * [View.OnClickListener] that runs the click action selected by [kind] on [target].
 */
class MultiClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // A new MNDebouncer is made on every click, and the lockable action it wraps around
            // ComponentAction kind 4 is run at once.
            0 -> (target as ProgressButtonComponent).let { comp ->
                MNDebouncer().lockableAction(
                    ComponentAction(
                        comp,
                        4,
                    ),
                ).run()
            }

            1 -> (target as SwitchComponent).model.signalTitleClick()

            2 -> (target as UnimplementedComponent).let { comp ->
                Timber.d("Dismissing Component")
                // Hides the model and marks it dirty before signalling the dismiss click.
                val model = comp.model
                model.gone()
                model.markDirty()
                model.signalDismissClick()
            }

            3 -> (target as RecyclerComponent).let { comp ->
                comp.model.signalOnFloatingBadgeClick()
            }

            4 -> (target as ToggleGutterItem).model.signalToggle()

            5 -> (target as BaseComponent<*, *>).invokeClickListener(false)

            6 -> (target as () -> Unit)()

            7 -> (target as ViewImageDialog).let { dlg ->
                Timber.d("Dismiss Clicked")
                dlg.dismiss()
            }

            8 -> {
                // The adapter's enclosing fragment.
                val fragment = (target as AnnouncementFragment.RecyclerViewAdapter).`this$0`
                // Reads the creator id from the fragment's announcement and opens that member's
                // profile through FragmentNavigator.
                val creatorId = fragment.announcement.creator.id
                Timber.d(
                    "Launching Member Profile %s",
                    creatorId,
                )
                FragmentNavigator.showFragment(
                    ProfileFragment.createForUser(creatorId),
                )
            }

            9 -> (target as ErrorFragment).let { fragment ->
                if (fragment.binding.spinner.visibility != View.VISIBLE) {
                    fragment.binding.spinner.visible()
                    fragment.binding.actionButton.isClickable = false
                    when (fragment.resolutionAction.value) {
                        // Hides the spinner, then opens the update prompt with the fragment's view
                        // context.
                        ErrorFragment.ResolutionAction.FORCE_UPGRADE -> {
                            Timber.d("Launching App Update flow...")
                            fragment.hideSpinner()
                            AppUtil.launchUpdatePrompt(
                                fragment.viewContext,
                                1,
                            )
                        }

                        // Leaves the spinner showing while the app reboots, handing over a
                        // DialogCallbackConsumer of kind 4 for the fragment.
                        ErrorFragment.ResolutionAction.RELAUNCH -> {
                            Timber.d("Relaunching Application...")
                            App.reboot(
                                fragment,
                                DialogCallbackConsumer(fragment, 4),
                            )
                        }

                        ErrorFragment.ResolutionAction.NONE -> {
                            Timber.d("No Action Performed")
                            fragment.hideSpinner()
                        }

                        else -> Unit
                    }
                }
            }

            // Passes whether the count text is visible; target is smart-cast after the inline cast
            // because it is a val.
            10 -> (target as BadgeWithCountView).showSpinner(
                target.countText.visibility == View.VISIBLE,
            )

            // This branch and the two below call static helpers on Intercom activity classes with
            // the clicked view; the final branch passes a binding instead of an activity.
            11 -> IntercomCarouselActivity.h(
                target as IntercomCarouselActivity,
                v,
            )

            12 -> IntercomArticleSearchActivity.j(
                target as IntercomArticleSearchActivity,
                v,
            )

            else -> IntercomArticleSearchActivity.h(
                target as IntercomActivityArticleSearchBinding,
                v,
            )
        }
    }
}
