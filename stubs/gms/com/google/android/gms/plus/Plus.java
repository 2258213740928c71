// Stand-in for Google Play services (sign-in), which is not served: only what the app's screens use.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_PROFILE = new Scope();

    public interface Account {
        void clearDefaultAccount(GoogleApiClient client);
    }

    public static final Account AccountApi = new Account() {
        // Empty here, whereas Play services clears that client's default account.
        public void clearDefaultAccount(GoogleApiClient client) {
        }
    };

    public static final People PeopleApi = new People() {
        public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult<LoadPeopleResult>();
        }
    };
}
