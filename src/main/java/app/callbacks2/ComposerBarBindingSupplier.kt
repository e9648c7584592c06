/*
 * Supplies an object chosen by kind each time it is invoked, building a new one on every call.
 */
package app.callbacks2

import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent

class ComposerBarBindingSupplier(
    private val component: ComposerBarComponent,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        // Kind 0 binds the component's root view; every other kind creates a mention adapter from
        // the component's subscription context.
        0 -> ComponentComposerBarBinding.bind(component.rootView)
        else -> MentionMemberAdapter(component.getSubscriptionContext())
    }
}
