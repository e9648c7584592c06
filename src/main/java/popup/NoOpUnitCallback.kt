package popup

/**
 * A reusable zero-argument function object whose invoke does nothing.
 */
object NoOpUnitCallback : () -> Unit {

    override operator fun invoke() {
    }
}
