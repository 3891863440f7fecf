package app.common;

/**
 * Base of the lambda-like holders that supply a shared instance.
 */
public abstract class BaseHolder {
}
