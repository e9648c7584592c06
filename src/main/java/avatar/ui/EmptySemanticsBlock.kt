/*
 * A semantics lambda that sets no properties, shared as one instance.
 */
package avatar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal val EmptySemanticsBlock: SemanticsPropertyReceiver.() -> Unit = {}
