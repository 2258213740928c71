/*
 * Robolectric tests that drive the app from the splash into Home, then through the drawer,
 * category strip, View All listing, sort dialog, grid switch, search, terms page and menu rows.
 * Expected names come from the same URLs the app calls, fetched through StartTest.store by the
 * pages helper, so each assertion compares the screen with the server's own data. The helpers find
 * drawer groups by name, lay out views so list children exist, tap rows through performItemClick,
 * and read product names from whichever of list or grid is visible. Some tests set Store.offline
 * so requests get no reply.
 */
package lannotix.dorrivio.com.payfortpay;

import static lannotix.dorrivio.com.payfortpay.StartTest.store;
import static lannotix.dorrivio.com.payfortpay.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Browsing from Home: categories, the listing's paging, sort and grid, search, terms and rate. */
public class BrowseTest extends AppTest {

    @Test
    public void drawerAndStripOpenTheCategoryListingWhichPagesOnScroll() throws Exception {
        HomeActivity home = home();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);

        // a category without sub-categories: a tap on its name
        int books = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group(drawer, "Books")));
        drawer.getChildAt(books - drawer.getFirstVisiblePosition()).findViewById(R.id.title).performClick();
        ProductListingActivity listing = follow(home, ProductListingActivity.class);
        List<String> before = shown(listing);
        // Pages hold 10 products, so the shown count gives how many pages loaded; for example, 20
        // names means pages 1 and 2.
        assertEquals(pages("&category=33", before.size() / 10), before);
        // the sort dialog closed without a choice leaves the paging on the category
        listing.findViewById(R.id.lieartwo).performClick();
        // Cancelling without a choice must keep the next page on "&category=33" rather than
        // switching to an unfiltered or sorted query.
        ShadowDialog.getLatestDialog().cancel();
        ListView list = (ListView) listing.findViewById(R.id.categorylist);
        // Scrolls one row at a time, up to 60 steps, until the list grows; exactly one more page
        // is expected.
        for (int i = 0; i < 60 && shown(listing).size() == before.size(); i++) {
            list.scrollListBy(list.getChildAt(0).getHeight());
            idle();
        }
        assertEquals(pages("&category=33", before.size() / 10 + 1), shown(listing));

        // a sub-category: a tap on the group's row opens it, then a tap on the child
        int clothing = group(drawer, "Clothing");
        // The first tap expands Clothing, and the second taps its child at index 1.
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(clothing)));
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(clothing, 1)));
        assertEquals(pages("&category=27", 1), shown(follow(home, ProductListingActivity.class)));

        // the category strip
        ViewGroup strip = (ViewGroup) ((ListView) home.findViewById(R.id.menu_list)).getChildAt(0).findViewById(R.id.linearLayout1);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).contains("Electronics")) {
                strip.getChildAt(i).performClick();
            }
        }
        assertEquals(pages("&category=18", 1), shown(follow(home, ProductListingActivity.class)));
    }

    /** Home with a count of the group-head hook's calls. */
    public static class CountingHome extends HomeActivity {
        int heads;

        @Override
        public void setOnGroupHeadClickListener(ExpandableListView parent, View v, int groupPosition, long id) {
            heads++;
            super.setOnGroupHeadClickListener(parent, v, groupPosition, id);
        }
    }

    @Test
    public void drawerKeepsOneGroupOpenAndATapWhileOneIsOpenReachesTheHookEvenWithASecondHome() {
        // The splash runs first, so the session and categories are loaded before either Home
        // opens. A second Home is then opened, and the test checks that the first one still gets
        // its own hook calls.
        follow(open(SplashActivity.class), HomeActivity.class);
        CountingHome first = open(CountingHome.class);
        open(HomeActivity.class);
        ExpandableListView drawer = (ExpandableListView) first.findViewById(R.id.left_drawer);
        int clothing = group(drawer, "Clothing");
        int electronics = group(drawer, "Electronics");
        // With no group open, the tap only expands Clothing and the hook is not called.
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(clothing)));
        assertEquals(0, first.heads);
        // A tap while Clothing is open reaches the hook once, opens Electronics and closes
        // Clothing.
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(electronics)));
        assertEquals(1, first.heads);
        assertTrue(drawer.isGroupExpanded(electronics));
        assertFalse(drawer.isGroupExpanded(clothing));
    }

    @Test
    public void viewAllPagesOnlyOnAScrollToTheEndAndOneAtATime() throws Exception {
        HomeActivity home = home();
        viewAll(home, R.id.home_list1).performClick();
        ProductListingActivity listing = follow(home, ProductListingActivity.class);
        assertEquals(pages("", 1), shown(listing));

        // page loads are held until the list has had another frame at its end
        List<Runnable> held = new ArrayList<Runnable>();
        // Page loads are collected here instead of being run, so the test controls when they
        // finish.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ListView list = (ListView) listing.findViewById(R.id.categorylist);
        for (int i = 0; i < 60 && held.isEmpty(); i++) {
            list.scrollListBy(list.getChildAt(0).getHeight());
            idle();
        }
        // The listing's own scroll listener is called again at the end position, standing for one
        // more frame. Seeing exactly page 2 afterwards shows that the extra call queued no second
        // load.
        AbsListView.OnScrollListener scrolls = ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolls.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        for (Runnable load : held) {
            load.run();
        }
        idle();
        assertEquals(pages("", 2), shown(listing));
    }

    @Test
    public void listingsWithNoReplySayNoProductsFoundAndAPageWithNoReplyAddsNothing() throws Exception {
        HomeActivity home = home();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);
        View books = drawer.getChildAt(drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group(drawer, "Books")))
                - drawer.getFirstVisiblePosition()).findViewById(R.id.title);

        // the first listing load of the run gets no reply
        ProductListingActivity.parserResp = null;
        store.Store.offline = true;
        viewAll(home, R.id.home_list1).performClick();
        follow(home, ProductListingActivity.class);
        // A first listing with no reply says "No products found"; a failed category after a
        // successful one says "No products found!!".
        assertEquals("No products found", alertMessage());

        // a category after one that loaded
        store.Store.offline = false;
        books.performClick();
        ProductListingActivity listing = follow(home, ProductListingActivity.class);
        List<String> loaded = shown(listing);
        store.Store.offline = true;
        books.performClick();
        follow(home, ProductListingActivity.class);
        assertEquals("No products found!!", alertMessage());

        // the next page of the category that loaded
        ListView list = (ListView) listing.findViewById(R.id.categorylist);
        // Scrolls to the last row with the store offline; a page with no reply must leave the
        // loaded names unchanged.
        for (int i = 0; i < 60 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getChildAt(0).getHeight());
            idle();
        }
        assertEquals(loaded, shown(listing));
    }

    @Test
    public void viewAllSortsFiveWaysSwitchesToTheGridAndTheHeartAddsToTheWishlist() throws Exception {
        HomeActivity home = home();
        viewAll(home, R.id.home_list1).performClick();
        ProductListingActivity listing = follow(home, ProductListingActivity.class);
        assertEquals(pages("", 1), shown(listing).subList(0, 10));

        // The five sort rows of the dialog and the query each must produce, paired by index.
        int[] choices = {R.id.pricect, R.id.pricect1, R.id.ratingct, R.id.naemct, R.id.namect1};
        String[] orders = {"&sort=p.price&order=DESC", "&sort=p.price&order=ASC", "&sort=p.rating&order=DESC",
                "&sort=pd.name&order=ASC", "&sort=pd.name&order=DESC"};
        for (int i = 0; i < choices.length; i++) {
            listing.findViewById(R.id.lieartwo).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            idle();
            assertEquals(orders[i], pages(orders[i], 1), shown(listing));
        }

        List<String> list = shown(listing);
        // R.id.click toggles between list and grid; the grid starts with the list's names in the
        // same order.
        listing.findViewById(R.id.click).performClick();
        idle();
        AbsListView grid = (AbsListView) listing.findViewById(R.id.categorygrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, listing.findViewById(R.id.categorylist).getVisibility());
        assertEquals(list, shown(listing).subList(0, list.size()));

        layout(grid);
        // The heart on grid item 1 must add exactly that product, as shown by the store's wishlist
        // for the app's session.
        grid.getChildAt(1).findViewById(R.id.wishlistadd).performClick();
        idle();
        assertEquals("Product is added to wishlist", ShadowToast.getTextOfLatestToast());
        JSONArray wishlist = store(configureURLS.URLWishlistDetails, appManager(home).getSession())
                .getJSONObject("data").getJSONArray("products");
        assertEquals(1, wishlist.length());
        assertEquals(list.get(1), wishlist.getJSONObject(0).getString("name"));

        // a sort while the grid shows sorts the grid, and List still switches back
        listing.findViewById(R.id.lieartwo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pricect1).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(pages(orders[1], 1), shown(listing).subList(0, 10));
        listing.findViewById(R.id.click).performClick();
        assertEquals(View.VISIBLE, listing.findViewById(R.id.categorylist).getVisibility());
        assertEquals(pages(orders[1], 1), shown(listing).subList(0, 10));
    }

    /**
     * As text, "100.00" would sort before "9.00". The comparator must order by amount, giving
     * 9.00, 45.00, 100.00. reverseOrder uses the items' natural ordering, so that ordering must
     * also be by amount for 100.00 to come first.
     */
    @Test
    public void priceOrderComparesAmountsNotText() {
        List<CopyOfProductListItems> items = new ArrayList<CopyOfProductListItems>();
        for (String price : new String[] {"100.00", "9.00", "45.00"}) {
            CopyOfProductListItems item = new CopyOfProductListItems();
            item.setproductprice(price);
            items.add(item);
        }
        Collections.sort(items, CopyOfProductListItems.COMPARE_BY_price);
        assertEquals("9.00", items.get(0).getproductprice());
        assertEquals("100.00", items.get(2).getproductprice());
        Collections.sort(items, Collections.reverseOrder());
        assertEquals("100.00", items.get(0).getproductprice());
    }

    @Test
    public void searchListsMatchesOpensTheOneTappedAndAfterAMissSaysOnlySorry() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.edt_search).performClick();
        EditText query = (EditText) home.findViewById(R.id.edt_searchtool);
        TextView message = (TextView) home.findViewById(R.id.searchtest);

        query.setText("laptop");
        // Fires the search action as the keyboard would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView results = (ListView) home.findViewById(R.id.list_search);
        JSONArray found = store(configureURLS.URLSearchList + "laptop", null).getJSONArray("data");
        assertEquals(View.VISIBLE, results.getVisibility());
        layout(results);
        assertEquals(found.length(), results.getChildCount());
        for (int i = 0; i < found.length(); i++) {
            assertEquals(found.getJSONObject(i).getString("name"), texts(results.getChildAt(i)).get(0));
        }

        tapRow(results, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's id must be in Model.productid before ProductDetailsActivity reads it.
        assertEquals(found.getJSONObject(1).getString("id"), ((Model) home.getApplication()).productid);

        // a search with no reply does not show the last results again
        store.Store.offline = true;
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Sorry no results found for 'laptop'", message.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
        store.Store.offline = false;

        query.setText("blue moon");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Sorry no results found for 'blue moon'", message.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void termsFromHomeShowsTheTermsAndBackReturnsHomeKeepingTheAddressId() {
        HomeActivity home = home();
        // The address id is saved before the round trip through the terms page and checked after
        // it.
        appManager(home).saveUseraddressid("7");
        shadowOf(home).clickMenuItem(R.id.terms);
        TermsAndConditions terms = follow(home, TermsAndConditions.class);
        String shown = shadowOf((WebView) terms.findViewById(R.id.textreading)).getLastLoadDataWithBaseURL().data;
        // The first 40 characters of the terms string must reach the WebView, wrapped in a
        // justified body style.
        assertTrue(shown, shown.contains(terms.getString(R.string.dataterms).substring(0, 40)));
        assertTrue(shown, shown.contains("<body style=\"text-align:justify;"));

        terms.findViewById(android.R.id.icon2).performClick();
        follow(terms, HomeActivity.class);
        assertEquals("7", appManager(home).getUseraddressid());
    }

    @Test
    public void menuRowsOpenLoginAndWishlistAndRateOpensTheStoreAppOrElseTheWebPage() {
        HomeActivity home = home();
        // With activity checking on, an intent that nothing resolves fails, so the web link gets a
        // registered viewer.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.Viewer";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, viewer);

        int[] rows = {R.id.lay1, R.id.lay2, R.id.lay3};
        // null marks the third row, which is expected to open the web page of the app instead of a
        // screen.
        String[] opened = {LoginActivity.class.getName(), WishlistActivity.class.getName(), null};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(R.id.menu_icon).performClick();
            assertEquals(View.VISIBLE, home.findViewById(rows[i]).getVisibility());
            home.findViewById(rows[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (opened[i] != null) {
                assertEquals(opened[i], next.getComponent().getClassName());
            } else {
                assertEquals(web.getData(), next.getData());
            }
        }

        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        // with a store app that answers the market link, Rate opens it
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.getPackageName()));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, viewer);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    private HomeActivity home() {
        return follow(open(SplashActivity.class), HomeActivity.class);
    }

    /**
     * The View All control sits in the first row of the given Home list.
     */
    private static View viewAll(HomeActivity home, int row) {
        return ((ListView) home.findViewById(row)).getChildAt(0).findViewById(R.id.view_all);
    }

    /**
     * Drawer groups are matched by their name, since the adapter's group objects are compared with
     * the string.
     */
    private static int group(ExpandableListView drawer, String name) {
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(drawer.getExpandableListAdapter().getGroup(i))) {
                return i;
            }
        }
        throw new AssertionError("no drawer group " + name);
    }

    /** A tap on a list row, not on a view inside it that takes clicks. */
    private static void tapRow(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on screen", row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        layout(list);
    }

    /**
     * Measures the root at exactly its current size and lays it out again, because no frame passes
     * in these tests unless forced.
     */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Product names of the listing's rows, in order, in the list or grid that is shown. */
    private static List<String> shown(ProductListingActivity listing) {
        AbsListView list = (AbsListView) listing.findViewById(R.id.categorylist);
        if (list.getVisibility() != View.VISIBLE) {
            list = (AbsListView) listing.findViewById(R.id.categorygrid);
        }
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.pdtname) != null) {
                names.add(((TextView) row.findViewById(R.id.pdtname)).getText().toString());
            }
        }
        return names;
    }

    /** The store's own product names for the query, pages 1 to last. */
    private static List<String> pages(String query, int last) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int page = 1; page <= last; page++) {
            JSONArray data = store(configureURLS.URLDetails + page + query, null).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                names.add(data.getJSONObject(i).getString("name"));
            }
        }
        return names;
    }
}
