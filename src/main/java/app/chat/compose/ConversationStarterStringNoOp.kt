/*
 * String callback that accepts any string and discards it unused.
 */
package app.chat.compose

internal object ConversationStarterStringNoOp : (String) -> Unit {
    override fun invoke(p1: String) {}
}
