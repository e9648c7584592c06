package app.deferred

import com.syrino.android.ui.components.recycler.RecyclerComponent

class SunkEdgesRunnable(
  private val recyclerComponent: RecyclerComponent,
  private val source: Int
) : Runnable {

  /**
   * The source value is never read, so every instance sinks both edges regardless of which screen
   * built it.
   */
  override fun run() {
    // Every source screen sinks both edges the same way.
    recyclerComponent.applySunkEdges(true, true)
  }
}
