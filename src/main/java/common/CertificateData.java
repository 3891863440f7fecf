/*
 * Wraps certificate bytes and computes their Arrays.hashCode once, at construction. The test shows
 * the binder answering call 1 with these bytes and call 2 with this hash.
 */
package common;

import app.resolution.CertDataStub;

import java.util.Arrays;

/**
 * A certificate's bytes, served with their hash through CertDataStub.
 */
public final class CertificateData extends CertDataStub {
    public final int hash;
    private final byte[] bytes;

    public CertificateData(byte[] bytes) {
        this.bytes = bytes;
        this.hash = Arrays.hashCode(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
