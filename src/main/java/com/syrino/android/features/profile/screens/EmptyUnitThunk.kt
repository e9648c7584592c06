/*
 * A no-op callable: invoking it does nothing.
 */
package com.syrino.android.features.profile.screens

object EmptyUnitThunk : Function0<Unit> {
  override fun invoke(){
  }

}
