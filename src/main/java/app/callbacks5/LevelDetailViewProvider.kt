package app.callbacks5

import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconView
import kotlin.jvm.functions.Function0

// kind 0 wraps the fragment's icon view in a component; otherwise a new icon view is built.
class LevelDetailViewProvider
(
  private val fragment: LevelDetailFragment
  ,


  private val kind: Int,

  ) : Function0<Any?> {

  // Kind 0 reuses the fragment's existing icon view; any other kind creates a new IconView from
  // the view context.
  override fun invoke(): Any? {
    when(this.kind) {
      0 -> {

            return ViewComponent(
              this.fragment.iconView)

      }
      else -> {

            return IconView(
              this.fragment.viewContext)

      }
    }
  }

}
