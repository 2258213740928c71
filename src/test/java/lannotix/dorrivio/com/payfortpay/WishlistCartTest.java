/*
 * Exercises the wishlist and cart screens against the store. Each case seeds data through direct
 * store calls on a session that is also saved in AppManager, so the screen and the test share it.
 * Deletes are checked by reading counts, totals and rows on the screen instance that the deleting
 * screen starts. Other cases hold AsyncTasks to put taps before tasks, or turn store.Store.offline
 * on so that a request gets no reply.
 */
package lannotix.dorrivio.com.payfortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class WishlistCartTest extends AppTest {

    /** A new store session, kept as the app keeps it. */
    static String session() {
        // No token is sent, so the store makes a new session; it is saved where the app's screens
        // will look for it.
        Parser.Session(new ServiceHandler().makeServiceCall1(configureURLS.URLSession, ServiceHandler.GET, "456", null));
        AppManager.getInstance(RuntimeEnvironment.getApplication()).saveSession(Parser.getSession());
        return Parser.getSession();
    }

    static void addToCart(String session, String productId) {
        // Adds one of a product with no options, so its cart row key at the store is the product
        // id alone.
        new ServiceHandler().makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.POST, "456", session,
                "{\"product_id\":\"" + productId + "\",\"quantity\":\"1\"}");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown row at position i. */
    static View row(AbsListView list, int i) {
        // Idling first lets the list lay out; its children cover only the rows on screen, so
        // position i is child i minus the first visible position.
        idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    @Test
    public void wishlistListedOneDeletedAndOneOpened() {
        String session = session();
        // Seeds the wishlist of the session that the screen will use, in the order 42, 47.
        new ServiceHandler().makeServiceCall1(configureURLS.URLWishlistAdd + "42", ServiceHandler.POST, "456", session);
        new ServiceHandler().makeServiceCall1(configureURLS.URLWishlistAdd + "47", ServiceHandler.POST, "456", session);

        WishlistActivity wishlist = open(WishlistActivity.class);
        assertEquals("(2 Items)", text(wishlist, R.id.wishlistno));
        // Row 1 is product 47 because the store lists the wishlist in the order it was added; this
        // leaves only 42, the Leather Belt checked below.
        row((ListView) wishlist.findViewById(R.id.categorylist), 1).findViewById(R.id.wishlistdelete).performClick();
        idle();

        // The delete restarts the wishlist screen, so the new instance is the one read.
        WishlistActivity reloaded = follow(wishlist, WishlistActivity.class);
        assertEquals("(1 Items)", text(reloaded, R.id.wishlistno));
        assertEquals("Leather Belt",
                ((TextView) row((ListView) reloaded.findViewById(R.id.categorylist), 0).findViewById(R.id.pdtname)).getText().toString());

        // Switches the list to a grid whose only row is product 42.
        reloaded.findViewById(R.id.click).performClick();
        GridView grid = reloaded.findViewById(R.id.categorygrid);
        assertEquals("", ((TextView) row(grid, 0).findViewById(R.id.offer)).getText().toString());
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent next = shadowOf(reloaded).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped product reaches the details screen through the shared application field.
        assertEquals("42", ((Model) RuntimeEnvironment.getApplication()).productid);

        // a delete that gets no reply, after the one above, fails
        store.Store.offline = true;
        row(grid, 0).findViewById(R.id.wishlistdelete).performClick();
        idle();
        assertEquals("Deletion Failed", alertMessage());
        // After the failed delete no new screen may start.
        assertNull(shadowOf(reloaded).getNextStartedActivity());
    }

    @Test
    public void twoQuickDeletesEachDeleteTheirOwnRow() throws Exception {
        String session = session();
        new ServiceHandler().makeServiceCall1(configureURLS.URLWishlistAdd + "42", ServiceHandler.POST, "456", session);
        new ServiceHandler().makeServiceCall1(configureURLS.URLWishlistAdd + "47", ServiceHandler.POST, "456", session);
        WishlistActivity wishlist = open(WishlistActivity.class);
        ListView list = (ListView) wishlist.findViewById(R.id.categorylist);

        // both taps land before either task runs
        List<Runnable> waiting = new ArrayList<Runnable>();
        // From here on tasks are only collected, so both taps are queued before either delete
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        row(list, 0).findViewById(R.id.wishlistdelete).performClick();
        row(list, 1).findViewById(R.id.wishlistdelete).performClick();
        // Tasks run in tap order; the wishlist ends empty only if each task kept the product of
        // its own row.
        for (Runnable task : waiting) {
            task.run();
        }
        idle();
        assertEquals(0, new JSONObject(new ServiceHandler().makeServiceCall1(configureURLS.URLWishlistDetails, ServiceHandler.GET, "456", session))
                .getJSONObject("data").getJSONArray("products").length());
    }

    @Test
    public void wishlistLeftBeforeItsListArrivesShowsNoDialog() {
        session();
        List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Set up with its list fetch held.
        WishlistActivity wishlist = Robolectric.buildActivity(WishlistActivity.class).setup().get();
        // Leaves the wishlist before the held list fetch runs; finishing that fetch afterwards
        // must show no dialog.
        wishlist.findViewById(android.R.id.icon2).performClick();
        held.get(0).run();
        idle();
        assertNull(alertMessage());
    }

    @Test
    public void cartOfTwoLosesOneRowAndItsTotal() {
        String session = session();
        addToCart(session, "42");
        addToCart(session, "47");

        // Rows are listed in the order added, so row 0 is product 42.
        CartListActivity cart = open(CartListActivity.class);
        assertEquals("(2 Items)", text(cart, R.id.cartno));
        assertEquals("AED 120.00", text(cart, R.id.total_amt));
        // A fresh session has no address at the store, so the screen shows its no-address text.
        assertEquals("No shipping address found", text(cart, R.id.addresss));
        row((ListView) cart.findViewById(R.id.cart_list), 0).findViewById(R.id.remove).performClick();
        idle();

        CartListActivity after = follow(cart, CartListActivity.class);
        assertEquals("(1 Items)", text(after, R.id.cartno));
        // Removing product 42 drops the amount from 120.00 to 60.00, so its line was worth 60.00.
        assertEquals("AED 60.00", text(after, R.id.total_amt));
        assertEquals("Canvas Tote Bag",
                ((TextView) row((ListView) after.findViewById(R.id.cart_list), 0).findViewById(R.id.pdtname)).getText().toString());
    }

    @Test
    public void cartThatGetsNoReplyShowsNoEarlierCart() {
        addToCart(session(), "42");
        // Opened once online, so an earlier cart was shown; the offline open after it must not
        // reuse that cart.
        open(CartListActivity.class);
        store.Store.offline = true;
        CartListActivity cart = open(CartListActivity.class);
        assertEquals("Cart is empty !", alertMessage());
        // The saved count is reset to 0 instead of keeping the count from the earlier open.
        assertEquals("0", appManager(cart).getcartcount());

        store.Store.offline = false;
        open(CartListActivity.class);
        store.Store.offline = true;
        ((Model) RuntimeEnvironment.getApplication()).modelcart = "1";
        cart = open(CartListActivity.class);
        assertEquals("No products found", alertMessage());
        assertEquals("0", appManager(cart).getcartcount());
    }

    @Test
    public void emptiedCartSaysNoProductsFound() {
        addToCart(session(), "42");

        CartListActivity cart = open(CartListActivity.class);
        row((ListView) cart.findViewById(R.id.cart_list), 0).findViewById(R.id.remove).performClick();
        idle();

        CartListActivity after = follow(cart, CartListActivity.class);
        assertEquals("No products found", alertMessage());
        assertEquals("0", appManager(after).getcartcount());
        // The store answers an empty cart with success false, which shows that the remove reached
        // it.
        assertTrue(new ServiceHandler().makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.GET, "456", appManager(after).getSession())
                .contains("\"success\":\"false\""));
    }
}
