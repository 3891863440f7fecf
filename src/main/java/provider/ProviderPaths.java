/*
 * Pairs a file provider authority with a mutable map from root name to directory. The map starts
 * empty and callers fill it.
 */
package provider;

import java.io.File;
import java.util.HashMap;

/**
 * A file provider's authority and its roots: each root's name to its canonical directory.
 */
public final class ProviderPaths {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public ProviderPaths(String authority) {
        this.authority = authority;
    }
}
