/*
 * Shows the signed-in user's order history. On creation it wires the toolbar, fonts and click
 * handlers, then, if the device has connectivity, runs a background task that fetches the history
 * with the stored session and hands the response to a static parser, whose order list then backs
 * the list adapter. Tapping a row stores that order's id on the shared application object before
 * opening the details screen. The options menu offers login or logout; logout first clears the
 * Plus default account on the client connected in onStart and disconnected in onStop, then posts
 * the session to the logout endpoint in a second task.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.Animator;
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
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CartItem;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.OderHistoryAdapter;

import java.util.ArrayList;

/**
 * Implements the Plus connection and people-result callbacks so the client built in onCreate
 * reports back here; the result callback is also handed to loadVisible in onConnected.
 */
public class OrderHistoryActivity extends ActionBarActivity
		implements AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult> {
	Typeface tf1, tf2;
	ActionBar action;
	/**
	 * Static, so shared by every instance of this activity; the history task resets it to null
	 * before each request, and onPostExecute reads it rather than the task's return value, which
	 * is always null.
	 */
	static String parserResp;
	/**
	 * Same pattern as parserResp, but for the logout task.
	 */
	static String parserResp1;
	AppManager mAppmanager;
	ConnectionDetector cd;
	ListView categorylist;
	GridView categorygrid;
	FrameLayout mSwitch, progresframe;
	ProgressWheel pgwheel;
	ImageView gridimage, listimage;
	TextView gridtext, listtext, wishlistno, wishlist;
	private ImageView mBackicon;
	private TextView txt_cartno;
	int i;
	ArrayList<CartItem> list1 = new ArrayList<CartItem>();
	OderHistoryAdapter listadapter;
	/**
	 * Passed to the history adapter when it is first built, then set to false.
	 */
	Boolean flag = true;
	Boolean flagval = true;
	private ProgressDialog pDialog;
	LinearLayout gridview, listings;
	String value = "list";
	private Toolbar mToolbar;
	Context context;
	/**
	 * Application object used as shared state to pass the chosen order id and the terms page value
	 * on to the next screen.
	 */
	Model model;
	GoogleApiClient mGoogleApiClient;
	boolean mSignInClicked;
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oderlist);
		mAppmanager = AppManager.getInstance(this);
		// Built here but connected only in onStart, so its callbacks arrive once the activity is
		// started.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_PROFILE).build();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		action = getSupportActionBar();
		action.setDisplayShowTitleEnabled(false);
		// The cast only succeeds if Model is the application class; otherwise it throws
		// ClassCastException.
		model = ((Model) getApplicationContext());

		// Must run after setContentView and after mAppmanager and model are set, since the views,
		// listeners and task use them.
		setup();
	}

	public void setup() {
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
		listings = (LinearLayout) findViewById(R.id.wishlist_ct);
		categorylist = (ListView) findViewById(R.id.categorylist);
		categorygrid = (GridView) findViewById(R.id.categorygrid);
		mSwitch = (FrameLayout) findViewById(R.id.click);
		listimage = (ImageView) findViewById(R.id.listimage);
		listtext = (TextView) findViewById(R.id.listtext);
		gridimage = (ImageView) findViewById(R.id.gridimage);
		gridtext = (TextView) findViewById(R.id.gridtext);
		wishlistno = (TextView) findViewById(R.id.wishlistno);
		// Looked up by framework ids, so the layout must supply views with text2 and icon2;
		// otherwise findViewById returns null and the calls below throw.
		txt_cartno = (TextView) findViewById(android.R.id.text2);
		wishlist = (TextView) findViewById(R.id.wishlist);
		mBackicon = (ImageView) findViewById(android.R.id.icon2);
		progresframe = (FrameLayout) findViewById(R.id.lay_frame);
		pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);

		mBackicon.setVisibility(View.VISIBLE);

		txt_cartno.setTypeface(tf1);

		wishlistno.setTypeface(tf2);
		txt_cartno.setTypeface(tf1);

		wishlist.setTypeface(tf2);
		mBackicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(OrderHistoryActivity.this,
						HomeActivity.class);
				// finish() only schedules teardown, so the startActivity below still runs and the
				// new screen replaces this one on the back stack.
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}
		});
		txt_cartno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(OrderHistoryActivity.this,
						CartListActivity.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}
		});

		categorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the parser's static order list directly; this matches the
				// rows because the adapter was built from that same list. model.order_id is how
				// OderDetails learns the choice.
				model.order_id = com.dorrivio.Parsing.Parser.getProdctOders()
						.get(position).getItemOrder_id();
				
				Intent myIntent = new Intent(OrderHistoryActivity.this,
						OderDetails.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}

		});
		categorygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent myIntent = new Intent(OrderHistoryActivity.this,
						OderDetails.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}

		});

		cd = new ConnectionDetector(this);

		// Without connectivity no request is made, and alert2 sends the user back home once they
		// tap Ok.
		if (cd.isConnectingToInternet()) {
			AsySectionsListing plist = new AsySectionsListing();
			plist.execute();
		} else {

			alert2("No Internet Connection found..Please connect to network");
		}
		txt_cartno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(OrderHistoryActivity.this,
						CartListActivity.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}
		});

		// Flips the cart badge over 3 seconds; the listener fills in the count only when the
		// animation ends.
		ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(
				OrderHistoryActivity.this, R.animator.flip_from_middle);
		anim1.setTarget(txt_cartno);
		anim1.setDuration(3000);
		anim1.start();
		anim1.addListener(new android.animation.Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The stored cart count appears only after the flip finishes.
				txt_cartno.setText(mAppmanager.getcartcount());

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

	/**
	 * Informational only; tapping Ok just closes the dialog.
	 */
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Used when there is no network; Ok leaves for the home screen.
	 */
	private void alert2(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent myIntent = new Intent(OrderHistoryActivity.this,
						HomeActivity.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Used for an empty or failed history; Ok leaves for the product listing.
	 */
	private void alert1(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent myIntent = new Intent(OrderHistoryActivity.this,
						ProductListingActivity.class);
				OrderHistoryActivity.this.finish();
				startActivity(myIntent);

			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Fetches the order history on a worker thread and builds the list on the UI thread.
	 */
	class AsySectionsListing extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Cleared first so a "true" left by an earlier run cannot make a failed request look
			// successful.
			parserResp = null;

			String jsonStr = sh.makeServiceCall1(configureURLS.URLOderHistory,
					ServiceHandler.GET, "456", mAppmanager.getSession());

			// A null response leaves parserResp null, so onPostExecute shows the "no history" dialog.
			if (jsonStr != null) {
				System.out.println("hhhhhhh=====" + jsonStr);
				try {

					// A parse exception is swallowed and leaves parserResp null, which
					// onPostExecute treats like an empty history.
					parserResp = com.dorrivio.Parsing.Parser.OderHistory(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// call list adapter
			if ("true".equals(parserResp)) {
				progresframe.setVisibility(View.GONE);
				pgwheel.setVisibility(View.GONE);

				listings.setVisibility(View.VISIBLE);
				// A "true" result with zero orders still ends at the product-listing dialog; the
				// loading frame is already hidden by then.
				if (com.dorrivio.Parsing.Parser.getProdctOders().size() != 0) {
					String values = Integer.toString(com.dorrivio.Parsing.Parser.getProdctOders()
							.size());
					// For example, 3 orders produce "(3 Items)".
					wishlistno.setText("(" + values + " Items)");
					list1 = com.dorrivio.Parsing.Parser.getProdctListcart();
					context = getApplicationContext();
					listadapter = new OderHistoryAdapter(context,
							OrderHistoryActivity.this, com.dorrivio.Parsing.Parser.getProdctOders(),
							flag);
					categorylist.setAdapter(listadapter);
					flag = false;
				} else {
					alert1("No History Of Orders found");
				}
			} else {
				alert1("No History Of Oders found");
			}
		}
	}
	class AsycLogout extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the user waits until onPostExecute dismisses it on either branch.
			pDialog = new ProgressDialog(OrderHistoryActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			parserResp1 = null;

			// Runs on the worker thread, so the blocking network call never touches the UI thread.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout, ServiceHandler.POST, "456", mAppmanager.getSession());

			if (jsonStr != null) {
				try {
					parserResp1 = com.dorrivio.Parsing.Parser.Session(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if ("true".equals(parserResp1)) {

				pDialog.dismiss();
				// The menu methods test this same empty value to decide the user is logged out;
				// the cart badge count resets to "0".
				mAppmanager.saveUserId("");
				mAppmanager.saveCartcount("0");
				Intent myIntent = new Intent(OrderHistoryActivity.this, LoginActivity.class);
				// This activity is not finished, so the success alert is shown on it while
				// LoginActivity starts.
				OrderHistoryActivity.this.startActivity(myIntent);
				alert("You Have Successfully Logged Out");
			} else {
				pDialog.dismiss();
				alert("Logout failed!!!");

			}

		}

	}
	/**
	 * The activity-level item handler opens product details without passing any extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent(OrderHistoryActivity.this,
				ProductDetailsActivity.class);
		startActivity(i);

	}

	/**
	 * Back always ends at the home screen: after the default handling, home is started instead of
	 * returning to whatever was below.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent myIntent = new Intent(this, HomeActivity.class);
		finish();
		startActivity(myIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// The title reflects login state only when the menu is created; Android does not call this
		// again unless the menu is invalidated.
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
		boolean handled = true;
		int id = item.getItemId();
		if (id == R.id.login) {
			if (mAppmanager.getUserId().equals("")) {
				Intent myIntent = new Intent(OrderHistoryActivity.this, LoginActivity.class);
				OrderHistoryActivity.this.startActivity(myIntent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderHistoryActivity.this);
				builder.setTitle("Do you want to logout?");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The Plus default account is cleared only when the client is connected;
						// disconnecting and reconnecting restarts it with no default account. The
						// server logout below runs in either case.
						if (mGoogleApiClient.isConnected()) {
							Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
							mGoogleApiClient.disconnect();
							mGoogleApiClient.connect();
						}
						AsycLogout logout = new AsycLogout();
						logout.execute();
					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.show();
			}
		} else if (id == R.id.oders) {
			// Starts a new instance of this same screen on top without finishing this one, so the
			// history is fetched again.
			Intent myIntent = new Intent(OrderHistoryActivity.this, OrderHistoryActivity.class);
			OrderHistoryActivity.this.startActivity(myIntent);
		} else if (id == R.id.wishlist) {
			Intent myIntent = new Intent(OrderHistoryActivity.this, WishlistActivity.class);
			OrderHistoryActivity.this.startActivity(myIntent);
		} else if (id == R.id.rate) {
			Uri uri = Uri.parse("market://details?id=com.dorrivio.amri");
			// The store URI opens in its own document task and stays out of history; if no app can
			// handle it, ActivityNotFoundException triggers the web fallback.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.dorrivio.amri")));
			}
		} else if (id == R.id.terms) {
			// Set on the shared model before TermsAndConditions starts, which is how that screen
			// gets its input here.
			model.classid = "25";
			Intent intent = new Intent(OrderHistoryActivity.this, TermsAndConditions.class);
			OrderHistoryActivity.this.finish();
			startActivity(intent);
		} else {
			// Any other id, such as the home/up item, goes to the framework's default handling.
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		// Loads visible people with this activity as the callback; onResult below ignores the
		// result.
		mSignInClicked = false;
		Plus.PeopleApi.loadVisible(mGoogleApiClient, null)
				.setResultCallback(this);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects as soon as the connection is suspended.
		mGoogleApiClient.connect();

	}

	/**
	 * Failures are ignored, so if the client never connects, logout skips clearing the account.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop, so the client stays connected only while the activity is started.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Checked first so that stopping before the client has connected does nothing.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onResult(People.LoadPeopleResult peopleResult) {

	}


}
