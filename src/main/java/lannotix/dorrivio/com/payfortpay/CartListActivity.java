/*
 * Shows the user's shopping cart. On creation it builds a Google API client with the Plus API,
 * wires the toolbar and views, and picks one of two background loaders based on the shared
 * application model's modelcart flag. Each loader fetches the cart with the stored session and
 * parses it into Parser's static lists. It then fills the list adapter, item counts, total amount,
 * shipping address and a flipping cart badge, and saves the count to AppManager. The options menu
 * switches between login and logout, and logout posts the session to the logout URL before
 * resetting the stored user id and cart count.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.CarttListingAdapter;

/**
 * The activity is its own Google API connection and result callback. onStart connects the client,
 * onStop disconnects it, and onConnected requests visible people with this activity as the
 * receiver.
 */
public class CartListActivity extends ActionBarActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult> {

    private Toolbar        mToolbar;
    private ListView       listview;
    private ImageView      mBackicon;
    /**
     * txt_cartno is the cart badge that flips after a successful load and then shows the item
     * count; cartitemno and totalcounts show the same count as text.
     */
    private TextView       cartitemno, wishlist, totalamnt, totalcounts,
            address, txt_cartno;
    /**
     * The progress frame and wheel are hidden by whichever loader runs, whether the load succeeds
     * or fails.
     */
    ProgressWheel          pgwheel;
    FrameLayout            progresframe;

    /**
     * Static and shared by the country lookup and both cart loaders; each cart loader clears it
     * before its request, so a failed load reads null rather than an earlier task's result.
     */
    static String parserResp;
    /**
     * Holds the Parser.Session result for logout. Only the string "true" counts as success;
     * parsing runs only on a non-null response, and an exception is printed and leaves the field
     * as it was.
     */
    String parserResp1;
    /**
     * Created and shown in AsycLogout.onPreExecute, and dismissed on both branches of its
     * onPostExecute.
     */
    private ProgressDialog pDialog;
    ActionBar action;
    AppManager mAppmanager;
    GoogleApiClient        mGoogleApiClient;
    /**
     * Reset to false in onConnected.
     */
    boolean                mSignInClicked;
    Button checkout;
    LinearLayout footer;
    Context context;

    /**
     * Font files loaded from assets in setup. tf2 (bold) is used for the total and the checkout
     * button, tf1 for the other text views.
     */
    String fontpath2 = "Calibri Bold.ttf";
    String fontpath1 = "Calibri.ttf";
    Typeface tf1, tf2;

    String[] iemname       = {"Bangles Kerala", "Golden Earrings", "Nike Shoes", "Puma Bags", "Nike Shoes"};
    String[] itemColor     = {"Multi Color", "Golden Color", "White Color", "Black Color", "White Color"};
    String[] deliverydate  = {"November 23rd 2015","November 27th 2015","November 29th 2015","November 30th 2015", "November 26th 2015"};
    String[] itemQuantity  = {"1","2","5","2","3"};
    String[] cost          = {"4000 AED","200 AED","3000 AED","1500 AED", "1445 AED"};
    String[] deliverytype = {"FREE","40AED delivery","FREE","100 AED delivery", "FREE"};
    /**
     * The application object cast to Model. It carries the cross-screen values modelcart,
     * checkoutid and totalamnt.
     */
    Model    model;

    @SuppressLint("Recycle")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cart_list_activity);
        // Shared store for user id, session, address and cart count. An empty user id is how the
        // code tells a logged-out user.
        mAppmanager=AppManager.getInstance(this);
        model                = (Model)getApplicationContext();
        // Cleared before any load, so model.totalamnt is non-empty only after a successful loader
        // in this instance writes the last price entry's total.
        model.totalamnt="";
        // The client is only built here; the connection is opened in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE).build();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        action=getSupportActionBar();
        action.setDisplayShowTitleEnabled(false);



        // A logged-in user gets checkoutid "1". Because equals is called on the returned value,
        // getUserId must not return null.
        if (!mAppmanager.getUserId().equals("")) {
            model.checkoutid="1";
        }
        setup();
    }

    public void setup() {

        // Typeface.createFromAsset needs both font files present in assets, or setup fails before
        // any view is bound.
        tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
        tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
        // The layout reuses the framework ids icon2 and text2 for the back icon and the cart
        // badge.
        mBackicon = (ImageView) findViewById(android.R.id.icon2);
        listview = (ListView) findViewById(R.id.cart_list);
        cartitemno = (TextView) findViewById(R.id.cartno);
        wishlist = (TextView) findViewById(R.id.wishlist);
        txt_cartno = (TextView) findViewById(android.R.id.text2);
        totalamnt = (TextView) findViewById(R.id.total_amt);
        totalcounts = (TextView) findViewById(R.id.total_count);
        address = (TextView) findViewById(R.id.addresss);
        progresframe = (FrameLayout) findViewById(R.id.lay_frame);
        pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        checkout = (Button) findViewById(R.id. checkout_btn);
        footer = (LinearLayout) findViewById(R.id.footers);

        mBackicon.setVisibility(View.VISIBLE);
        address.setTypeface(tf1);
        cartitemno.setTypeface(tf1);
        txt_cartno.setTypeface(tf1);
        totalcounts.setTypeface(tf1);
        totalamnt.setTypeface(tf2);
        wishlist.setTypeface(tf1);
        checkout.setTypeface(tf2);


        // Back icon: finishes this screen and opens HomeActivity. startActivity still works on a
        // finishing activity, so the order of the two calls doesn't matter here.
        mBackicon.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CartListActivity.this,
                        HomeActivity.class);
                CartListActivity.this.finish();
                startActivity(myIntent);

            }
        });

        // Checkout button: replaces this screen with CheckoutActivity. The total it needs is left
        // in model.totalamnt by a successful loader.
        checkout.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CartListActivity.this,
                        CheckoutActivity.class);
                CartListActivity.this.finish();
                startActivity(myIntent);

            }
        });



        // A modelcart of "1" selects AsySectionsListing1 and is reset to "0" at once. For example,
        // with "1" the flag becomes "0" and loader 1 runs; the next creation sees "0" and runs
        // AsySectionsListing. The two loaders differ only in the alert shown when the cart can't
        // be read.
        if (model.modelcart.equals("1")) {
            model.modelcart="0";
            AsySectionsListing1 plist1 = new AsySectionsListing1();
            plist1.execute();
        }
        else
        {
            AsySectionsListing plist = new AsySectionsListing();
            plist.execute();
        }





        // Tapping the badge finishes and restarts this activity, which runs setup again and
        // reloads the cart.
        txt_cartno.setOnClickListener (new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CartListActivity.this,
                        CartListActivity.class);
                CartListActivity.this.finish();
                startActivity(myIntent);

            }
        });






    }

    /**
     * Non-cancelable dialog whose only button finishes this screen and opens
     * ProductListingActivity. Every call, including load failures and both logout outcomes,
     * therefore ends on the product list.
     */
    private void alert(String responce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setIcon(R.drawable.warning_blue);
        builder.setMessage(responce);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(CartListActivity.this,
                                ProductListingActivity.class);
                        CartListActivity.this.finish();
                        startActivity(myIntent);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * super.onBackPressed finishes the activity. HomeActivity is then started explicitly, so back
     * always opens the home screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent myIntent = new Intent(CartListActivity.this,
                HomeActivity.class);
        CartListActivity.this.finish();
        startActivity(myIntent);

    }

    /**
     * The title is chosen from the login state when the menu is created: "Login" for an empty user
     * id, "Sign out" otherwise.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        MenuItem Loginitem = menu.findItem(R.id.login);

        if (mAppmanager.getUserId().equals("")) {
            Loginitem.setTitle("Login");
        } else {
            Loginitem.setTitle("Sign out");
        }



        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        // When logged out, this opens LoginActivity. When logged in, it asks for confirmation
        // first; Cancel passes a null listener, so the dialog just closes.
        if (id == R.id.login)
        {
            if (mAppmanager.getUserId().equals("")) {
                Intent myIntent = new Intent(CartListActivity.this,
                        LoginActivity.class);
                startActivity(myIntent);

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        CartListActivity.this);
                builder.setTitle("Do you want to logout?");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // The default Google account is cleared only while the client is
                                // connected. The disconnect and connect reopen it without that
                                // account. The server logout below runs either way.
                                if (mGoogleApiClient.isConnected()) {

                                    Plus.AccountApi
                                            .clearDefaultAccount(mGoogleApiClient);
                                    mGoogleApiClient.disconnect();
                                    mGoogleApiClient.connect();

                                }

                                // Logout runs off the UI thread; AsycLogout shows the blocking
                                // progress dialog until the server answers.
                                AsycLogout logout = new AsycLogout();
                                logout.execute();

                            }
                        });
                builder.setNegativeButton("Cancel", null);
                builder.show();

            }
        }
        else if (id == R.id.oders)
        {
            Intent myIntent = new Intent(
                    this, OrderHistoryActivity.class);
            startActivity(myIntent);
        }
        else if (id == R.id.wishlist)
        {
            Intent myIntent = new Intent(
                    this, WishlistActivity.class);
            startActivity(myIntent);
        }
        else if (id == R.id.rate)
        {
            // Tries the store app through the market scheme first.
            Uri uri = Uri.parse("market://details?id=com.dorrivio.amri");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store in its own task and keep it out of this app's history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.dorrivio.amri")));
            }
        }
        else if (id == R.id.terms)
        {

        }
        else
        {
            // Items not handled here go to the superclass, and its result is returned.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        // onConnected runs after every successful connect, including the reconnect done at logout
        // and in onConnectionSuspended.
        mSignInClicked = false;

        // The people result is delivered to onResult, since this activity is the ResultCallback.
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(
                this);

    }


    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reopened at once.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onResult(People.LoadPeopleResult arg0) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: the client is connected while the activity is visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnect is skipped when the client never connected.
        if (mGoogleApiClient.isConnected()) {

            mGoogleApiClient.disconnect();

        }

    }

    /**
     * Posts the stored session to the logout URL, then resets local login state only if the
     * server's answer parses as "true".
     */
    class AsycLogout extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pDialog = new ProgressDialog(CartListActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout,
                    ServiceHandler.POST, "456", mAppmanager.getSession());

            if (jsonStr != null) {
                try {
                    parserResp1 = Parser
                            .Session(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On success, the user id is cleared and the cart count set to "0", then LoginActivity
            // is started. The alert is still shown on this activity, and its OK button opens
            // ProductListingActivity.
            if ("true".equals(parserResp1)) {
                pDialog.dismiss();
                mAppmanager.saveUserId("");
                mAppmanager.saveCartcount("0");
                Intent myIntent = new Intent(
                        CartListActivity.this, LoginActivity.class);

                startActivity(myIntent);
                alert("You Have Successfully Logged Out");

            } else {
                // Any other value, including null when the request or parse failed, dismisses the
                // progress dialog and reports failure without touching the stored login.
                pDialog.dismiss();
                alert("Logout failed!!!");
            }
        }

    }

    private class AttemptingToshippingadress extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall("http://www.shop.example/index.php?",
                    ServiceHandler.GET);


            if (jsonStr != null) {

                try {

                    parserResp = Parser.CountryListing(jsonStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {

            if ("true".equals(parserResp)) {


            } else if ("false".equals(parserResp)) {
                alert("Error in connection");


            }
        }
    }

    /**
     * Loads the cart when the model's modelcart flag was "1". On failure it reports "No products
     * found".
     */
    class AsySectionsListing1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            parserResp = null;

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall1(configureURLS.URLCartDetails,
                    ServiceHandler.GET, "456", mAppmanager.getSession());

            if (jsonStr != null) {
                // The raw cart JSON is printed to standard output before parsing.
                System.out.println("bvbvbvb===" + jsonStr);
                try {

                    // ProductlistFullDataCart fills Parser's static cart and price lists, which
                    // onPostExecute reads back through Parser's getters.
                    parserResp =Parser.ProductlistFullDataCart(jsonStr);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Progress indicators are hidden and the list and footer shown before the result is
            // checked, so they change on failure too.
            progresframe.setVisibility(View.GONE);
            pgwheel.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            if ("true".equals(parserResp)) {
                // The total comes from the last entry of the price list, so a "true" result needs
                // at least one entry there. For example, 3 entries give countss 3, and get(2)
                // supplies the total.
                int countss=Parser.getProdctListcartprice().size();
                // The stored address is shown only when both the address and the user id are
                // non-empty; a logged-out user always sees the placeholder.
                if (!mAppmanager.getUseraddress().equals("") && !mAppmanager.getUserId().equals("")) {
                    address.setText(mAppmanager.getUseraddress());

                }else {
                    address.setText("No shipping address found");
                }

                cartitemno.setText("(" + Parser.getProdctListcart().size() + " Items)");

                totalamnt.setText(Parser.getProdctListcartprice().get(countss-1).getitemtotal());
                totalcounts.setText("TOTAL(" + Parser.getProdctListcart().size() + ")");
                model.totalamnt=Parser.getProdctListcartprice().get(countss-1).getitemtotal();
                // Captured as a final string so the animation listener can set it later.
                final String values = Integer.toString(Parser.getProdctListcart().size());
                context= getApplicationContext();
                CarttListingAdapter listadapter = new CarttListingAdapter(context,
                        CartListActivity.this, Parser.getProdctListcart());
                listview.setAdapter(listadapter);
                // The cart count is saved as a string of the cart list size. The else branch saves
                // "0", so the stored count always follows the latest load.
                mAppmanager.saveCartcount(values);

                // The badge flips for 3000 ms, and its text changes only when the animation ends.
                // With 4 items it flips for three seconds, then reads "4". Adding the listener
                // right after start still catches the end event.
                ObjectAnimator anim1= (ObjectAnimator) AnimatorInflater.loadAnimator(CartListActivity.this,R.animator.flip_from_middle);
                anim1.setTarget(txt_cartno);
                anim1.setDuration(3000);
                anim1.start();

                anim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        txt_cartno.setText(values);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            } else {
                // Any result other than "true" lands here: a null response, a parse exception, or
                // a "false" from the parser.
                alert("No products found");
                mAppmanager.saveCartcount("0");
            }
        }

    }




    /**
     * Default cart loader, used when modelcart is not "1". It matches AsySectionsListing1 step for
     * step except for the failure message.
     */
    class AsySectionsListing extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            parserResp = null;

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall1(configureURLS.URLCartDetails,
                    ServiceHandler.GET, "456", mAppmanager.getSession());

            if (jsonStr != null) {
                System.out.println("bvbvbvb===" + jsonStr);
                try {

                    parserResp = Parser
                            .ProductlistFullDataCart(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progresframe.setVisibility(View.GONE);
            pgwheel.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            if ("true".equals(parserResp)) {
                // As in the other loader, counts minus one indexes the last price entry, which
                // carries the cart total.
                int counts=Parser.getProdctListcartprice().size();

                if (!mAppmanager.getUseraddress().equals("") && !mAppmanager.getUserId().equals("")) {
                    address.setText(mAppmanager.getUseraddress());

                }else {
                    address.setText("No shipping address found");
                }
                cartitemno.setText("(" + Parser.getProdctListcart().size() + " Items)");

                totalamnt.setText(Parser.getProdctListcartprice().get(counts-1).getitemtotal());
                // The total is stored in the model for CheckoutActivity as well as shown in the
                // footer.
                model.totalamnt=Parser.getProdctListcartprice().get(counts-1).getitemtotal();
                totalcounts.setText("TOTAL(" + Parser.getProdctListcart().size() + ")");

                final String values = Integer.toString(Parser.getProdctListcart().size());
                context= getApplicationContext();
                CarttListingAdapter listadapter = new CarttListingAdapter(context,
                        CartListActivity.this, Parser.getProdctListcart());
                listview.setAdapter(listadapter);
                mAppmanager.saveCartcount(values);

                ObjectAnimator anim1= (ObjectAnimator) AnimatorInflater.loadAnimator(CartListActivity.this,R.animator.flip_from_middle);
                anim1.setTarget(txt_cartno);
                anim1.setDuration(3000);
                anim1.start();

                anim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        txt_cartno.setText(values);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            } else {
                // The alert's OK button leaves for the product list, and the badge count is reset
                // to "0".
                alert("Cart is empty !");
                mAppmanager.saveCartcount("0");
            }
        }

    }




}
