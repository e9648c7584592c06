/*
 * A Compose restart function that takes a composer and changed flags and re-invokes one of four
 * layout composables with the arguments captured at construction. The kind field picks the target:
 * 0 gives NorbeRexLayout, 1 gives MediumLargeContentLayout, 2 gives SmallContentLayout, and any
 * other value gives LargeContentLayout. Lambda<Unit>(2) declares the two-argument arity that
 * Function2 requires.
 */
package milerix.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.milerix.NorbeRexLayout
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.LargeContentLayout
import com.syrino.android.ui.compose.components.milerix.MediumLargeContentLayout
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import kotlin.jvm.internal.Lambda

/** Restarts one of the embedded link layouts, selected by [kind], with the captured arguments. */
class NorbeRexLayoutContent(
  val scope: NorbeRexScope,
  val modifier: Modifier,
  val content: @Composable NorbeRexScope.() -> Unit,
  val footer: @Composable (NorbeRexScope.() -> Unit)?,
  val changedBits: Int,
  val extraBits: Int,
  val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * The changed argument is ignored; every branch uses the captured changedBits instead. Each
   * branch passes the same scope, modifier, content, footer and extraBits, so only the target
   * composable differs.
   */
  override operator fun invoke(composer: Composer, changed: Int): Unit = when (kind) {
    // Each branch sets the lowest bit of the captured flags with "or 1" before running them
    // through updateChangedFlags.
    0 -> NorbeRexLayout(
      scope,
      modifier,
      content,
      footer,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
    1 -> MediumLargeContentLayout(
      scope,
      modifier,
      content,
      footer,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
    // Unlisted kinds such as 3, 7 or -1 all fall through to LargeContentLayout.
    2 -> SmallContentLayout(
      scope,
      modifier,
      content,
      footer,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
    else -> LargeContentLayout(
      scope,
      modifier,
      content,
      footer,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
  }
}
