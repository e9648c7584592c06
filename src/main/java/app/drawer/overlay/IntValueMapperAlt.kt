/*
 * Performs the same Number-to-Int conversion as IntValueMapper, so -2.7 becomes -2.
 */
package app.drawer.overlay

internal object IntValueMapperAlt : (Number) -> Int {
    override fun invoke(rawValue: Number) = rawValue.toInt()
}
