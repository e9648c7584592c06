package popup

/**
 * A reusable zero-argument function object whose invoke does nothing.
 */
object NoOpUnitFunction : () -> Unit {

    override operator fun invoke() {
    }
}
