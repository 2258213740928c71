/*
 * Opens Home from the launcher and compares what it shows with what the store serves for the same
 * session: drawer groups and children, banner count, and featured and best-selling product names.
 * Expected values are fetched from the store at run time instead of being written into the test,
 * so the checks follow whatever data the store loaded. A guest session is assumed, giving the
 * guest greeting and zero orders.
 */
package lannotix.dorrivio.com.payfortpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The start: from the launcher, Home shows the store's categories, banners and product rows. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithTheStoresCategoriesBannersAndProducts() throws Exception {
        HomeActivity home = follow(open(SplashActivity.class), HomeActivity.class);
        String session = appManager(home).getSession();
        // An empty session would mean the launcher never got one from the store.
        assertTrue("a store session is saved", session.length() > 0);

        JSONArray categories = store(configureURLS.URLCategories, session).getJSONArray("data");
        ExpandableListAdapter drawer = ((ExpandableListView) home.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        assertEquals(categories.length(), drawer.getGroupCount());
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            assertEquals(category.getString("name"), drawer.getGroup(i));
            // The store sends categories as JSON null for a category with no children, and
            // optJSONArray then gives null, so zero children are expected.
            JSONArray children = category.optJSONArray("categories");
            assertEquals(children == null ? 0 : children.length(), drawer.getChildrenCount(i));
            for (int k = 0; children != null && k < children.length(); k++) {
                assertEquals(children.getJSONObject(k).getString("name"), drawer.getChild(i, k));
            }
        }

        JSONArray banners = store(configureURLS.URLbanner, session).getJSONArray("data").getJSONObject(0).getJSONArray("banners");
        ViewPager pager = (ViewPager) home.findViewById(R.id.top_banner1);
        assertEquals(banners.length(), pager.getAdapter().getCount());

        // Only membership is checked, because the collected texts also include prices and other
        // labels.
        List<String> featured = texts(home.findViewById(R.id.home_list));
        // Featured products sit in the first element of a data array, while best sellers sit
        // directly in a data object.
        JSONArray featuredProducts = store(configureURLS.URLDetailsfeatured, session).getJSONArray("data").getJSONObject(0).getJSONArray("products");
        for (int i = 0; i < featuredProducts.length(); i++) {
            assertTrue(featured.contains(featuredProducts.getJSONObject(i).getString("name")));
        }
        List<String> bestsellers = texts(home.findViewById(R.id.home_list1));
        JSONArray bestProducts = store(configureURLS.URLBestSellers, session).getJSONObject("data").getJSONArray("products");
        for (int i = 0; i < bestProducts.length(); i++) {
            assertTrue(bestsellers.contains(bestProducts.getJSONObject(i).getString("name")));
        }
        assertEquals("Welcome Guest", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("0 Orders", ((TextView) home.findViewById(R.id.user_orders)).getText().toString());
    }

    static JSONObject store(String url, String session) throws Exception {
        // Uses the app's session, so the store answers as it did to the app.
        return new JSONObject(new ServiceHandler().makeServiceCall1(url, ServiceHandler.GET, "456", session));
    }

    /** The texts a person sees in a view and the views inside it. */
    static List<String> texts(View view) {
        // Collects every visible TextView text depth-first, keeping empty ones, unlike printTexts
        // in StartApp.
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
