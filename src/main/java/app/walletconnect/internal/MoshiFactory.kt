/*
 * Builds a new Moshi with reflection-based Kotlin adapters on each call.
 */
package app.walletconnect.internal

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiFactory : Function0<Moshi> {

    override operator fun invoke() =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
}
