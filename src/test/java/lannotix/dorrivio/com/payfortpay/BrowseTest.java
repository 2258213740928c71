package lannotix.dorrivio.com.payfortpay;

import static lannotix.dorrivio.com.payfortpay.StartTest.store;
import static lannotix.dorrivio.com.payfortpay.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Browsing from Home: categories, the listing's paging, sort and grid, search, terms and rate. */
public class BrowseTest extends AppTest {

    @Test
    public void drawerAndStripOpenTheCategoryListingWhichPagesOnScroll() throws Exception {
        HomeActivity home = home();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);

        // a sub-category: the group opens on a tap on its row, then its child is tapped
        int clothing = group(drawer, "Clothing");
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(clothing)));
        tapRow(drawer, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(clothing, 1)));
        assertEquals(pages("&category=27", 1), shown(follow(home, ProductListingActivity.class)));

        // a category without sub-categories: a tap on its name
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group(drawer, "Books")));
        drawer.getChildAt(flat - drawer.getFirstVisiblePosition()).findViewById(android.support.design.R.id.title).performClick();
        assertEquals(pages("&category=33", 1), shown(follow(home, ProductListingActivity.class)));

        // the category strip
        ViewGroup strip = (ViewGroup) ((ListView) home.findViewById(R.id.menu_list)).getChildAt(0).findViewById(R.id.linearLayout1);
        int electronics = -1;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).contains("Electronics")) {
                electronics = i;
            }
        }
        strip.getChildAt(electronics).performClick();
        ProductListingActivity listing = follow(home, ProductListingActivity.class);
        assertEquals(pages("&category=18", 1), shown(listing));

        // scrolling to the end brings the next page
        // TODO
    }

    private HomeActivity home() {
        return follow(open(SplashActivity.class), HomeActivity.class);
    }

    private static int group(ExpandableListView drawer, String name) {
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(drawer.getExpandableListAdapter().getGroup(i))) {
                return i;
            }
        }
        throw new AssertionError("no drawer group " + name);
    }

    /** A tap on a list row (not on a view inside it that takes clicks). */
    private static void tapRow(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on screen", row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        layout(list);
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Product names of the listing's rows, in order, as its list shows them. */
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

    /** The store's own product names for the given query, pages 1 to last. */
    private static List<String> pages(String query, int last) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int page = 1; page <= last; page++) {
            JSONArray data = store(configureURLS.BASE + "product/products" + query + "&limit=10&page=" + page, null).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                names.add(data.getJSONObject(i).getString("name"));
            }
        }
        return names;
    }
}
