/*
 * A class form of an empty callback; invoking it has no effect.
 */
package mirinor

private class NoOpUnitAction(

) : () -> Unit {
    override fun invoke() {}
}
