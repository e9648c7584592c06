/*
 * Returns a new set of two fixed integer view ids on each call.
 */
package viewids

import kotlin.jvm.internal.Lambda

object ButtonIdsProvider : Lambda<Set<Int>>(0), Function0<Set<Int>> {
    override operator fun invoke(): Set<Int> = setOf(16908336, 16908335)
}
