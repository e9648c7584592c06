/*
 * Adjusts a frame container's padding to make room for a component laid over it, using that
 * component's root view height when invoked. Each instance is bound to one edge by kind. It
 * receives the component whose height sets that edge's padding.
 */
package app.recycler

import android.view.ViewGroup
import android.widget.FrameLayout

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.alterPadding
import com.syrino.android.ui.components.ContainerComponent

import java.io.Serializable

// Pads the container by the height of the given component: top for kinds 0 and 2, bottom otherwise.
class PaddingConsumer(container: FrameLayout, private val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Stored under the wider ViewGroup type; only its padding is changed.
     */
    private val container: ViewGroup = container

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val topComponent: ContainerComponent = o as ContainerComponent
                val top = topComponent.rootView
                // With no root view nothing changes, so the padding keeps its earlier value. A
                // root view not yet measured has height 0 and sets the top padding to 0.
                top?.let {
                    container.alterPadding(top = it.height)
                }
            }
            1 -> {
                // The argument must be a ContainerComponent in every branch, or the cast throws.
                val bottomComponent: ContainerComponent = o as ContainerComponent
                val bottom = bottomComponent.rootView
                bottom?.let {
                    // Only the bottom edge changes; any top padding set by another instance stays.
                    container.alterPadding(bottom = it.height)
                }
            }
            2 -> {
                val centerTopComponent: ContainerComponent = o as ContainerComponent
                val centerTopView = centerTopComponent.rootView
                centerTopView?.let { container.alterPadding(top = it.height) }
            }
            else -> {
                val centerBottomComponent: ContainerComponent = o as ContainerComponent
                val centerBottomView = centerBottomComponent.rootView
                centerBottomView?.let { container.alterPadding(bottom = it.height) }
            }
        }
    }

}
