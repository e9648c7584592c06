/*
 * Maps every fragment to an empty attribute map, adding no attributes.
 */
package app.fragment.tracking

import androidx.fragment.app.Fragment

object EmptyFragmentAttributesMapper : (Fragment) -> Map<String, Any?> {

  override fun invoke(p1: Fragment): Map<String, Any?> = emptyMap()
}
