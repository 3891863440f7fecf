/*
 * Turns binding events into updates of ReferrerClient's shared fields. Connecting hands over the
 * binder, marks state 2 and asks the presenter to show the referrer dialog. Disconnecting clears
 * the binder and resets state to 0.
 */
package install;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.referrer.ReferrerDialogPresenter;

public final class ReferrerServiceConnection implements ServiceConnection {
    public final ReferrerClient client;
    public final ReferrerDialogPresenter presenter;

    public ReferrerServiceConnection(ReferrerClient client, ReferrerDialogPresenter presenter) {
        this.client = client;
        this.presenter = presenter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.service = service;
        client.state = 2;
        presenter.showReferrerDialog(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.state = 0;
    }
}
