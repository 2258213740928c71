// Stand-in for Google Play services (sign-in), which is not served: only what the app's screens use.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface People {
    interface LoadPeopleResult extends Result {
    }

    PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken);
}
