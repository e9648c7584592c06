package app.classid

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

private class FqNameMatcher(
    private val fqName: FqName,
    private val mode: Int
) : (Any?) -> Any? {
    // Mode 0 tests whether a name is a direct child of fqName; any other mode looks up the annotation named fqName.
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            // parent() throws on the root name, so the root check must come first; the root never
            // matches.
            0 -> (value as FqName).run { !isRoot && parent() == fqName }
            else -> (value as Annotations).findAnnotation(fqName)
        }
    }
}
