/*
 * Drives the product screen on a store session that the launcher created, and checks the chosen
 * colour and size by reading the cart back from the store rather than from the screen. For the
 * colour fetch, background tasks are held in a list by overriding the AsyncTask executor. The test
 * then runs each task by hand, switching the store offline or destroying the screen in between.
 * The wishlist case relies on the store refusing a second add of the same product.
 */
package lannotix.dorrivio.com.payfortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Product details against the store stand-in: options into the cart, the colour fetch, and the wishlist refusal. */
public class ProductDetailsTest extends AppTest {

    /** Opens the app as a person would (the launcher gets the session), then the product. */
    private static ProductDetailsActivity openProduct(String id) {
        SplashActivity splash = open(SplashActivity.class);
        ((Model) splash.getApplicationContext()).productid = id;
        return open(ProductDetailsActivity.class);
    }

    @Test
    public void colourAndSizeGoIntoTheCart() throws Exception {
        // Oxford Shirt: Colour Red/Blue/Black, Size S/M/L.
        ProductDetailsActivity details = openProduct("40");
        assertEquals("Oxford Shirt", ((TextView) details.findViewById(R.id.pdtname)).getText().toString());

        ((Spinner) details.findViewById(R.id.spinner)).setSelection(1);
        idle();
        RadioGroup sizes = (RadioGroup) details.findViewById(R.id.radiogroup);
        ((RadioButton) sizes.getChildAt(2)).performClick();
        details.findViewById(R.id.addcart).performClick();
        idle();

        // Uses the app's own session, so the one row found is the row that the add-to-cart tap
        // stored.
        String reply = new ServiceHandler().makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.GET, "456",
                appManager(details).getSession());
        JSONArray rows = new JSONObject(reply).getJSONObject("data").getJSONArray("products");
        assertEquals(1, rows.length());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("40", row.getString("product_id"));
        // Colour comes before size because the store orders a row's options by option id, and for
        // product 40 Colour is 401 and Size is 402.
        JSONArray options = row.getJSONArray("option");
        assertEquals(2, options.length());
        assertEquals("Blue", options.getJSONObject(0).getString("value"));
        assertEquals("L", options.getJSONObject(1).getString("value"));
        assertEquals("1", ((TextView) details.findViewById(android.R.id.text2)).getText().toString());
        assertEquals("1", appManager(details).getcartcount());
    }

    /** Opens the product with background tasks held; runs the details fetch and shows its result. */
    private static ActivityController<ProductDetailsActivity> openHeld(String id, List<Runnable> held) {
        ((Model) RuntimeEnvironment.getApplication()).productid = id;
        // From here on every AsyncTask goes into held instead of running, so the test decides when
        // each fetch happens.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<ProductDetailsActivity> details = Robolectric.buildActivity(ProductDetailsActivity.class).setup();
        // The first held task is the details fetch; once it runs and the looper idles, the next
        // task held is the one the callers treat as the colour fetch.
        held.remove(0).run();
        idle();
        return details;
    }

    @Test
    public void colourFetchWithNoReplyFillsNoSpinnerAndOneEndingAfterTheScreenClosedIsDropped() {
        // Opened only so that the launcher leaves a store session for the held screens below.
        openProduct("40");
        List<Runnable> held = new ArrayList<Runnable>();
        ActivityController<ProductDetailsActivity> details = openHeld("45", held);
        // The colour fetch now gets no reply at all, and the spinner must be left without an
        // adapter.
        store.Store.offline = true;
        held.remove(0).run();
        idle();
        assertNull(((Spinner) details.get().findViewById(R.id.spinner)).getAdapter());

        store.Store.offline = false;
        details = openHeld("40", held);
        // The screen is destroyed before its colour fetch finishes; the test passes only if
        // running that task afterwards throws nothing.
        details.pause().stop().destroy();
        held.remove(0).run();
        idle();
    }

    @Test
    public void productAlreadyInWishlistIsRefused() {
        ProductDetailsActivity details = openProduct("45");
        details.findViewById(R.id.addwishlist).performClick();
        idle();
        assertEquals("Product is added to wishlist", ShadowToast.getTextOfLatestToast());
        // Product 45 is already in this session's wishlist after the first tap, so the store
        // refuses the second add.
        details.findViewById(R.id.addwishlist).performClick();
        idle();
        assertEquals("This Product is already exists in wishlist", ShadowToast.getTextOfLatestToast());
    }
}
