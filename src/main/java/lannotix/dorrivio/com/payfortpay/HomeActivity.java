/*
 * Drives the store's home screen. On first load, chosen by model.initialclassid being "1", it
 * fetches best sellers, featured products, countries and banners through ServiceHandler and
 * Parser. On later loads it rebuilds the same views from the lists Parser already holds. A
 * successful banner load sets initialclassid to "2", fills the banner ViewPager and chains the
 * order-count and payment-address requests. A dropdown menu, toggled by menuIcon and the slide
 * flag and closed by many other taps, leads to login or logout, the wishlist and the store
 * listing, while a search panel sends the typed word to the server and lists matches whose clicks
 * open product details. A Google API client with the Plus API is connected in onStart,
 * disconnected in onStop and reset on logout.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AllCategories;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.SortedCategories;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.AutoCompleteAdapter;
import com.dorrivio.amri.adapter.HomeListAdapter;
import com.dorrivio.amri.adapter.ListAdapter;
import com.dorrivio.amri.adapter.ListAdapter1;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SliderBaseActivity, from which drawerLayout and the slider callbacks below come. Listens
 * to the slide_up and slide_down view animations, Google API connection events and the people-load
 * result; the animation and result callbacks are left empty.
 */
public class HomeActivity extends SliderBaseActivity implements Animation.AnimationListener ,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>
{
    private ListView listview1, listview2;
    /**
     * Group and child positions of the last drawer sub-category tapped. They are static and
     * public, so they outlive this activity and can be read elsewhere; they are written only in
     * setOnChildItemClickListener.
     */
    public static int mSliderGroupPosition = 0;
    public static int mSliderChildPosition;
    private String subCategoryName;
    private ListView listview;
    ListView searchlist;
    /**
     * Static list of id and name pairs built from Parser.getProdctList in setup's cached branch.
     * Search-list clicks fall back to it when Result is empty, and getWords matches against it.
     */
    static ArrayList<AllCategories> categories;
    static ArrayList<SortedCategories> sortedcategories = new ArrayList<SortedCategories>();
    SortedCategories sortedlists;
    AllCategories alllist;
    Context context;
    ConnectionDetector cd;
    /**
     * Static result holders shared by every task here. Most tasks write parserResp and return it,
     * while Asycbanner and AsycLogout write parserResp1, return null and read the field back in
     * onPostExecute. Each doInBackground nulls its field first, so a failed request leaves null
     * rather than an earlier task's "true".
     */
    static String parserResp, parserResp1;
    /**
     * Asset paths for tf2 (fontpath2) and tf1 (fontpath1), which setup applies to the header, menu
     * and search texts.
     */
    String fontpath2 = "Calibri Bold.ttf";
    String fontpath1 = "Calibri.ttf";
    private TextView txt_cartno, username, mEdtsearch;
    ActionBar action;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private RelativeLayout mMainCt;
    private LinearLayout mHeadersearch;
    private ImageView imageview1, menuIcon, imageview2, imageview3, imageview4, imageview5, img_backbtn;
    private TextView searchtest;
    private RelativeLayout viewpgercont, mSearchlistct;
    private RelativeLayout wishlistClick;
    private Toolbar mToolbar;
    private EditText edtSearchTool, edtSeach;
    private MenuItem mSearchAction;
    private boolean isSearchOpened = false;
    FrameLayout progresframe, menucontainer, outerlayout;
    ProgressWheel pgwheel;
    String[] productnames, prodctid, searchresult, name, cuisine;
    /**
     * Set by the first Back press and cleared by a Handler 2000 ms later; a second press while it
     * is true leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    CirclePageIndicator mIndicator;
    ViewPager viewPager;
    ImageView loginimg, wishlistimg, rateimg, ordersimg, helpimg;
    TextView logintxt, wishlisttxt, rateapptxt, orderstxt, helptxt, oders;
    AppManager mAppmanager;
    RelativeLayout mainlayout, layoutone, layouttwo, layoutthree, layoutfour, layoutfive, layoutsix, sliding;
    LinearLayout mainct;
    Typeface tf1, tf2;
    private ArrayList<CopyOfProductListItems> list;
    List<AllCategories> searchResult;

 /**
  * Application-wide state reached by casting the application context. It carries ids such as
  * initialclassid, productid, classid and sproductid between this screen and the ones it opens.
  */
 Model model;
    private Boolean mIsSubcategory = false;
    String[] restaurant = {"Featured", "Best Sellers"};
    String[] location = {"Edappally,Cochin", "LuLu Mall,Cochin"};
    String[] service = {"CASUAL DINING", "FINE DINING"};
    String[] rating = {"4.1", "3.5"};

    Animation animSlideDown, animSlideUp;
    /**
     * True while the dropdown menu is hidden. menuIcon reads it to choose slide_down or slide_up,
     * and every close path sets it back to true so the next icon tap opens the menu.
     */
    public boolean slide = true;
    RelativeLayout viewProfile;
    GoogleApiClient mGoogleApiClient;
    boolean mSignInClicked;
    /**
     * Last word submitted from edtSearchTool; AsySectionSearch puts it into the request URL and
     * into the no-results message.
     */
    String searchword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView is not called in this class, so the layout must already be in place once
        // super.onCreate returns for setup's findViewById calls to find anything.
        super.onCreate(savedInstanceState);
        // AppManager supplies the session, user id, names and cart count read throughout the
        // screen.
        mAppmanager = AppManager.getInstance(this);

        System.out.println("jjjjj====" + mAppmanager.getSession());


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, so the options menu's items appear on it;
        // the title is hidden right after.
        setSupportActionBar(mToolbar);

        action = getSupportActionBar();


        action.setDisplayShowTitleEnabled(false);

        // The cast succeeds only when the application object is a Model; otherwise onCreate throws
        // ClassCastException.
        model = (Model) getApplicationContext();

        // Initializing google plus api client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE).build();

        // setup reads and writes model fields, so the cast above must come first.
        setup();
        // Empties the search results so that, until a search succeeds, search-list clicks fall
        // back to categories.
        Result.clear();
    }

    /**
     * Finds every view, applies fonts, loads data either from the network or from Parser's cached
     * lists, and wires all listeners. It is called once from onCreate. context is assigned near
     * the end, before any click can be delivered, and the rate handlers rely on that.
     */
    public void setup() {

        // Both typefaces are created once here and reused for all the texts below.
        tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
        tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
        username = (TextView) findViewById(R.id.user_name);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        progresframe = (FrameLayout) findViewById(R.id.lay_frame);

        // The cart count view uses the framework id text2, not an app id. Its text is set when the
        // flip animation ends.
        txt_cartno = (TextView) findViewById(android.R.id.text2);
        searchtest = (TextView) findViewById(R.id.searchtest);

        mEdtsearch = (TextView) findViewById(R.id.edt_search);
        edtSearchTool = (EditText) findViewById(R.id.edt_searchtool);
        mHeadersearch = (LinearLayout) findViewById(R.id.searchbar);
        mMainCt = (RelativeLayout) findViewById(R.id.main_container);
        viewProfile = (RelativeLayout) findViewById(R.id.personalize);
        viewpgercont = (RelativeLayout) findViewById(R.id.viewpager_cct);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);

        listview = (ListView) findViewById(R.id.home_list);
        listview1 = (ListView) findViewById(R.id.home_list1);
        listview2 = (ListView) findViewById(R.id.menu_list);

        oders = (TextView) findViewById(R.id.user_orders);
        mSearchlistct = (RelativeLayout) findViewById(R.id.search_container);
        searchlist = (ListView) findViewById(R.id.list_search);
        img_backbtn = (ImageView) findViewById(R.id.back_button);

        viewPager = (ViewPager) findViewById(R.id.top_banner1);
        menucontainer = (FrameLayout) findViewById(R.id.menu_ct);
        loginimg = (ImageView) findViewById(R.id.loginimage);
        wishlistimg = (ImageView) findViewById(R.id.wishlistimage);
        rateimg = (ImageView) findViewById(R.id.ratetheappimage);
        ordersimg = (ImageView) findViewById(R.id.ordersimage);
        helpimg = (ImageView) findViewById(R.id.helpimage);


        mainlayout = (RelativeLayout) findViewById(R.id.mainly_ct);
        logintxt = (TextView) findViewById(R.id.login_text);
        wishlisttxt = (TextView) findViewById(R.id.wishlisttext);
        rateapptxt = (TextView) findViewById(R.id.ratetheapptext);
        orderstxt = (TextView) findViewById(R.id.ordertext);
        helptxt = (TextView) findViewById(R.id.helptext);

        layoutone = (RelativeLayout) findViewById(R.id.lay1);
        layouttwo = (RelativeLayout) findViewById(R.id.lay2);
        layoutthree = (RelativeLayout) findViewById(R.id.lay3);
        layoutfour = (RelativeLayout) findViewById(R.id.lay4);
        layoutfive = (RelativeLayout) findViewById(R.id.lay5);
        layoutsix = (RelativeLayout) findViewById(R.id.lay6);


        outerlayout = (FrameLayout) findViewById(R.id.relative);
        sliding = (RelativeLayout) findViewById(R.id.slidingmenu);

        // Clears any checkout id left from an earlier checkout whenever the home screen is built.
        model.checkoutid="";


        username.setTypeface(tf2);
        txt_cartno.setTypeface(tf1);
        mEdtsearch.setTypeface(tf1);

        wishlisttxt.setTypeface(tf1);
        rateapptxt.setTypeface(tf1);
        orderstxt.setTypeface(tf1);
        helptxt.setTypeface(tf1);
        oders.setTypeface(tf2);

        edtSearchTool.setTypeface(tf1);
        searchtest.setTypeface(tf2);
        edtSearchTool.setTypeface(tf1);

        // cd gates the first-load requests and the drawer sub-category navigation.
        cd = new ConnectionDetector(this);
        model.fragment_id = "1";
        // "1" marks the first load, so data comes from the network. Any other value, such as the
        // "2" that Asycbanner writes on success, reuses the lists Parser already holds and sends
        // no product requests.
        if (model.initialclassid.equals("1")) {
            if (cd.isConnectingToInternet()) {
                // Started with execute, these tasks run one after another on AsyncTask's default
                // serial executor: best sellers, then featured, then countries. The banner task is
                // queued later in this method, so it runs after them and their uses of the static
                // result fields do not overlap.
                AsySectionsBS bslist = new AsySectionsBS();
                bslist.execute();
                AsySectionsFeatured featuredplist = new AsySectionsFeatured();
                featuredplist.execute();
                new AsyncCountry().execute();
            } else {
                // alert's Ok also opens LoginActivity, so an offline first load ends at the login
                // screen once the dialog is confirmed.
                alert("No Internet Connection found..Please connect to network");
            }

        } else {

            // Parser reports list availability as a string; only "true" shows the list, and any
            // other value hides it.
            if (Parser.getProdctListfeaturedSize().equals("true")) {
                listview.setVisibility(View.VISIBLE);
                // context holds the application context; the rate handlers later call
                // context.getPackageName on it.
                context = getApplicationContext();
                final ListAdapter listadapter = new ListAdapter(context,
                        HomeActivity.this,
                        Parser.getProdctListfeatured(), 2);
                listview.setAdapter(listadapter);

            } else {
                listview.setVisibility(View.GONE);
            }

            if (Parser.getProdctListBSSize().equals("true")) {
                listview1.setVisibility(View.VISIBLE);
                context = getApplicationContext();
                final ListAdapter1 listadapter1 = new ListAdapter1(context,
                        HomeActivity.this,
                        Parser.getProdctListBS(), 2);
                listview1.setAdapter(listadapter1);

            } else {
                listview1.setVisibility(View.GONE);
            }
        }


        // An empty user id stands for a guest throughout this class. The same test decides menu
        // titles, the profile gate and whether the login entry logs in or out.
        if (mAppmanager.getUserId().equals("")) {
            logintxt.setText("Login");
        } else {
            logintxt.setText("Sign out");
        }

        // Both animations report to this activity, whose AnimationListener methods are empty, so
        // they only play and trigger nothing.
        animSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animSlideDown.setAnimationListener(this);
        animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animSlideUp.setAnimationListener(this);

        ArrayList<AllCategories> words = new ArrayList<AllCategories>();
        // Flips the cart count view for 3000 ms. The count is read from AppManager only when the
        // flip ends, so the number appears after the animation.
        ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater
                .loadAnimator(this, R.animator.flip_from_middle);
        anim1.setTarget(txt_cartno);
        anim1.setDuration(3000);
        anim1.start();
        // The listener is added right after start, but the end callback fires only on a later
        // frame, so it is registered in time.
        anim1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }


            public void onAnimationEnd(Animator animator) {
                txt_cartno.setText(mAppmanager.getcartcount());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        edtSearchTool.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling. Blank input is consumed but sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // searchword must be set before search runs, because AsySectionSearch reads
                    // this field and not the argument passed to search.
                    searchword = edtSearchTool.getText().toString();

                    if (!searchword.equals("")) {
                        search(searchword);
                    }

                    handled = true;
                }


                return handled;
            }
        });


        mSearchlistct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close-menu block shared by most handlers: slide_up plays on sliding, slide
                // becomes true, and sliding, layouts one to five and menucontainer are hidden.
                // layoutsix is not touched by any of these blocks.
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);

                Intent myIntent = new Intent(HomeActivity.this,
                        ProductDetailsActivity.class);
                // finish before startActivity drops this screen from the back stack, so Back from
                // product details does not return here.
                finish();
                startActivity(myIntent);
            }

        });


        // Rate entry: closes the menu and opens this package's store listing.
        layoutthree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);

                menucontainer.setVisibility(View.GONE);

                // context is assigned at the end of setup, before any click can be delivered, so
                // it is set by the time this runs.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the listing as a separate document and keep it out of the
                // history stack, so the store page is not left in this app's task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }


        });

        layoutone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);

                // Guests go to LoginActivity and this screen is kept. Signed-in users are logged
                // out directly, without the confirmation that the options menu asks for.
                if (mAppmanager.getUserId().equals("")) {

                    Intent myIntent = new Intent(HomeActivity.this, LoginActivity.class);

                    startActivity(myIntent);

                } else {

                    // This path sends only the server logout; the Google client is left as it is.
                    AsycLogout logout = new AsycLogout();
                    logout.execute();
                }
            }

        });

        // Wishlist entry: closes the menu and opens WishlistActivity, keeping this screen on the
        // back stack.
        layouttwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
                Intent myIntent = new Intent(HomeActivity.this, WishlistActivity.class);


                startActivity(myIntent);
            }

        });

        // Layouts four, five and six only close the menu; they start nothing.
        layoutfour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);

                menucontainer.setVisibility(View.GONE);
            }

        });

        layoutfive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);

                menucontainer.setVisibility(View.GONE);
            }

        });

        layoutsix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
            }

        });

        // Position i indexes Result while a search has produced entries, and otherwise the static
        // categories list. The chosen id is stored in model.productid before
        // ProductDetailsActivity opens and this screen finishes.
        searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {


                // Result is empty before any search and after a search with no matches. Example:
                // after a search returning three products, tapping row 1 takes the id of
                // Result.get(1).
                if (Result.size() != 0) {

                    model.productid = Result.get(i).getCategoryid();



                    if (Result.size() != 0) {


                        Intent myIntent = new Intent(HomeActivity.this,
                                ProductDetailsActivity.class);
                        finish();
                        startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(HomeActivity.this,
                                ProductDetailsActivity.class);
                        finish();
                        startActivity(myIntent);
                    }
                } else {
                    // Requires categories to hold at least i+1 entries; it is built only in
                    // setup's cached branch.
                    model.productid = categories.get(i).getCategoryid();

                    Intent myIntent = new Intent(HomeActivity.this,
                            ProductDetailsActivity.class);
                    finish();
                    startActivity(myIntent);
                }
            }
        });


        // Any banner page change closes the menu; scrolls and scroll-state changes are ignored.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens search mode: the search bar and list replace the toolbar and main content, and the
        // menu is closed. img_backbtn reverses exactly these visibility changes.
        mEdtsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mHeadersearch.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.GONE);
                mMainCt.setVisibility(View.GONE);
                mSearchlistct.setVisibility(View.VISIBLE);
                searchlist.setVisibility(View.VISIBLE);
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);


            }
        });

        // Toggles the menu on slide: true plays slide_down and shows the menu views, and false
        // runs the close block.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slide == true) {
                    sliding.startAnimation(animSlideDown);
                    slide = false;
                    sliding.setVisibility(View.VISIBLE);
                    layoutone.setVisibility(View.VISIBLE);
                    layouttwo.setVisibility(View.VISIBLE);
                    layoutthree.setVisibility(View.VISIBLE);
                    layoutfour.setVisibility(View.VISIBLE);
                    layoutfive.setVisibility(View.VISIBLE);


                    menucontainer.setVisibility(View.VISIBLE);

                } else {
                    sliding.startAnimation(animSlideUp);
                    slide = true;
                    sliding.setVisibility(View.GONE);
                    layoutone.setVisibility(View.GONE);
                    layouttwo.setVisibility(View.GONE);
                    layoutthree.setVisibility(View.GONE);
                    layoutfour.setVisibility(View.GONE);
                    layoutfive.setVisibility(View.GONE);


                    menucontainer.setVisibility(View.GONE);

                }
            }
        });

        // Touching the main layout closes the menu. Returning false leaves the touch unconsumed,
        // so the layout's own touch handling still runs.
        mainlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
                return false;
            }
        });

        // Leaves search mode, restoring the toolbar and main content, and hides the keyboard that
        // the search field opened.
        img_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadersearch.setVisibility(View.GONE);
                mToolbar.setVisibility(View.VISIBLE);
                mMainCt.setVisibility(View.VISIBLE);
                mSearchlistct.setVisibility(View.GONE);
                searchlist.setVisibility(View.GONE);
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);

                hideKeyboard();

            }
        });


        edtSearchTool.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }


        });

        // Opens the cart and finishes this screen. finish only schedules the teardown, so the
        // close-menu steps after it still run on this activity's views.
        txt_cartno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, CartListActivity.class);
                finish();
                startActivity(myIntent);
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
            }
        });

        // Touching either product list closes the menu. Returning false keeps scrolling and item
        // taps working.
        listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
                return false;
            }
        });

        listview1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                sliding.startAnimation(animSlideUp);
                slide = true;
                sliding.setVisibility(View.GONE);
                layoutone.setVisibility(View.GONE);
                layouttwo.setVisibility(View.GONE);
                layoutthree.setVisibility(View.GONE);
                layoutfour.setVisibility(View.GONE);
                layoutfive.setVisibility(View.GONE);


                menucontainer.setVisibility(View.GONE);
                return false;
            }
        });

        // A first load fetches the banners. The cached branch instead rebuilds categories and the
        // banner pager from Parser and only refreshes the order count.
        if (model.initialclassid.equals("1")) {
            if (cd.isConnectingToInternet()) {
                Asycbanner banners = new Asycbanner();
                banners.execute();
            } else {
                alert("No Internet Connection found..Please connect to network");
            }
        } else {


            // A new list replaces the static one on every cached load, so entries do not pile up
            // across visits.
            categories = new ArrayList<AllCategories>();

            // Each product becomes an AllCategories entry holding its name and id. Example: three
            // cached products give three entries, in the same order as Parser.getProdctList.
            for (int i = 0; i < Parser.getProdctList().size(); i++) {
                alllist = new AllCategories();

                alllist.setCategoryname(Parser.getProdctList().get(i)
                        .getProductname());
                alllist.setCategoryid(Parser.getProdctList().get(i)
                        .getproductid());
                categories.add(alllist);
            }

            searchlist.setTextFilterEnabled(true);
            progresframe.setVisibility(View.GONE);
            mMainCt.setVisibility(View.VISIBLE);
            pgwheel.setVisibility(View.GONE);
            // ImageAdapter reads Parser's banner list, which must already hold the banners parsed
            // during an earlier first load.
            ImageAdapter adapter = new ImageAdapter(HomeActivity.this);
            viewPager.setAdapter(adapter);
            mIndicator.setViewPager(viewPager);

            AsySectionsOrder orders = new AsySectionsOrder();
            orders.execute();

        }

        // execute runs AsySectionsOrder's onPreExecute at once, so for a guest on the cached
        // branch the fixed "0 Orders" here replaces its "Loading..." until the task's result
        // arrives. Signed-in users get their full name.
        if (mAppmanager.getUserId().equals("")) {
            username.setText("Welcome Guest");

            oders.setText("0 Orders");
        } else {
            username.setText(mAppmanager.getFname() + " " + mAppmanager.getLname());
        }

        // Opening the profile needs a signed-in user. Guests get the alert, whose Ok opens
        // LoginActivity; otherwise ViewProfile opens and this screen finishes.
        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppmanager.getUserId().equals("")) {

                    {
                        alert("Sorry you are not logged in please login to continue");
                    }
                } else {
                    Intent myIntent = new Intent(HomeActivity.this,
                            ViewProfile.class);
                    finish();
                    startActivity(myIntent);
                }
            }
        });
        System.out.println("llplplp==" + Parser.getCategories().size());
        // Fills the dropdown's menu_list with Parser's categories through HomeListAdapter. This
        // runs on both load paths, so it shows whatever categories Parser holds at this moment.
        context = getApplicationContext();
        final HomeListAdapter listadapter12 = new HomeListAdapter(context,
                HomeActivity.this,
                Parser.getCategories(), 2);
        listview2.setAdapter(listadapter12);

    }

    /**
     * Shows a one-button dialog. Whatever the message, Ok finishes this screen and opens
     * LoginActivity, so every network or empty-result alert in this class ends at the login screen
     * once it is confirmed.
     */
    private void alert(String responce) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setIcon(R.drawable.warning_blue);
        builder.setMessage(responce);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent myIntent = new Intent(HomeActivity.this, LoginActivity.class);
                finish();
                startActivity(myIntent);
            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused there is no window token,
     * and nothing happens.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears words, records the term in SearchWord and starts AsySectionSearch; the request itself
     * is built from searchword.
     */
    private void search(String newText) {
        words.clear();
        SearchWord = newText;
        AsySectionSearch search = new AsySectionSearch();
        search.execute();
    }

    /**
     * Filled by getWords, which only appends; search clears it beforehand.
     */
    private List<AllCategories> words = new ArrayList<AllCategories>();

    /**
     * Case-insensitive prefix match against categories. Each hit is appended to words with its
     * lowercased name and its original id, and that same list is returned. Example: with names
     * "Pizza" and "Pasta", "PI" adds only "pizza". An empty searchchars matches every entry.
     */
    private List<AllCategories> getWords(String searchchars) {

        for (int i = 0; i < categories.size(); i++) {
            ignorecase = categories.get(i).getCategoryname().toLowerCase();
            if (ignorecase.startsWith(searchchars.toLowerCase())) {
                word = new AllCategories();
                word.setCategoryname(ignorecase);
                word.setCategoryid(categories.get(i).getCategoryid());
                words.add(word);
            }
        }
        return words;
    }

    AllCategories word;
    /**
     * Search results as id and name pairs. AsySectionSearch rebuilds them on each successful
     * search and onCreate clears them; the search list's clicks index into them.
     */
    List<AllCategories> Result = new ArrayList<AllCategories>();
    String ignorecase, SearchWord;
    AllCategories ObjResult;

    /**
     * Returns the static categories list built in setup's cached branch.
     */
    public List<AllCategories> getResult() {
        return categories;
    }

    public void onAnimationEnd(Animation arg0) {

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The login item's title follows the same empty-user-id test used elsewhere; returning
        // true shows the menu.
        final MenuItem Loginitem = menu.findItem(R.id.login);

        if (mAppmanager.getUserId().equals("")) {

            Loginitem.setTitle("Login");

        } else {
            Loginitem.setTitle("Sign out");
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Handle action bar item clicks here. The action bar will


        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // Each handled item falls through to return true at the end; ids not listed go to the
        // superclass.
        if (id == R.id.login) {

            // Guests open LoginActivity with this screen kept; signed-in users confirm before they
            // are logged out.
            if (mAppmanager.getUserId().equals("")) {


                Intent myIntent = new Intent(HomeActivity.this, LoginActivity.class);

                startActivity(myIntent);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Do you want to logout?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Sign out of the Google account before the server logout
                        if (mGoogleApiClient.isConnected()) {
                            // Clearing the default account before the disconnect and reconnect
                            // means the next Google connection has to choose an account again.
                            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                            mGoogleApiClient.disconnect();
                            mGoogleApiClient.connect();
                        }
                        AsycLogout logout = new AsycLogout();
                        logout.execute();
                    }
                });

                // Cancel has no listener, so it only dismisses the dialog.
                builder.setNegativeButton("Cancel", null);

                builder.show();
            }

        } else if (id == R.id.oders) {

            Intent myIntent = new Intent(HomeActivity.this, OrderHistoryActivity.class);


            startActivity(myIntent);

        } else if (id == R.id.wishlist) {
            Intent myIntent = new Intent(HomeActivity.this, WishlistActivity.class);


            startActivity(myIntent);

        } else if (id == R.id.rate) {
            // Same market-then-web fallback as the layoutthree handler in setup.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        } else if (id == R.id.terms) {
            // Stores class id "1" and finishes before the terms screen opens, so this screen is
            // not left on the back stack.
            mAppmanager.saveclassid("1");
            Intent myintent = new Intent(HomeActivity.this, TermsAndConditions.class);
            finish();
            startActivity(myintent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {


        // Example: Back at 0 ms shows the toast and sets the flag. Back again at 1500 ms exits,
        // while a press at 2500 ms finds the flag reset and shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // new Handler binds to the UI thread's looper, so the reset runs on the same thread as
            // the Back handling.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }


    @Override
    protected int getLayoutResource() {
        // Layout id returned to SliderBaseActivity through this override.
        return R.layout.activity_home;
    }


    @Override
    public void setOnGroupHeadClickListener(ExpandableListView parent, View v, int groupPosition, long id) {
        // Tapping a group header only closes the drawer; it opens nothing.
        drawerLayout.closeDrawers();
    }

    @Override
    public void setOnClickGroupItemListener(int groupPosition) {

    }

    @Override
    public void setOnChildItemClickListener(ExpandableListView parent, int groupPosition, int childPosition, long id, String subCat) {


        // The drawer closes first, so it is shut even when the connection check fails.
        drawerLayout.closeDrawers();
        if (cd.isConnectingToInternet()) {
            subCategoryName = subCat;
            // The positions go into the static fields and subCat into model.sproductid, with
            // model.classid set to "4", before ProductListingActivity starts. This screen stays on
            // the back stack.
            mSliderGroupPosition = groupPosition;
            mSliderChildPosition = childPosition;
            model.classid = "4";
            Intent intent = new Intent(this, ProductListingActivity.class);
            model.sproductid = subCat;
            System.out.println("pfpfppp====" + model.sproductid);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Network connection needed", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onConnected(Bundle connectionHint) {

        mSignInClicked = false;
        // Once connected, requests the visible people and routes the result to onResult, which
        // does nothing with it.
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);


    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connects each time the activity becomes visible. onStop disconnects, so the client is
        // connected only between onStart and onStop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only an established connection is disconnected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleResult) {





    }


    /**
     * Fetches the signed-in user's order history with the session and shows the number of orders
     * in the orders text.
     */
    class AsySectionsOrder extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread when execute is called, so "Loading..." shows until
            // onPostExecute replaces it.
            oders.setText("Loading...");


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            // The session from AppManager goes with the request; "456" is passed as is.
            String jsonStr = sh.makeServiceCall1(configureURLS.URLOderHistory, ServiceHandler.GET, "456", mAppmanager.getSession());
            if (jsonStr != null) {
                System.out.println("SsSsS=====" + jsonStr);

                try {
                    parserResp = Parser.OderHistory(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            return parserResp;
        }

        protected void onPostExecute(String file_url) {
            // Only the exact string "true" returned by this task counts as success, whatever other
            // tasks wrote to parserResp since. A null result from a failed or unparsable request
            // shows "0 Orders".
            if ("true".equals(file_url)) {
                // Example: three parsed orders show "3 Orders". An empty list or a size check
                // other than "true" shows "0 Orders".
                if (Parser.getordersize().equals("true")) {


                    if (Parser.getProdctOders().size() != 0) {
                        String values = Integer.toString(Parser.getProdctOders().size());

                        oders.setText(values + " Orders");
                    } else {
                        oders.setText("0 Orders");
                    }

                } else {

                    oders.setText("0 Orders");
                }

            } else {


                oders.setText("0 Orders");

            }


        }
    }

    /**
     * Loads the home banners. It is the only first-load task that, on success, swaps the progress
     * wheel for the main content and chains further requests.
     */
    class Asycbanner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp1 = null;
            ServiceHandler sh = new ServiceHandler();
            // Sent without the session, unlike the order and address requests.
            String jsonStr = sh.makeServiceCallse(configureURLS.URLbanner, ServiceHandler.GET, "456");
            if (jsonStr != null) {
                System.out.println("kgdgog===" + jsonStr);

                try {
                    parserResp1 = Parser.Producthomebanner(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            // Returns null; onPostExecute reads parserResp1 instead of its argument.
            return null;
        }

        protected void onPostExecute(String file_url) {
            if ("true".equals(parserResp1)) {
                // Setting initialclassid to "2" makes the next setup take the cached branch and
                // skip every first-load request.
                model.initialclassid = "2";
                progresframe.setVisibility(View.GONE);
                mMainCt.setVisibility(View.VISIBLE);
                pgwheel.setVisibility(View.GONE);

                // The pager adapter is built only after the banners are parsed, because its count
                // and images come from Parser's banner list.
                ImageAdapter adapter = new ImageAdapter(HomeActivity.this);
                viewPager.setAdapter(adapter);
                mIndicator.setViewPager(viewPager);

                // The order count and payment address are requested only after the banners
                // succeed. On the serial executor they run one after the other.
                AsySectionsOrder orders = new AsySectionsOrder();
                orders.execute();

                AsySectionsGetshippingAddr test = new AsySectionsGetshippingAddr();
                test.execute();

            } else {


                // On failure the progress views stay as they are, and the alert's Ok opens
                // LoginActivity.
                alert("Net Work Error!!!");
            }


        }
    }

    /**
     * Fetches the user's payment address with the session and, on success, stores its id in
     * AppManager; a failure changes nothing.
     */
    class AsySectionsGetshippingAddr extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall1(configureURLS.URLPaymentAddress, ServiceHandler.GET, "456", mAppmanager.getSession());

            if (jsonStr != null) {
                System.out.println("qwqwqwqwq===" + jsonStr);
                try {
                    parserResp = Parser.GetPaymentAddress(jsonStr);


                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {

            }
            return parserResp;
        }

        protected void onPostExecute(String file_url) {
            if ("true".equals(file_url)) {
                mAppmanager.saveUserPaymentaddr(Parser.getUserPaymentAddressId());
                } else {


            }
        }
    }


    /**
     * Logs out on the server and, on success, clears the local sign-in state and returns to the
     * login screen.
     */
    class AsycLogout extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp1 = null;
            ServiceHandler sh = new ServiceHandler();
            // POST request carrying the current session.
            String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout, ServiceHandler.POST, "456", mAppmanager.getSession());
            if (jsonStr != null) {

                try {
                    parserResp1 = Parser.Session(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            return null;
        }

        protected void onPostExecute(String file_url) {
            if ("true".equals(parserResp1)) {


                // Clears the stored user id, cart count and access token. The empty user id is
                // what every guest check in this class tests.
                mAppmanager.saveUserId("");
                mAppmanager.saveCartcount("0");
                mAppmanager.saveAccessTocken("");

                Intent myIntent = new Intent(HomeActivity.this, LoginActivity.class);


                startActivity(myIntent);
                finish();
                // A toast, not a dialog: this activity is finishing, and the dialog's Ok would
                // open LoginActivity a second time.
                Toast.makeText(getApplicationContext(), "You Have Successfully Logged Out", Toast.LENGTH_LONG).show();

            } else {
                // A failed logout keeps the stored sign-in. The alert's Ok still opens
                // LoginActivity and finishes this screen.
                alert("Logout failed!!!");

            }


        }
    }

    /**
     * Loads best sellers from the network and shows them in listview1 through ListAdapter1.
     */
    class AsySectionsBS extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            // A plain request, with neither session nor extra argument.
            String jsonStr = sh.makeServiceCall(configureURLS.URLBestSellers, ServiceHandler.GET);
            if (jsonStr != null) {
                System.out.println("hrwrrr" + jsonStr);

                try {
                    parserResp = Parser.ProductlistBestsellersData(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            return parserResp;
        }

        protected void onPostExecute(String file_url) {
            // A result other than "true" raises "No products found", whose Ok opens LoginActivity.
            if ("true".equals(file_url)) {
                if (Parser.getProdctListBSSize().equals("true")) {
                    listview1.setVisibility(View.VISIBLE);
                    context = getApplicationContext();
                    final ListAdapter1 listadapter1 = new ListAdapter1(context,
                            HomeActivity.this,
                            Parser.getProdctListBS(), 2);
                    listview1.setAdapter(listadapter1);

                } else {
                    listview1.setVisibility(View.GONE);
                }

            } else {
                alert("No products found");

            }


        }
    }


    /**
     * Loads featured products from the network and shows them in listview through ListAdapter.
     */
    class AsySectionsFeatured extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(configureURLS.URLDetailsfeatured, ServiceHandler.GET);
            if (jsonStr != null) {
                System.out.println("hhhhhhh=====" + jsonStr);

                try {
                    parserResp = Parser.ProductlistFeaturedData(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            return parserResp;
        }

        /**
         * Unlike the cached path in setup, this also checks that the featured list is non-empty
         * before setting an adapter.
         */
        protected void onPostExecute(String file_url) {
            if ("true".equals(file_url)) {
                if (Parser.getProdctListfeaturedSize().equals("true")) {
                    listview.setVisibility(View.VISIBLE);
                    context = getApplicationContext();

                    // An empty list leaves listview visible with its previous adapter, if any.
                    if (Parser.getProdctListfeatured().size() != 0) {

                        final ListAdapter listadapter = new ListAdapter(context,
                                HomeActivity.this,
                                Parser.getProdctListfeatured(), 2);
                        listview.setAdapter(listadapter);

                    }


                } else {
                    listview.setVisibility(View.GONE);
                }

            } else {
                alert("No products found");

            }


        }
    }

    /**
     * Sends searchword to the search endpoint and fills Result and the search list from the parsed
     * products.
     */
    class AsySectionSearch extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait message and the list appear before the request; the list keeps the previous
            // search's rows until this one finishes.
            searchtest.setText("Loading Your Results Please wait...");
            searchtest.setVisibility(View.VISIBLE);
            searchlist.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            // The query is encoded only in the request URL, so "fried rice" is sent as
            // "fried%20rice" and '&' or '#' stay part of it; searchword, which the result
            // messages below read, keeps the words as typed.
            String jsonStr = sh.makeServiceCall1(configureURLS.URLSearchList + Uri.encode(searchword), ServiceHandler.GET, "456", mAppmanager.getSession());
            if (jsonStr != null) {
                System.out.println("dfadadd=====" + jsonStr);
                try {
                    parserResp = Parser.ProductlistFullData(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return parserResp;
        }

        protected void onPostExecute(String file_url) {
            if ("true".equals(file_url)) {

                // Result is rebuilt rather than appended, so its rows match only this search's
                // products.
                Result.clear();
                for (int s = 0; s < Parser.getProdctList().size(); s++) {

                    ObjResult = new AllCategories();
                    ObjResult.setCategoryid(Parser.getProdctList().get(s).getproductid());
                    ObjResult.setCategoryname(Parser.getProdctList().get(s).getProductname());
                    Result.add(ObjResult);
                }

                // Example: searching "xyz" with no products hides the list and shows "Sorry no
                // results found for 'xyz'".
                if (Result.size() != 0) {
                    AutoCompleteAdapter myAdapter = new AutoCompleteAdapter(HomeActivity.this, Result);
                    searchlist.setAdapter(myAdapter);

                    searchlist.setVisibility(View.VISIBLE);
                    searchtest.setVisibility(View.GONE);
                } else {
                    searchlist.setVisibility(View.GONE);
                    searchtest.setText("Sorry no results found for '" + searchword + "'");
                }

            } else {
                searchlist.setVisibility(View.GONE);
                searchtest.setText("Sorry no results found for '" + searchword + "'");
            }
        }
    }

    /**
     * Loads the country list into Parser. Success changes nothing on screen, and failure raises an
     * alert that leads to LoginActivity.
     */
    class AsyncCountry extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {

            parserResp = null;
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(configureURLS.URLCountryList, ServiceHandler.GET);
            if (jsonStr != null) {

                try {
                    parserResp = Parser.CountryListing(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {


            }


            return parserResp;
        }

        protected void onPostExecute(String file_url) {
            if ("true".equals(file_url)) {

            } else {


                alert("Error in netwrok!!!");
            }


        }
    }

    /**
     * Banner pager adapter: one ImageView for each entry of Parser's banner list, created when the
     * pager asks for a page and removed when it drops one.
     */
    public class ImageAdapter extends PagerAdapter {
        /**
         * Shadows the activity's context field; used only to construct the ImageViews.
         */
        Context context;


        /**
         * Constructor of Image Adapted
         */
        public ImageAdapter(Context context) {
            this.context = context;


        }

        @Override
        public int getCount() {
            // Read from Parser on each call, so the count follows its current banner list.
            return Parser.getProdctListbanner().size();
        }

        /**
         * Creates and Image View Object
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // An empty image URL shows the launcher icon and loads nothing.
            if (Parser.getProdctListbanner().get(position).getitemimage().equals("")) {
                imageView.setImageResource(R.drawable.ic_launcher);
            } else {

                // Spaces are percent-encoded before loading. Example: "banner one.jpg" becomes
                // "banner%20one.jpg".
                String images = Parser.getProdctListbanner().get(position).getitemimage().replace(" ", "%20").trim();

                // Picasso loads in the background, so the page shows the empty view until the
                // image arrives.
                Picasso.with(HomeActivity.this).load(images).into(imageView);

            }
            ((ViewPager) container).addView(imageView, 0);

            // The view itself serves as the page's key object, which isViewFromObject compares by
            // identity.
            return imageView;
        }

        /**
         * Removes the view added in instantiateItem when the pager drops that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ImageView) object);
        }

    }
}
