/*
 * Stateless function object that ignores the given button model and shows a fresh
 * GlobalCreationFragment on each invocation.
 */
package app.callbacks.fab

import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment

object GlobalCreationOpener : (FloatingActionButtonModel) -> Unit {
    override fun invoke(it: FloatingActionButtonModel) {
        GlobalCreationFragment().show()
    }
}
