/*
 * Holds a shared lock object, a cached Method and a checked flag.
 */
package app.core;

import java.lang.reflect.Method;

public abstract class ReflectionCache {
	public static final Object LOCK = new Object();
	public static Method cachedMethod;
	public static boolean cacheChecked;
}
