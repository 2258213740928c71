/*
 * Signs a freshly registered customer in and drives the profile screen reached from Home. Edits
 * are checked against the account that the store returns for the app's session. The password
 * change is proved by logging in again with the new password. Each test registers its own customer
 * straight at the store, so its edits never touch an account that another test reads.
 */
package lannotix.dorrivio.com.payfortpay;

import static lannotix.dorrivio.com.payfortpay.LoginTest.error;
import static lannotix.dorrivio.com.payfortpay.LoginTest.signIn;
import static lannotix.dorrivio.com.payfortpay.LoginTest.text;
import static lannotix.dorrivio.com.payfortpay.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;

import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile: show and edit it, change the password. */
public class ProfileTest extends AppTest {

    /** A new customer at the store, so that changing it disturbs no other test. */
    static String newCustomer() throws Exception {
        // nanoTime makes each address new, so registering never meets the store's
        // already-registered check.
        String email = "profile" + System.nanoTime() + "@example.com";
        JSONObject body = new JSONObject().put("email", email).put("password", "first1").put("confirm", "first1")
                .put("firstname", "Pro").put("lastname", "File").put("telephone", "0507654321");
        // Registers with no session token, so the store makes a throwaway session; the reply is
        // ignored and signing in happens separately.
        new ServiceHandler().makeServiceCall1(configureURLS.URLRegister, ServiceHandler.POST, "456", "", body.toString());
        return email;
    }

    /**
     * Taps the personalize control on Home and follows the screen it starts.
     */
    static ViewProfile profile(HomeActivity home) {
        home.findViewById(R.id.personalize).performClick();
        return follow(home, ViewProfile.class);
    }

    @Test
    public void profileShowsTheAccountSavesNewNamesForTheStoreAndHomeButNotAnEmptyOne() throws Exception {
        String email = newCustomer();
        ViewProfile profile = profile(signIn(email, "first1"));
        assertEquals("Pro", text(profile, R.id.profile_fname));
        assertEquals("File", text(profile, R.id.profile_lname));
        assertEquals(email, text(profile, R.id.profile_email));
        assertEquals("0507654321", text(profile, R.id.profile_phone));

        // Both names are set because the store refuses an update that leaves either name empty, as
        // the empty-name case below shows.
        type(profile, R.id.profile_fname, "Renamed");
        type(profile, R.id.profile_lname, "Person");
        profile.findViewById(R.id.profile_save).performClick();
        idle();
        assertEquals("Success: Your account has been successfully updated.", alertMessage());
        // Read back with the app's session, so the store's copy is checked and not only the
        // screen.
        JSONObject account = new JSONObject(new ServiceHandler().makeServiceCall1(configureURLS.URLAccount, ServiceHandler.GET, "456",
                appManager(profile).getSession())).getJSONObject("data");
        assertEquals("Renamed", account.getString("firstname"));
        assertEquals("Person", account.getString("lastname"));

        // An empty first name brings the required-names message, and the stored names stay Renamed
        // Person.
        type(profile, R.id.profile_fname, "");
        profile.findViewById(R.id.profile_save).performClick();
        idle();
        assertEquals("First Name and Last Name are required!", alertMessage());

        profile.findViewById(R.id.profile_back).performClick();
        // Home's header reflects the names saved above.
        assertEquals("Renamed Person", text(follow(profile, HomeActivity.class), R.id.user_name));
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndAChangedPasswordLogsIn() throws Exception {
        String email = newCustomer();
        ViewProfile profile = profile(signIn(email, "first1"));
        // Kept to prove that the mismatch sends nothing: any store reply would show as a newer
        // alert dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(profile, R.id.profile_password, "second2");
        type(profile, R.id.profile_confirm, "second3");
        profile.findViewById(R.id.profile_change_password).performClick();
        idle();
        assertEquals("Password mismatch!!", String.valueOf(error(profile, R.id.profile_confirm)));
        assertSame("no request was made", before, ShadowAlertDialog.getLatestAlertDialog());

        // Matching confirmation this time, so the request reaches the store.
        type(profile, R.id.profile_confirm, "second2");
        profile.findViewById(R.id.profile_change_password).performClick();
        idle();
        assertEquals("Success: Your password has been successfully updated.", alertMessage());

        // A fresh login screen with the new password; Home still shows Pro File because this test
        // renamed nobody.
        LoginActivity login = open(LoginActivity.class);
        LoginTest.submit(login, email, "second2");
        assertEquals("Pro File", text(follow(login, HomeActivity.class), R.id.user_name));
    }
}
