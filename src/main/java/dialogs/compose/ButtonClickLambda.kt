/*
 * Wraps a dialog button callback: on invoke it runs action and then calls scope.dismiss() only
 * when dismissOnRun is true.
 */
package dialogs.compose

class ButtonClickLambda(
    val action: () -> Unit,
    val dismissOnRun: Boolean,
    val scope: SmallDialogScopeImpl,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        // Each type value, 0, 1, 2 or any other, runs action before the optional dismiss, so the
        // result does not depend on type.
        when (type) {
            0 -> {
                action.invoke()
                if (dismissOnRun) scope.dismiss()
            }
            1 -> {
                action.invoke()
                if (dismissOnRun) scope.dismiss()
            }
            2 -> {
                action.invoke()
                if (dismissOnRun) scope.dismiss()
            }
            else -> {
                action.invoke()
                if (dismissOnRun) scope.dismiss()
            }
        }
    }
}
