/*
 * Adapts a TokenSetupFunction to an RxJava Function by invoking it and casting its result to
 * ObservableSource.
 */
package app.callbacks.adapters

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class Function1Adapter(private val mapper: TokenSetupFunction) : Function<Any, ObservableSource<*>> {

  @Throws(Exception::class)
  override fun apply(t: Any): ObservableSource<*> {
    return mapper.invoke(t) as ObservableSource<*>
  }
}
