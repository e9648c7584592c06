package com.syrino.android.ui.components.todo.base

import android.view.View
import android.view.ViewGroup

import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.CompositeContainerBinding

/**
 * Composite Component for containing other components
 */
abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel<M>>(model: M) :
    BaseComponent<C, M>(model) {

    /**
     * The binding is inflated from CompositeContainerBinding, so binding.root is the container
     * that holds every child view.
     */
    private val bindingDelegate = AutoComponentViewBinding(this) { CompositeContainerBinding.bind(rootView) }
    protected val binding: CompositeContainerBinding by bindingDelegate

    /**
     * Holds the children in display order; this order is expected to match the child order of
     * binding.root once populated.
     */
    private val componentGroup = ComponentGroup()

    /**
     * Removes all child components of this container
     */
    fun clearAllComponents() {
        // Views go first, then the list, so a populate that runs after this finds neither views
        // nor children to re-add.
        binding.root.removeAllViews()
        componentGroup.clear()
    }

    /**
     * Returns whether or not this Composite Component has sub components
     */
    fun hasChildren(): Boolean {
        return !componentGroup.isEmpty
    }

    override fun getLayoutResource(): Int = R.layout.composite_container

    override fun onInitializeLayout(view: View) {
        // Children are set up only after the layout exists, so addComponent calls made here still
        // wait for populateView to build their views.
        onSetupComponents()
    }

    /**
     * Setup all the components this needs to be using the addComponent function
     */
    abstract fun onSetupComponents()

    override fun populateView() {
        super.populateView()

        // Components added before the layout or inflater exist are only recorded; this loop is
        // where their views get built.
        if (!isLayoutInitialized) {
            timber.log.Timber.v("Skipping Populate - Layout not initialized")
            return
        }

        if (!hasInflater()) {
            timber.log.Timber.v("Skipping Populate - Inflater is null")
            return
        }

        if (!hasChildren()) {
            timber.log.Timber.v("Skipping Populate - No Children")
            return
        }

        for (component in componentGroup) {
            timber.log.Timber.v("Creating " + component.javaClass.simpleName)
            val view = component.createView(mInflater, binding.root, mSavedInstanceState)

            // A view reused from an earlier populate may still be attached to another parent, and
            // addView would throw if it were not detached first.
            val v = view.parent as ViewGroup?
            v?.removeView(view)

            binding.root.addView(view)
            component.renderAndPopulate()
        }

        // Group margins are applied to the whole container, not to each child, so they take effect
        // only once populate has run.
        componentGroup.applyMargins(binding.root)
    }

    /**
     * Replaces a Component with the given Components, inserted at its old position
     */
    @JvmOverloads
    fun replaceComponent(oldComponent: BaseComponent<*, *>, vararg components: BaseComponent<*, *>, transition: Transition? = null) {
        // Unlike addComponent, nothing is recorded when the layout is not ready, so the
        // replacement is dropped.
        if (!isLayoutInitialized || !hasInflater()) {
            timber.log.Timber.v("Replace Component not available until parent view has been initialized.")
            return
        }

        if (enableAnimations) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }

        // If the old component is not a shown child, the index is -1 and nothing is inserted.
        val index = removeComponent(oldComponent)
        if (index != -1 && components.isNotEmpty()) {
            // Inserting from last to first at one fixed index keeps the given order; for A, B, C
            // at index 2 the result is A at 2, B at 3, C at 4.
            for (i in components.lastIndex.downTo(0)) {
                addComponent(components[i], index)
            }
        }
    }

    /**
     * Adds a new children component at the desired index.
     * If the index is negative, the component will be added at the end.
     * <br></br><br></br>
     * If an index is unknown or not important use @see addComponent
     */
    @JvmOverloads
    fun addComponent(component: BaseComponent<*, *>, index: Int = -1, transition: Transition? = null): C {
        // The component is always recorded, even when its view cannot be built yet.
        timber.log.Timber.v("Adding Component " + component.javaClass.simpleName + " to index " + index)

        // Always add the component to the stored components
        componentGroup.addComponent(component, index)

        // If the layout isn't initialized, stop here. The view will be created and inserted for
        // this component when the layout is initialized in populateView
        if (!isLayoutInitialized || !hasInflater()) {
            // The cast relies on C being the concrete subclass named by the self-type parameter.
            return this as C
        }

        // An existing root view is reused, so a component moved between containers keeps its view
        // state.
        val comp: View = if (component.hasRootView()) {
            component.rootView!!
        } else {
            component.createView(mInflater, binding.root, mSavedInstanceState)!!
        }

        if (enableAnimations) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }

        // Remove the component from its old parent, if any
        val v = comp.parent as ViewGroup?
        v?.removeView(comp)

        // Insert the new view at the specified index
        binding.root.addView(comp, index)

        component.renderAndPopulate()

        return this as C
    }

    /**
     * Removes a child component from sub components list of this component.
     * @return The old position of the removed Component, or -1 if not found
     */
    @JvmOverloads
    fun removeComponent(component: BaseComponent<*, *>, transition: Transition? = null): Int {
        // Before the layout exists nothing is removed, not even from componentGroup, so a pending
        // component stays queued.
        if (!isLayoutInitialized) {
            timber.log.Timber.v("Remove Component not available until parent view has been inflated.")
            return -1
        }

        timber.log.Timber.v("Removing Component " + component.javaClass.simpleName)

        // The position is looked up by view, so a component whose view is not in this container
        // returns -1 and stays in the list.
        val componentIndex = binding.root.indexOfChild(component.rootView)

        if (componentIndex != -1) {
            if (enableAnimations) {
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }

            // Remove the view from this group at this index
            binding.root.removeViewAt(componentIndex)
            componentGroup.removeComponent(component)
        }

        return componentIndex
    }

    /**
     * Removes the component at the given index.
     * @return The index of the removed component. If no component was removed it will return -1.
     */
    @JvmOverloads
    fun removeComponent(position: Int, transition: Transition? = null): Int {
        // The bounds come from componentGroup, which can hold more entries than there are attached
        // views before populate.
        return if (position < 0 || position >= size()) {
            timber.log.Timber.d("Couldn't remove Component in position %s, size is %s", position, size())
            -1
        } else {
            if (enableAnimations) {
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }
            // This call starts the transition a second time; the result is -1 if the component's
            // view is not attached.
            removeComponent(componentGroup[position])
        }
    }

    fun size(): Int = componentGroup.size

    fun getComponents(): ComponentGroup {
        return componentGroup
    }

    companion object {
        /**
         * This flag is shared by all composite components, so turning it off affects every
         * container at once.
         */
        var enableAnimations = true

        /**
         * Runs the block with transitions disabled and turns them back on shortly afterwards
         */
        fun doWhileAnimationsDisabled(block: () -> Unit) {
            // Animations come back on after a 50 ms delay rather than at once, so layout changes
            // that land just after the block also skip transitions.
            enableAnimations = false
            block.invoke()
            AppUtil.runAfterDelay(50) {
                enableAnimations = true
            }
        }
    }
}
