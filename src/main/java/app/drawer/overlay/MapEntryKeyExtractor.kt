/*
 * Returns a mutable map entry's key untyped, and that key may be null.
 */
package app.drawer.overlay

internal object MapEntryKeyExtractor : (MutableMap.MutableEntry<*, *>) -> Any? {
    override fun invoke(entry: MutableMap.MutableEntry<*, *>) = entry.key
}
