/*
 * The host reference is final and set once at construction.
 */
package ui.font;

/**
 * Holds the host whose typeface a pending font callback updates.
 */
public final class FontHolder {
    public final Object host;

    public FontHolder(Object host) {
        this.host = host;
    }
}
