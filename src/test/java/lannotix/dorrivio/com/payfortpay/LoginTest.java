/*
 * Robolectric tests cover signing in, password reset, signing out from Home's menu, and
 * registration. Screens are reached either from the launcher or by opening them directly.
 * loginScreen, submit and signIn build on each other to reach a signed-in Home, and fill and pick
 * complete the registration form, with pick choosing a picker entry by its label. The menu item
 * R.id.login opens login for a guest and asks to sign out when someone is signed in.
 * store.Store.offline leaves requests unanswered, and one test swaps the AsyncTask executor so the
 * flag is set after the first task runs.
 */
package lannotix.dorrivio.com.payfortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

/** Login, forgotten password, logout from Home, and registration. */
public class LoginTest extends AppTest {

    /** Launcher, Home, then Home's menu "Login" as a guest. */
    static LoginActivity loginScreen() {
        // Starts from SplashActivity so Home does its normal loading, then uses the menu item that
        // leads a guest to login.
        HomeActivity home = follow(open(SplashActivity.class), HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.login);
        return follow(home, LoginActivity.class);
    }

    static void submit(LoginActivity login, String email, String password) {
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        // idle runs the queued background work and its callbacks, so the outcome is on screen when
        // submit returns.
        idle();
    }

    /** Signs in through the login screen and opens the Home it lands on. */
    static HomeActivity signIn(String email, String password) {
        LoginActivity login = loginScreen();
        submit(login, email, password);
        // The login screen is the one that starts Home, so follow is asked from it.
        return follow(login, HomeActivity.class);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Works for any TextView, EditText fields included.
     */
    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * Gives null when the field has no error set, which the validation test relies on for
     * postcode.
     */
    static CharSequence error(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getError();
    }

    @Test
    public void loginSavesTheUserAndHomeWelcomesThem() {
        HomeActivity home = signIn("demo@example.com", "demo123");
        assertEquals("1", appManager(home).getUserId());
        assertEquals("demo@example.com", appManager(home).getUserUserEmail());
        assertEquals("0501234567", appManager(home).getUserMobile());
        assertEquals("Demo User", text(home, R.id.user_name));
    }

    @Test
    public void wrongPasswordIsAlertedAndNobodySignsIn() {
        LoginActivity login = loginScreen();
        submit(login, "demo@example.com", "wrong-password");
        assertEquals("Warning: No match for E-Mail Address and/or Password.", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty user id is what AppManager holds when nobody is signed in.
        assertEquals("", appManager(login).getUserId());
    }

    @Test
    public void forgottenPasswordSaysWhetherAResetWasSent() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_email, "demo@example.com");
        login.findViewById(R.id.login_forgot).performClick();
        idle();
        assertEquals("A password reset has been sent to demo@example.com", alertMessage());

        // A unique address that no account uses, so the store reports that no reset was sent.
        String unknown = "nobody" + System.nanoTime() + "@example.com";
        type(login, R.id.login_email, unknown);
        login.findViewById(R.id.login_forgot).performClick();
        idle();
        assertEquals("No password reset was sent to " + unknown, alertMessage());
    }

    @Test
    public void signOutFromHomesMenuClearsTheUserAndOpensLogin() {
        HomeActivity home = signIn("demo@example.com", "demo123");
        // Signed in, the same menu item now asks for confirmation. The positive button signs out,
        // clears the user id and cart count, and opens LoginActivity.
        shadowOf(home).clickMenuItem(R.id.login);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", appManager(home).getUserId());
        assertEquals("0", appManager(home).getcartcount());
        follow(home, LoginActivity.class);
    }

    @Test
    public void signOutWithNoReplyFailsAndKeepsTheUserOnHomeAndOnTheListing() {
        HomeActivity home = signIn("demo@example.com", "demo123");
        ProductListingActivity listing = open(ProductListingActivity.class);
        // Set after sign-in and after the listing is open, so only the logout requests go
        // unanswered.
        store.Store.offline = true;
        // Both screens offer the same menu item. Each must show the failure and keep user id 1
        // from the sign-in.
        for (Activity screen : new Activity[] {home, listing}) {
            shadowOf(screen).clickMenuItem(R.id.login);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Logout failed!!!", alertMessage());
            assertEquals("1", appManager(screen).getUserId());
        }
    }

    @Test
    public void registeredCustomerLogsInAndAUsedEmailGetsTheStoresWarning() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_register).performClick();
        RegistrationActivity form = follow(login, RegistrationActivity.class);
        // A unique email is needed because the second half of the test relies on it being
        // registered exactly once.
        String email = "reg" + System.nanoTime() + "@example.com";
        fill(form, email, "0501234567");
        form.findViewById(R.id.registration).performClick();
        idle();

        // A successful registration returns to LoginActivity. The new account signs in there with
        // fill's password, and Home shows the first and last name from the form.
        submit(login = follow(form, LoginActivity.class), email, "secret1");
        HomeActivity home = follow(login, HomeActivity.class);
        assertEquals("Reg Tester", text(home, R.id.user_name));

        // Registering the same email again is refused by the store, and the form stays open.
        RegistrationActivity again = open(RegistrationActivity.class);
        fill(again, email, "0501234567");
        again.findViewById(R.id.registration).performClick();
        idle();
        assertEquals("Warning: E-Mail Address is already registered!", alertMessage());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void firstFailingFieldGetsTheErrorAndNothingIsSent() {
        // Home is reached first so the country list the pickers need is loaded.
        follow(open(SplashActivity.class), HomeActivity.class);
        RegistrationActivity form = open(RegistrationActivity.class);
        // 12345678 fails the mobile check while every other field is valid.
        fill(form, "short" + System.nanoTime() + "@example.com", "12345678");
        // The latest dialog is fill's state picker. If it is still the latest after submit, no new
        // dialog appeared, and the assertion takes this as no request having been made.
        AlertDialog statePicker = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.registration).performClick();
        idle();
        assertEquals("Enter a valid mobile number", String.valueOf(error(form, R.id.edt_mobile)));
        // No error on postcode, a later field, shows that validation stops at the first failing
        // field.
        assertNull(error(form, R.id.postcode));
        assertSame("no request was made", statePicker, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newCountryNeedsItsStatePickedBeforeRegistering() {
        follow(open(SplashActivity.class), HomeActivity.class);
        RegistrationActivity form = open(RegistrationActivity.class);
        fill(form, "state" + System.nanoTime() + "@example.com", "0501234567");
        // Changing country after the state was picked leaves the state unchosen, so submit must
        // stop on that field.
        pick(form, R.id.country, "India");
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.registration).performClick();
        idle();
        assertEquals("Enter your state!", String.valueOf(error(form, R.id.state)));
        assertSame("no request was made", latest, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registrationOrStateListWithNoReplyIsNoSuccessAndNoCrash() {
        follow(open(SplashActivity.class), HomeActivity.class);
        RegistrationActivity form = open(RegistrationActivity.class);
        fill(form, "down" + System.nanoTime() + "@example.com", "0501234567");
        store.Store.offline = true;
        form.findViewById(R.id.registration).performClick();
        idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // With no reply, picking a country must still set its label, which pick checks, without
        // crashing while the state list cannot load.
        pick(form, R.id.country, "India");
    }

    @Test
    public void registrationSucceedsThoughTheLogoutAfterItGetsNoReply() {
        follow(open(SplashActivity.class), HomeActivity.class);
        RegistrationActivity form = open(RegistrationActivity.class);
        fill(form, "nolog" + System.nanoTime() + "@example.com", "0501234567");
        // the registration is answered; the logout it starts is not
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            store.Store.offline = true;
        });
        form.findViewById(R.id.registration).performClick();
        idle();
        // Reaching LoginActivity shows the registration counted as a success despite the failed
        // logout.
        follow(form, LoginActivity.class);
    }

    /** Fills the registration form, choosing the country and state from their pickers. */
    static void fill(RegistrationActivity form, String email, String mobile) {
        // Reg and Tester are the names Home shows after signing in; the password and its
        // confirmation match.
        type(form, R.id.fname, "Reg");
        type(form, R.id.lname, "Tester");
        type(form, R.id.username, email);
        type(form, R.id.edt_mobile, mobile);
        type(form, R.id.adress, "1 Test Road");
        type(form, R.id.postcode, "12345");
        type(form, R.id.city, "Dubai");
        type(form, R.id.password, "secret1");
        type(form, R.id.confirm_password, "secret1");
        // Country comes before state because the state entries go with the chosen country.
        pick(form, R.id.country, "United Arab Emirates");
        pick(form, R.id.state, "Dubai");
    }

    static void pick(Activity screen, int field, String item) {
        // Event times use the current uptime; the position 0,0 does not matter, only the touch.
        screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The entry is found by its label in the picker's items. The final assertion checks that
        // the field then shows that label.
        int index = Arrays.asList(shadowOf(picker).getItems()).indexOf(item);
        shadowOf(picker).clickOnItem(index);
        idle();
        assertEquals(item, text(screen, field));
    }
}
