/*
 * Callers read the bytes field by casting the binder, as the certificate test does.
 */
package wrapper;

import android.os.Binder;

/**
 * A binder that carries bytes to a caller in the same process.
 */
public final class BytesBinder extends Binder {
    public final byte[] bytes;

    public BytesBinder(byte[] bytes) {
        this.bytes = bytes;
    }
}
