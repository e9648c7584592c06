/*
 * Shows one phase at a time inside a container view, taking the phase from PhasedContainerModel.
 * Populating clears the container and runs the model's pre-switch handler. It then asks the
 * current phase binder for a component, and inflates, attaches and populates that component's view
 * before running the post-switch handler. The spinner state decides whether the spinner is shown.
 * keepInBackgroundIfBusy decides which of the two visibility extensions hides the container while
 * busy.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

class PhasedContainerComponent(model: PhasedContainerModel) : BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {

    private val binding by AutoComponentViewBinding(this, ComponentContainerBinding::bind)

    override fun onPopulateView() {
        // Old views are removed first, so the container stays empty when there is no current phase
        // or no component is created below.
        binding.componentContainer.removeAllViews()
        // The handler runs before the phase is read, so any change it makes to the model, such as
        // switchToPhase, decides what gets rendered.
        model.preSwitchHandler?.accept(model)
        val component = model.getCurrentPhase()?.createComponent()
        if (component != null) {
            // These checks run only when a component was created; each failing check just logs and
            // leaves the container empty.
            if (!isLayoutInitialized()) {
                Timber.v("Skipping Populate - Layout not initialized")
            } else if (!hasInflater()) {
                Timber.v("Skipping Populate - Inflater is null")
            } else if (!model.hasCurrentPhase()) {
                Timber.v("Skipping Populate - No Current Phase")
            } else {
                Timber.v("Creating ${component.javaClass.simpleName}")

                val view = component.createView(
                        mInflater,
                        binding.componentContainer,
                        mSavedInstanceState,
                )
                (view.parent as? ViewGroup)?.removeView(view)
                // The line above detaches the view from any earlier parent, because a View can
                // have only one parent and addView throws otherwise.
                binding.componentContainer.addView(view)
                // Rendering and populating happen after the view is attached to the container.
                component.renderAndPopulate()
            }
        }
        // Runs on every path, whether or not a view was attached.
        model.postSwitchHandler?.accept(model)
    }

    override fun onShowSpinner(isBusy: Boolean) {
        binding.spinner.visible(isBusy)
        if (model.keepInBackgroundIfBusy) {
            binding.componentContainer.hidden(isBusy)
        } else {
            binding.componentContainer.visible(!isBusy)
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_container
    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}
}
