/*
 * Holds one public, mutable static reference to a SingletonHolder, null until something assigns
 * it.
 */
package app.singleton;

public final class SingletonHolder {
    public static SingletonHolder instance;
}
