/*
 * Click handler that ignores the click; as a Function0<Unit>, it fits onClick parameters.
 */
package app.ui.title

internal object NoOpClickLambda : Function0<Unit> {
  override operator fun invoke() {
  }
}
