/*
 * Returns the map's "accounts" entry as strings, or null if it is absent or not a list.
 */
package app.walletconnect.internal

import org.walletconnect.types.toStringList

class AccountsExtractor(private val map: Map<String, Any?>) : Function0<List<String?>?> {

    override operator fun invoke(): List<String?>? {
        return (map["accounts"] as? List<*>)?.toStringList()
    }
}
