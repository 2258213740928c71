/*
 * Shows the signed-in user's wishlist, fetched from the server, as a list or a grid. From it the
 * user can open a product, go home or go to the cart, and an options menu offers login or logout,
 * orders, rating and terms. onCreate builds a Google API client and the toolbar, then setup wires
 * the views and, when a network is available, starts AsySectionsListing to fill Parser's static
 * wishlist and show it as a list. The flag field decides which layout SwitchListview shows next,
 * and taps store product ids in the shared Model application object before moving to another
 * screen. Logout runs AsycLogout, which sends the stored session and, on success, clears the saved
 * user id.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CartItem;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.WishlistAdapter;

import java.util.ArrayList;

/**
 * The Google API callbacks are implemented with empty bodies, so connection events have no effect
 * beyond letting this activity be registered as the client's listener.
 */
public class WishlistActivity extends ActionBarActivity	implements OnItemClickListener, 
ConnectionCallbacks,OnConnectionFailedListener, ResultCallback<LoadPeopleResult> {
	AppManager mAppmanager;
	ListView categorylist;
	WishlistAdapter listadapter;
	Context context;
	ImageView listimage,gridimage;
	private ImageView mBackicon;
	TextView gridtext,listtext,wishlistno;
	private TextView txt_cartno;
	FrameLayout mSwitch;
	LinearLayout gridview,listings;
	boolean mSignInClicked;	
	private Toolbar mToolbar;
	ActionBar action;
	GridView categorygrid;
	ArrayList<CartItem> list1=new ArrayList<CartItem>();
	/**
	 * Tells SwitchListview which layout to show next: true shows the list and sets it to false,
	 * and false shows the grid and sets it back to true. The current value is also passed to each
	 * new WishlistAdapter.
	 */
	Boolean flag=true;
	Boolean flagval=true;
	/**
	 * Static results shared between background and main threads: doInBackground writes them and
	 * onPostExecute reads them, comparing against "true".
	 */
	static String parserResp;
	static String parserResp1;
	private ProgressDialog pDialog;
	Model model;int i;
	ProgressWheel pgwheel;FrameLayout progresframe;
	ConnectionDetector cd;
	String value="list";
	/**
	 * Asset file names that setup loads into tf2 and tf1; createFromAsset fails at runtime if the
	 * files are missing from assets.
	 */
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;
	TextView wishlist;
	private MenuItem mSearchAction;
	GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wishlist);
		// Source of the stored user id, session and cart count used across this screen.
		mAppmanager = AppManager.getInstance(this);
		// The client is only built here; the logout handler clears the account only when the
		// client reports that it is connected.
		mGoogleApiClient = new GoogleApiClient.Builder(WishlistActivity.this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this).addApi(Plus.API)
		.addScope(Plus.SCOPE_PLUS_PROFILE).build();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		action=getSupportActionBar();
		action.setDisplayShowTitleEnabled(false);
		// The cast requires the manifest's application class to be Model, otherwise it throws
		// ClassCastException.
		model = (Model)getApplicationContext();
		// Must run after setContentView, because setup looks up every view in the inflated layout.
		setup();
	}
	public void setup() {
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
		listings=(LinearLayout)findViewById(R.id.wishlist_ct);
		categorylist= (ListView) findViewById(R.id.categorylist);
		categorygrid= (GridView) findViewById(R.id.categorygrid);		
		mSwitch=(FrameLayout) findViewById(R.id.click);
		listimage=(ImageView) findViewById(R.id.listimage);
		listtext=(TextView) findViewById(R.id.listtext);
		gridimage=(ImageView) findViewById(R.id.gridimage);
		gridtext=(TextView) findViewById(R.id.gridtext);
		wishlistno=(TextView) findViewById(R.id.wishlistno);
		// Toolbar views with framework ids act as the cart counter (text2) and the back icon
		// (icon2).
		txt_cartno=(TextView) findViewById(android.R.id.text2);
		wishlist=(TextView) findViewById(R.id.wishlist);
		mBackicon=(ImageView) findViewById(android.R.id.icon2);
		progresframe=(FrameLayout) findViewById(R.id.lay_frame);
		pgwheel=(ProgressWheel) findViewById(R.id.progress_wheel);
		
		mBackicon.setVisibility(View.VISIBLE);
		txt_cartno.setTypeface(tf1);
		wishlistno.setTypeface(tf2);
		txt_cartno.setTypeface(tf1);
		wishlist.setTypeface(tf2);
		//switch between list and grid
		mSwitch.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				SwitchListview();
			}

		});

		mBackicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(WishlistActivity.this, HomeActivity.class);
				// finish is called before startActivity so that Back from the home screen does not
				// return to this wishlist.
				finish();
				startActivity(myIntent);
			}
		});
		txt_cartno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(WishlistActivity.this, CartListActivity.class);
				finish();
				startActivity(myIntent);
			}
		});
		categorylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position indexes the same static wishlist that the adapter was built from, so
				// both must keep the same order for the right product id to be picked.
				model.classid = "2";
				model.productid=Parser.getProdctListwishlist().get(position).getproductid();
				Intent myIntent = new Intent(WishlistActivity.this,ProductDetailsActivity.class);
				finish();
				startActivity(myIntent);

			}

		});
		categorygrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				model.classid = "2";
				model.productid=Parser.getProdctListwishlist().get(position).getproductid();
				Intent myIntent = new Intent(WishlistActivity.this,ProductDetailsActivity.class);
				finish();
				startActivity(myIntent);

			}

		});
		cd= new ConnectionDetector(this);
		// The wishlist is fetched only when a connection is detected; otherwise alert2's OK button
		// sends the user back home.
		if(cd.isConnectingToInternet()){
			AsySectionsListing plist= new AsySectionsListing();
			plist.execute(new String[]{});
		}else{
			alert2("No Internet Connection found..Please connect to network");
		}
		// A View keeps a single click listener, so this registration replaces the one set earlier
		// on txt_cartno.
		txt_cartno.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(WishlistActivity.this, CartListActivity.class);
				finish();
				startActivity(myIntent);
			

			}
		});
		// Flips the cart counter over 3000 ms. The count from AppManager is written only when the
		// animation ends, so during the flip the view shows its earlier text.
		ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flip_from_middle);
		anim1.setTarget(txt_cartno);
		anim1.setDuration(3000);
		anim1.start();

		// The listener is added after start(), which still works because the end callback is
		// delivered later on the main thread.
		anim1.addListener(new android.animation.Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(android.animation.Animator animation) {
			}

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				txt_cartno.setText(mAppmanager.getcartcount());

			}

			@Override
			public void onAnimationCancel(android.animation.Animator animation) {
			}

			@Override
			public void onAnimationRepeat(android.animation.Animator animation) {
			}
		});
		
	}
	/**
	 * Informational dialog whose OK button only closes the dialog and stays on this screen.
	 */
	private void alert(String responce){		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Used when offline; OK finishes this activity and opens the home screen.
	 */
	private void alert2(String responce){		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(WishlistActivity.this, HomeActivity.class);
				finish();
				startActivity(myIntent);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Used when the wishlist is empty or fails to load; OK finishes this activity and opens
	 * product listing.
	 */
	private void alert1(String responce){	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(WishlistActivity.this, ProductListingActivity.class);
				finish();
				startActivity(myIntent);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Each call builds a new adapter over the static wishlist and swaps which container is
	 * visible. The icon and text shown belong to the other layout. For example, with flag true the
	 * list appears with the grid icon and text visible, and flag becomes false; the next tap shows
	 * the grid with the list icon.
	 */
	public void SwitchListview() {
		System.out.println("flag value getting first=="+flag);
		if (flag) {
			gridimage.setVisibility(View.VISIBLE);
			gridtext.setVisibility(View.VISIBLE);	
			categorygrid.setVisibility(View.GONE);
			listimage.setVisibility(View.GONE);
			listtext.setVisibility(View.GONE);
			categorylist.setVisibility(View.VISIBLE);
			list1=Parser.getProdctListcart();
			context = getApplicationContext();

			listadapter = new WishlistAdapter(context, this,
					Parser.getProdctListwishlist(),flag);
			categorylist.setAdapter(listadapter);
			flag = false;
		} else if (!flag) {
			gridimage.setVisibility(View.GONE);
			gridtext.setVisibility(View.GONE);	
			categorygrid.setVisibility(View.VISIBLE);
			listimage.setVisibility(View.VISIBLE);
			listtext.setVisibility(View.VISIBLE);
			categorylist.setVisibility(View.GONE);
			list1=Parser.getProdctListcart();
			context = getApplicationContext();

			listadapter = new WishlistAdapter(context, this,
					Parser.getProdctListwishlist(),flag);
			categorygrid.setAdapter(listadapter);
			flag = true;	
		}

	}
	/**
	 * Unlike the per-view listeners in setup, this handler sets no Model fields and does not
	 * finish the activity.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
		Intent i = new Intent(this, ProductDetailsActivity.class);
		startActivity(i);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem Loginitem = menu.findItem(R.id.login);
		// An empty stored user id means logged out. getUserId must not return null here, or equals
		// throws.
		if (mAppmanager.getUserId().equals("")) {
			Loginitem.setTitle("Login");
		} else {
			Loginitem.setTitle("Sign out");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean checkflag=true;
		int id = item.getItemId();
		// Each handled item leaves checkflag true; any other id, such as the toolbar's home
		// button, is passed to the superclass.
		if(id == R.id.login){
			if(mAppmanager.getUserId().equals("")){
				Intent myIntent = new Intent(WishlistActivity.this, LoginActivity.class);
				startActivity(myIntent);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Do you want to logout?");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Disconnecting and reconnecting clears the Google account choice. The
						// server logout below runs whether or not the client was connected.
						if (mGoogleApiClient.isConnected()) {							
							Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
							mGoogleApiClient.disconnect();
							mGoogleApiClient.connect();
						}
						AsycLogout logout = new AsycLogout();
						logout.execute(new String[] {});
					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.show();
			}
		}else if(id== R.id.oders){
			Intent myIntent = new Intent(WishlistActivity.this, OrderHistoryActivity.class);
			startActivity(myIntent);
		}
		else if(id== R.id.wishlist){
			// Starts a fresh instance of this same activity on top of the current one, which is
			// not finished.
			Intent myIntent = new Intent(WishlistActivity.this, WishlistActivity.class);
			startActivity(myIntent);
		}else if(id==R.id.rate){					

			// Tries the store app's market URI first; if no app handles it,
			// ActivityNotFoundException falls through to the web URL.
			Uri uri = Uri.parse("market://details?id="
					+ "com.dorrivio.amri");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
			// MULTIPLE_TASK opens it in its own task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ "com.dorrivio.amri")));
			}
		}else if (id == R.id.terms) {
			// The Model's classid is set before leaving, in the same way as the product taps
			// above.
			model.classid="25";
			Intent intent = new Intent(this, TermsAndConditions.class);
			finish();
			startActivity(intent);
		}else{
			checkflag=super.onOptionsItemSelected(item);
		}
		return checkflag;
	}
	@Override
	public void onConnected(Bundle connectionHint) {

	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}
	@Override
	public void onResult(LoadPeopleResult arg0) {

	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}
	/**
	 * Logout request with a blocking progress dialog; pDialog is an activity field created in
	 * onPreExecute and dismissed in onPostExecute.
	 */
	class AsycLogout extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(WishlistActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// The response is parsed into the static parserResp1, cleared first so a null
			// response leaves it null.
			parserResp1 = null;
			// Sends the stored session to the logout URL by POST; the third argument is passed as
			// given.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout, ServiceHandler.POST, "456",mAppmanager.getSession());
			if (jsonStr != null) {
				try {
					// A parse exception leaves parserResp1 null, which onPostExecute treats as a
					// failed logout.
					parserResp1 = Parser.Session(jsonStr);
				} catch (Exception e) {				
					e.printStackTrace();
				}			
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed in both branches because it was made non-cancelable and
			// would otherwise block the screen. On success the stored user id and cart count are
			// reset, and onCreateOptionsMenu, rerun by invalidateOptionsMenu, reads the empty
			// user id as logged out.
			if("true".equals(parserResp1)){
				pDialog.dismiss();
				mAppmanager.saveUserId("");
				mAppmanager.saveCartcount("0");
				invalidateOptionsMenu();
				// LoginActivity is started but this activity is not finished, so the success alert
				// is shown on this screen.
				Intent myIntent = new Intent(WishlistActivity.this, LoginActivity.class);			
				startActivity(myIntent);
				alert("You Have Successfully Logged Out");
			}else{
				pDialog.dismiss();				
				alert("Logout failed!!!");
			}
		}
	}
	/*
	 *Asyntask For Product listiing
	 */

	class AsySectionsListing extends AsyncTask<String, String, String> {


		/**
		 * Shows no progress UI of its own; the layout's progress frame and wheel are hidden only
		 * in the success branch of onPostExecute.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		protected String doInBackground(String... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Cleared before each request so that a "true" left over from an earlier run cannot
			// hide a failed one.
			parserResp = null;
			// Fetches the wishlist by GET with the stored session; on success the parser fills the
			// static list that the adapters and click handlers read.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLWishlistDetails, ServiceHandler.GET, "456",mAppmanager.getSession());

			if (jsonStr != null) {
				System.out.println("hhhhhhh====="+jsonStr);
				try {
					parserResp =Parser.ProductlistFullDatawishlist(jsonStr);
				} catch (Exception e) {				
					e.printStackTrace();
				}			
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Skips all UI work when the activity is already finishing, for example after a tap
			// has called finish while the request was running.
			if (isFinishing()) {
				return;
			}
			// parserResp is static; it is cleared before the request and written only when the
			// response is not null and parses without an exception. Anything other than "true",
			// including null, is treated the same as an empty wishlist.
			if("true".equals(parserResp)){
				progresframe.setVisibility(View.GONE);
				pgwheel.setVisibility(View.GONE);
				listings.setVisibility(View.VISIBLE);
				// A successful parse can still yield zero products, which is handled the same way
				// as a failure. For example, 3 products produce the label "(3 Items)".
				if(Parser.getProdctListwishlist().size()!=0){
					int sizeprod=Parser.getProdctListwishlist().size();
					String values=Integer.toString(sizeprod);
					wishlistno.setText("("+values+" Items)");
					list1=Parser.getProdctListcart();
					context = getApplicationContext();
					listadapter = new WishlistAdapter(context, WishlistActivity.this,
							Parser.getProdctListwishlist(),flag);
					// The first display is always the list. flag then becomes false, so the first
					// tap on the switch shows the grid.
					categorylist.setAdapter(listadapter);
					flag = false;
				}else{
					alert1("No products found");
				}
			}else{
				
				alert1("No products found");
			}
		}
	}
}
