/*
 * Builds objects for the toolbar lazily, by variant: either the view binding bound to the
 * toolbar's root view, or a mention adapter for its subscription context. The return type is Any,
 * so callers cast the result.
 */
package app.composer.toolbar

import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent

internal class ComposerToolbarLazyProvider(
    private val toolbar: ComposerToolbarComponent,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any = when (variant) {
        0 -> ComponentComposerToolbarBinding.bind(toolbar.rootView)
        else -> MentionMemberAdapter(toolbar.getSubscriptionContext())
    }
}
