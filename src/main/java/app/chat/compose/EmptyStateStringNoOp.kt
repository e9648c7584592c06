/*
 * String callback that receives any string and does nothing.
 */
package app.chat.compose

internal object EmptyStateStringNoOp : (String) -> Unit {
    override fun invoke(p1: String) {}
}
