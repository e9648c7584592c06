/*
 * Callback on an action bar: index 0 returns a binding for its root view, and other indexes open
 * the post card with a new comment started.
 */
package feed

import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.ActionBarModel

class ActionBarLambda(val component: ActionBarComponent, val actionIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (actionIndex) {
            0 -> return ComponentActionBarBinding.bind(component.rootView)
            else -> {
                // The cast throws ClassCastException if the model is not an ActionBarModel.
                ContentController.selectCard((component.model as ActionBarModel).postCardModel).withStartNewComment().go()
                return Unit
            }
        }
    }
}
