package popup

/**
 * A reusable zero-argument function object whose invoke does nothing.
 */
object NoOpUnitAction : () -> Unit {

    override operator fun invoke() {
    }
}
