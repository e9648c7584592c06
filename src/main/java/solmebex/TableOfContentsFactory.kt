/*
 * Builds a new table-of-contents screen for the fragment's primary space context each time this
 * no-argument function is invoked.
 */
package solmebex

import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

internal class TableOfContentsFactory(
    private val fragment: SolmeBexFragment,
) : () -> TableOfContentsFragment {
    override fun invoke(): TableOfContentsFragment =
        TableOfContentsFragment.createForSpace(fragment.getPrimarySpaceContext())
}
