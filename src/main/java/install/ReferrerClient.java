/*
 * Queries the install-referrer service with a raw binder transaction rather than a generated
 * proxy. ReferrerServiceConnection must first store the bound binder in service and set state to
 * 2, because getInstallReferrer uses service directly.
 */
package install;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Asks the store's install-referrer service, once bound, for this package's install details.
 */
public final class ReferrerClient extends InstallReferrerClient {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    // 0 new or disconnected, 1 connecting, 2 connected, 3 closed
    public int state;
    public IBinder service;
    public ServiceConnection connection;
    public final Context context;

    public ReferrerClient(Context context) {
        this.context = context;
    }

    // the answered Bundle (install_referrer, install_version, google_play_instant) in the details
    @Override
    public ReferrerDetails getInstallReferrer() {
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the service enforces; the request Bundle carries
            // only package_name.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeBundle(request);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the Bundle is read.
            reply.readException();
            return new ReferrerDetails(reply.readBundle(getClass().getClassLoader()));
        } catch (RemoteException e) {
            // A failed transaction surfaces as an unchecked exception, and the finally block still
            // recycles both parcels.
            throw new IllegalStateException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
