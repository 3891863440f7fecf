/*
 * Provides one shared SessionHolder instance, through INSTANCE, on top of BaseHolder.
 */
package app.session;

import app.common.BaseHolder;

public final class SessionHolder extends BaseHolder {

    /**
     * Единственный экземпляр.
     */
    public static final SessionHolder INSTANCE = new SessionHolder();
}
