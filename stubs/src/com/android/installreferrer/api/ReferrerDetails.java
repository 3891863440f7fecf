// Stand-in for the install-referrer client's details (not served here): the Bundle that the store
// answered.
package com.android.installreferrer.api;

import android.os.Bundle;

public final class ReferrerDetails {
    public final Bundle originalBundle;

    public ReferrerDetails(Bundle originalBundle) {
        this.originalBundle = originalBundle;
    }
}
