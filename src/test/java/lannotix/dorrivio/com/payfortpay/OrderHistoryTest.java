/*
 * Robolectric tests check the order history list and one order's details against what the store
 * returns, for a signed-in customer and for a guest. Expected counts, totals and addresses are
 * read with the private store helper, which sends a GET with the user's session and parses the
 * reply as JSON. These are compared with texts on Home, the list rows and OderDetails. OderDetails
 * takes the order to show from the application's Model, so a test can point it at an unknown
 * order. store.Store.offline leaves requests unanswered.
 */
package lannotix.dorrivio.com.payfortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.OderHistoryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Order history from Home's menu "Orders", and one order's details. */
public class OrderHistoryTest extends AppTest {

    @Test
    public void customerSeesTheSeededOrderAndItsDetails() throws Exception {
        // Signs in inline through the login screen, the same way LoginTest's signIn does.
        HomeActivity home = follow(open(SplashActivity.class), HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.login);
        LoginActivity login = follow(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_email)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo123");
        login.findViewById(R.id.login_button).performClick();
        idle();
        home = follow(login, HomeActivity.class);
        // The session saved by the sign-in is used for the direct store reads, so they return this
        // customer's orders.
        String session = appManager(home).getSession();
        JSONArray orders = store(configureURLS.URLOderHistory, session).getJSONObject("data").getJSONArray("orders");
        // Home shows the store's order count followed by Orders; for example, three orders give 3
        // Orders.
        assertEquals(orders.length() + " Orders", text(home, R.id.user_orders));

        shadowOf(home).clickMenuItem(R.id.oders);
        OrderHistoryActivity history = follow(home, OrderHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.categorylist);
        assertEquals(orders.length(), list.getAdapter().getCount());
        // Finds the list position of order 1. If no order has that id, getJSONObject throws once
        // row runs past the end.
        int row = 0;
        while (!orders.getJSONObject(row).getString("order_id").equals("1")) {
            row++;
        }
        JSONObject seeded = orders.getJSONObject(row);
        // The row is drawn straight from the adapter with no convertView, so the check does not
        // depend on the list's layout.
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("Demo User", text(view, R.id.name));
        assertEquals("15/06/2015", text(view, R.id.pdtdate));
        // The exact text includes two spaces before no.s.
        assertEquals("3  no.s", text(view, R.id.productqty));
        assertEquals(seeded.getString("total"), text(view, R.id.pdtprize));
        TextView status = (TextView) view.findViewById(R.id.stock_status);
        assertEquals("Complete", status.getText().toString());
        // A Complete status is drawn in this green in the row, and again on the details screen.
        assertEquals(Color.parseColor("#08a74c"), status.getCurrentTextColor());
        // an adapter made with the flag false (as the screen makes its second one) draws the row too
        View again = new OderHistoryAdapter(history, history, Parser.getProdctOders(), false).getView(row, null, list);
        assertEquals("Demo User", text(again, R.id.name));

        // Clicking the row opens OderDetails for order 1, whose data is read from the store for
        // comparison.
        shadowOf(list).performItemClick(row);
        OderDetails details = follow(history, OderDetails.class);
        JSONObject order = store(configureURLS.URLHistoryProductDetails + "1", session).getJSONObject("data");
        assertEquals("15/06/2015", text(details, R.id.date));
        assertEquals("0501234567", text(details, R.id.phone));
        assertEquals("demo@example.com", text(details, R.id.email));
        assertEquals("INV-2015-00 1", text(details, R.id.oder_id));
        assertEquals("Learn Java in 30 Days", text(details, R.id.pdtname));
        assertEquals("Complete", text(details, R.id.status));
        assertEquals(Color.parseColor("#08a74c"), ((TextView) details.findViewById(R.id.status)).getCurrentTextColor());
        // The store's addresses use <br /> as line breaks, and the screen shows them as newlines.
        assertEquals(order.getString("shipping_address").replace("<br />", "\n"), text(details, R.id.addresss));
        assertEquals(order.getString("payment_address").replace("<br />", "\n"), text(details, R.id.payment_addresss));
        assertTrue(text(details, R.id.addresss).startsWith("Demo User\n12 Palm Street\n"));
        assertEquals("2", text(details, R.id.qty));
        JSONArray totals = order.getJSONArray("totals");
        // The amount shown is the value of the last entry in totals, with the AED prefix.
        assertEquals("AED " + totals.getJSONObject(totals.length() - 1).getString("value"), text(details, R.id.amound));

        // no reply, then an order the store does not know: an error, not the order above
        store.Store.offline = true;
        // A new OderDetails loads the order again from the Model's order id. With no reply it
        // shows the network error.
        open(OderDetails.class);
        assertEquals("Error in netwrok!!!", alertMessage());
        store.Store.offline = false;
        // Clearing the recorded dialogs makes the next alertMessage come from the second opening,
        // not the first.
        ShadowAlertDialog.reset();
        ((Model) RuntimeEnvironment.getApplication()).order_id = "999";
        open(OderDetails.class);
        assertEquals("Error in netwrok!!!", alertMessage());
    }

    @Test
    public void orderLeftWhileLoadingShowsNoDialog() {
        // Only create runs, and the screen is left at once while its load gets no reply, so no
        // alert may appear after it is gone.
        store.Store.offline = true;
        OderDetails details = Robolectric.buildActivity(OderDetails.class).create().get();
        details.onBackPressed();
        idle();
        assertNull(alertMessage());
    }

    @Test
    public void guestGetsNoHistoryAndGoesToTheProductListing() {
        HomeActivity home = follow(open(SplashActivity.class), HomeActivity.class);
        // A guest has 0 orders, and opening history shows an alert instead of a list.
        assertEquals("0 Orders", text(home, R.id.user_orders));
        shadowOf(home).clickMenuItem(R.id.oders);
        OrderHistoryActivity history = follow(home, OrderHistoryActivity.class);
        assertEquals("No History Of Oders found", alertMessage());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the alert starts the product listing and finishes the history screen.
        assertEquals(ProductListingActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    /**
     * Throws if the reply is not a JSON object, which fails the calling test.
     */
    private static JSONObject store(String url, String session) throws Exception {
        return new JSONObject(new ServiceHandler().makeServiceCall1(url, ServiceHandler.GET, "456", session));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity version, but for a row view drawn by the adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
