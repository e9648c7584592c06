package com.syrino.android;

/**
 * Ids of the data binding properties; _all stands for every property of an observable.
 */
public class BR
{
    public static final int _all = 0;
}
