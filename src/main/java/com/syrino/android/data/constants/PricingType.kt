package com.syrino.android.data.constants

/**
 * Pricing types of a bundle as the server names them.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PricingType
{
    companion object
    {
        const val NONPAID = "nonpaid"
        const val PAID = "paid"
    }
}
