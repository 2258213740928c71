// Stand-in for Google Play services (sign-in), which is not served: only what the app's screens use.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
