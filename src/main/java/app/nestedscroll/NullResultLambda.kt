/*
 * A single shared no-argument function object; every call returns null.
 */
package app.nestedscroll

object NullResultLambda : Function0<Any?> {
    override fun invoke(): Any? = null

}
