/*
 * Performs a child fragment change inside a container as a serializable action. It either pops
 * back to an earlier instance of the fragment, or replaces the current child in a single
 * back-stack transaction. Before that transaction commits, the code also sets the new fragment's
 * skip-on-back flag and a parent tag, taken from whichever child the container reports at that
 * moment.
 */
package app.mainnav.callbacks

import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import timber.log.Timber
import java.io.Serializable

class ShowChildFragmentAction(
    private val container: ContainerFragment,
    private val fragment: MBFragment,
    private val clearBackStack: Boolean,
    private val animationType: Int,
    private val skipOnBack: Boolean
) : MNAction, Serializable {
    override fun runThrows() {
        // The full-screen dialog is dismissed unless the container has dialogs suppressed.
        if (!container.isDialogSuppressed) {
            FullScreenContainerDialog.dismissIfShowing()
        }

        // popToFragment is only called for single-instance fragments because of the short-circuit,
        // and the replace path runs whenever it is not called or reports nothing popped.
        if (this.fragment.isSingleBackstackInstance()
            && container.popToFragment(this.fragment.javaClass)
        ) {
            Timber.d("Found instance of ${this.fragment.getFragmentTag()} in backstack, popping back!")
        } else {
            if (this.clearBackStack) {
                // A null name with the inclusive flag empties the whole child back stack before
                // the new fragment goes in.
                container.childFragmentManager
                    .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            val transaction = container.childFragmentManager.beginTransaction()
            AnimationHelper.setFragmentAnimation(transaction, this.animationType)
            transaction.replace(
                R.id.fragment_container,
                this.fragment,
                FragmentNavigator.getFragmentTag(this.fragment)
            )
            // The back-stack entry is named with the same tag used for the replace.
            transaction.addToBackStack(FragmentNavigator.getFragmentTag(this.fragment))
            Timber.v("Setting ${this.fragment.getFragmentTag()} to skipOnBack: ${this.skipOnBack}")
            this.fragment.setSkipOnBack(this.skipOnBack)
            val currentFragment = container.currentChildFragment
            if (currentFragment == null) {
                Timber.d("Got a null currentFragment in ContainerFragment.setSkipOnBack():" +
                        "\n${DebugHelper.getStackTrace()}")
            } else if (this.skipOnBack && !currentFragment.isSkipOnBack()) {
                Timber.v("${this.fragment.getFragmentTag()} parent tag: ${currentFragment.getFragmentTag()}")
                // For example, if the current child A is not skip-on-back and the new fragment is,
                // the new fragment's parent tag becomes A's tag.
                this.fragment.setParentTag(currentFragment.getFragmentTag())
            } else if (currentFragment.isSkipOnBack()) {
                Timber.v("${this.fragment.getFragmentTag()} parent tag: ${currentFragment.getParentTag()}")
                // This branch also runs when the new fragment is not skip-on-back, and it passes
                // the current child's parent tag along. Consecutive skip-on-back screens therefore
                // share the first one's parent tag, while two ordinary screens get no parent tag.
                this.fragment.setParentTag(currentFragment.getParentTag())
            }

            // Committing after the parent tag is set means the lookup above saw the child from
            // before this replace.
            transaction.commit()
        }
    }
}
