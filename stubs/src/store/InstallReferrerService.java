// Stand-in for the Play Store's install-referrer service (not to be had here): a binder that
// answers a package's request with the referrer, install version and instant flag recorded for
// that package, and with an empty bundle for a package it has no record of.
package store;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import install.ReferrerClient;

import java.util.HashMap;

public final class InstallReferrerService extends Binder {
    private final HashMap<String, Bundle> records = new HashMap<>();

    public void record(String packageName, String referrer, String installVersion, boolean instant) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putString("install_version", installVersion);
        details.putBoolean("google_play_instant", instant);
        records.put(packageName, details);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(ReferrerClient.DESCRIPTOR);
        Bundle request = data.readBundle(getClass().getClassLoader());
        Bundle details = records.get(request.getString("package_name"));
        reply.writeNoException();
        reply.writeBundle(details != null ? details : new Bundle());
        return true;
    }
}
