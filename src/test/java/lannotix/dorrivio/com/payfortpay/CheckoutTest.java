/*
 * Robolectric tests drive checkout from the cart through the app's screens, for a guest who fills
 * the details and address forms and for a customer signed in through direct store calls. Store
 * state is set up with session and addToCart from WishlistCartTest and with ServiceHandler
 * requests. Screens are then opened, clicked and followed with the inherited open, follow and idle
 * helpers. Whether payment succeeds is switched through a static field of PayfortPayment by
 * setPaid, and unpaid resets it after each test. Results are checked on screen texts, alert
 * messages, the application's Model and the store's own replies.
 */
package lannotix.dorrivio.com.payfortpay;

import static lannotix.dorrivio.com.payfortpay.WishlistCartTest.addToCart;
import static lannotix.dorrivio.com.payfortpay.WishlistCartTest.session;
import static lannotix.dorrivio.com.payfortpay.WishlistCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.payfort.sdk.PayfortPayment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class CheckoutTest extends AppTest {

    /**
     * Runs after every test, failed ones included, so a paid flag set to true by one test is false
     * again for the next.
     */
    @After
    public void unpaid() throws Exception {
        setPaid(false);
    }

    /** Makes the Payfort stand-in answer paid (or unpaid again); the app itself cannot. */
    private static void setPaid(boolean paid) throws Exception {
        // setAccessible lifts the access check on the declared field, and passing null to
        // setBoolean works only because paid is static, so the change holds for the whole process
        // until reset.
        Field field = PayfortPayment.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Touches a picker field and chooses the item at the given position. */
    private static void pick(Activity screen, int id, int item) {
        // A single ACTION_DOWN at 0,0 is enough to make the field open its list dialog. The latest
        // AlertDialog is then taken to be that picker, so item is a position in its list, not a
        // label.
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // idle lets the picker's selection finish before the next field is used.
        idle();
    }

    /**
     * Country is picked before state because the state choice goes with the country. The second
     * test shows that picking another country afterwards leaves the state to be chosen again.
     */
    private static void address(Activity screen) {
        type(screen, R.id.fname, "Lina");
        type(screen, R.id.lname, "Haddad");
        type(screen, R.id.adress, "5 Sand Road");
        type(screen, R.id.postcode, "12345");
        type(screen, R.id.city, "Dubai");
        pick(screen, R.id.country, 2);
        pick(screen, R.id.state, 1);
    }

    @Test
    public void guestGivesDetailsAndAddressesButPaymentDoesNotGoThrough() throws Exception {
        // The cart check at the end expects Leather Belt to still be in this session's cart.
        String session = session();
        addToCart(session, "42");
        // the countries Home loads for the pickers
        Parser.CountryListing(new ServiceHandler().makeServiceCall(configureURLS.URLCountryList, ServiceHandler.GET));

        CartListActivity cart = open(CartListActivity.class);
        // For a guest, the checkout button leads to CheckoutActivity, which moves on to the guest
        // details form with no further input.
        cart.findViewById(R.id.checkout_btn).performClick();
        CheckoutActivity first = follow(cart, CheckoutActivity.class);

        GustRegistrationCheckout details = follow(first, GustRegistrationCheckout.class);
        type(details, R.id.username, "lina@example.com");
        type(details, R.id.edt_mobile, "0501112222");
        address(details);
        details.findViewById(R.id.registration).performClick();
        idle();

        // Submitting the details leads to the shipping address form, and submitting that returns
        // to CheckoutActivity with the order set up.
        GuestRegistration shipping = follow(details, GuestRegistration.class);
        address(shipping);
        shipping.findViewById(R.id.registration).performClick();
        idle();

        CheckoutActivity checkout = follow(shipping, CheckoutActivity.class);
        // The guest flow records the checkout id on the application object, and the store gives 1
        // here.
        assertEquals("1", ((Model) RuntimeEnvironment.getApplication()).checkoutid);
        assertEquals("5 Sand Road", text(checkout, R.id.checkout_address));
        assertEquals("5.00", text(checkout, R.id.checkout_shipping));
        // The total carries the AED prefix, while shipping is shown as a bare amount.
        assertEquals("AED 65.00", text(checkout, R.id.checkout_total));

        // Changing the payment address reuses GuestRegistration. After it, the shipping address
        // and cost shown must be unchanged.
        checkout.findViewById(R.id.change_payment).performClick();
        GuestRegistration payment = follow(checkout, GuestRegistration.class);
        address(payment);
        payment.findViewById(R.id.registration).performClick();
        idle();
        checkout = follow(payment, CheckoutActivity.class);
        assertEquals("5 Sand Road", text(checkout, R.id.checkout_address));
        assertEquals("5.00", text(checkout, R.id.checkout_shipping));

        // With paid left false, pressing pay must show the failure alert, start no screen and
        // leave the item in the store's cart.
        checkout.findViewById(R.id.pay_btn).performClick();
        idle();
        assertEquals("Payment did not go through", alertMessage());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertTrue(new ServiceHandler().makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.GET, "456", session).contains("Leather Belt"));
    }

    @Test
    public void guestFormsStayWithNoReplyAndANewCountryNeedsItsState() throws Exception {
        // Only a session is needed, because the forms are opened directly instead of being reached
        // through the cart.
        session();
        Parser.CountryListing(new ServiceHandler().makeServiceCall(configureURLS.URLCountryList, ServiceHandler.GET));
        GustRegistrationCheckout details = open(GustRegistrationCheckout.class);
        type(details, R.id.username, "lina@example.com");
        type(details, R.id.edt_mobile, "0501112222");
        address(details);
        // With the store giving no reply, submitting a valid details form must keep the user on
        // it.
        store.Store.offline = true;
        details.findViewById(R.id.registration).performClick();
        idle();
        assertNull(shadowOf(details).getNextStartedActivity());
        // Cleared before the shipping form is filled, so only the submissions below go without
        // replies.
        store.Store.offline = false;

        GuestRegistration shipping = open(GuestRegistration.class);
        address(shipping);
        // Picking another country after address has set one leaves the state unchosen, so
        // submitting stops on the state field's error.
        pick(shipping, R.id.country, 0);
        shipping.findViewById(R.id.registration).performClick();
        idle();
        assertEquals("Enter your state!", String.valueOf(((EditText) shipping.findViewById(R.id.state)).getError()));
        pick(shipping, R.id.state, 0);
        // Now the form is valid, and with no reply the submit must still leave the user on the
        // form.
        store.Store.offline = true;
        shipping.findViewById(R.id.registration).performClick();
        idle();
        assertNull(shadowOf(shipping).getNextStartedActivity());
    }

    @Test
    public void signedInPaidCheckoutMakesTheOrderAndEmptiesTheCart() throws Exception {
        // A unique email lets the registration succeed on every run.
        String email = "buyer" + System.nanoTime() + "@example.com";
        // Registers straight through the store with no session. The new account then logs in on a
        // fresh session, and the parsed id, session and names are copied into AppManager so the
        // app treats the buyer as signed in.
        new ServiceHandler().makeServiceCall1(configureURLS.URLRegister, ServiceHandler.POST, "456", null, "{\"email\":\"" + email
                + "\",\"password\":\"secret1\",\"firstname\":\"Sam\",\"lastname\":\"Buyer\",\"telephone\":\"0501234000\","
                + "\"address_1\":\"7 Creek Lane\",\"city\":\"Dubai\",\"postcode\":\"00000\",\"country_id\":\"221\",\"zone_id\":\"3501\"}");
        String session = session();
        Parser.Login(new ServiceHandler().makeServiceCall1(configureURLS.URLLogin, ServiceHandler.POST, "456", session,
                "{\"email\":\"" + email + "\",\"password\":\"secret1\"}"));
        AppManager user = AppManager.getInstance(RuntimeEnvironment.getApplication());
        user.saveUserId(Parser.getUserId());
        user.saveSession(Parser.getUserSession());
        user.saveFname(Parser.getUserFname());
        user.saveLname(Parser.getUserlname());
        // The cart is filled on the same session that was saved, so CartListActivity shows this
        // item.
        addToCart(session, "42");

        CartListActivity cart = open(CartListActivity.class);
        cart.findViewById(R.id.checkout_btn).performClick();
        // Signed in, the checkout button leads straight to a CheckoutActivity showing shipping and
        // total, with no guest forms.
        CheckoutActivity checkout = follow(cart, CheckoutActivity.class);
        assertEquals("5.00", text(checkout, R.id.checkout_shipping));
        assertEquals("AED 65.00", text(checkout, R.id.checkout_total));

        // Must come before the click so the payment call answers paid.
        setPaid(true);
        checkout.findViewById(R.id.pay_btn).performClick();
        idle();
        assertEquals("Your order has been placed successfully", alertMessage());
        // The cart count is already 0 while the success alert is still showing.
        assertEquals("0", user.getcartcount());
        // Only dismissing the alert with its positive button opens Home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());

        // The store side is checked too: the history holds an order with this total, and the cart
        // details no longer report success because the cart is empty.
        String orders = new ServiceHandler().makeServiceCall1(configureURLS.URLOderHistory, ServiceHandler.GET, "456", session);
        assertTrue(orders, orders.contains("\"total\":\"AED 65.00\""));
        assertTrue(new ServiceHandler().makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.GET, "456", session)
                .contains("\"success\":\"false\""));
    }
}
