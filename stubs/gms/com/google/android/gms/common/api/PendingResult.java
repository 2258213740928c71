// Stand-in for Google Play services (sign-in), which is not served: a request that never answers.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    public void setResultCallback(ResultCallback<? super R> callback) {
    }
}
