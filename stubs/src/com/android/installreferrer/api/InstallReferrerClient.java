// Stand-in for the install-referrer client (not served here): getInstallReferrer() asks for the
// install details.
package com.android.installreferrer.api;

public abstract class InstallReferrerClient {
    public abstract ReferrerDetails getInstallReferrer();
}
