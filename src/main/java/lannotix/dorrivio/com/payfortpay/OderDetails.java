/*
 * Shows one order's details and the user's account options. onCreate builds a Google API client
 * with the Plus API and sets up the toolbar. setup then binds the views, wires the back icon and
 * cart badge, starts AsySectionsListing to fetch the order selected by model.order_id, and runs a
 * flip animation on the cart badge. The background task stores the parser's status string in a
 * static field, and onPostExecute reads it on the UI thread to fill the views from the first entry
 * of Parser.getProdctOderDetails(). The options menu switches between login and sign-out according
 * to the stored user id; sign-out runs AsycLogout, which resets the stored user id and cart count.
 * The Google client connects in onStart and disconnects in onStop.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Implements the Google API connection and people-load callbacks so the client built in onCreate
 * reports to this activity; onConnectionFailed and onResult ignore what they receive.
 */
public class OderDetails extends ActionBarActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ResultCallback<People.LoadPeopleResult> {
	AppManager mAppmanager;
	ProgressWheel pgwheel;
	Model model;
	private ImageView mBackicon;
	private Toolbar mToolbar;
	/**
	 * Written on the background thread by AsySectionsListing and read in its onPostExecute. It is
	 * cleared before each request, so a failed request leaves it null.
	 */
	static String parserResp;
	/**
	 * Status from the logout parse; onPostExecute compares it with "true".equals, so a null counts
	 * as failure.
	 */
	static String parserResp1;
	private ImageView pdtimage;
	private ProgressDialog pDialog;
	private ObjectAnimator anim1;

	private TextView odersdate, qty, total, phone, email, order_id, pdtname,
	pdtstatus, namesh, shaddresss, namepymnt, addresspymnt,paymentaddress
	,shippingaddress1,updatessendto;
	RelativeLayout maincts;

	
	private TextView txt_cartno;
	ActionBar action;
	/**
	 * Asset font files loaded in setup: tf1 (bold) goes on the product name, status and section
	 * labels, tf2 on the plain values.
	 */
	String fontpath1 = "Calibri Bold.ttf";
	String fontpath2 = "Calibri.ttf";
	Typeface tf1, tf2;
	

	GoogleApiClient mGoogleApiClient;

	boolean mSignInClicked;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oderhistory_details);
		mAppmanager = AppManager.getInstance(this);
		
		// The application context is cast to Model, so the app's Application class must be Model;
		// its order_id picks the order that is loaded.
		model=(Model)getApplicationContext();
		/********* Google plus intalization ************/

		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).build();

		mToolbar=(Toolbar)findViewById(R.id.toolbars);
		setSupportActionBar(mToolbar);
		action=getSupportActionBar();
		action.setDisplayShowTitleEnabled(false);
		// setup must follow setContentView because every view it needs is looked up by id in that
		// layout.
		setup();

	}

	public void setup() {
		
		anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this,
	            R.animator.flip_from_middle);
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
		// The cart badge and back icon use the framework ids text2 and icon2, so the layout must
		// declare views with those ids or the listener calls below throw.
		txt_cartno = (TextView) findViewById(android.R.id.text2);
		mBackicon = (ImageView) findViewById(android.R.id.icon2);
		pdtimage = (ImageView) findViewById(R.id.imageview);
		pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		odersdate = (TextView) findViewById(R.id.date);
		qty = (TextView) findViewById(R.id.qty);
		total = (TextView) findViewById(R.id.amound);
		phone = (TextView) findViewById(R.id.phone);
		email = (TextView) findViewById(R.id.email);
		order_id = (TextView) findViewById(R.id.oder_id);
		pdtname = (TextView) findViewById(R.id.pdtname);
		pdtstatus = (TextView) findViewById(R.id.status);
		namesh = (TextView) findViewById(R.id.name1);
		shaddresss = (TextView) findViewById(R.id.addresss);
		shippingaddress1= (TextView) findViewById(R.id.shippingaddress1);
		paymentaddress= (TextView) findViewById(R.id.paymentaddress);
		updatessendto= (TextView) findViewById(R.id.updatessendto);
		
		namepymnt = (TextView) findViewById(R.id.name2);
		maincts = (RelativeLayout) findViewById(R.id.mainct);
		addresspymnt = (TextView) findViewById(R.id.payment_addresss);
		mBackicon.setVisibility(View.VISIBLE);
		mBackicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(OderDetails.this, OrderHistoryActivity.class);

				// Finishing before starting the history screen removes this screen from the back
				// stack.
				finish();
				startActivity(myIntent);
			}
		});
		txt_cartno.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent=new Intent(OderDetails.this, CartListActivity.class);
				OderDetails.this.finish();
				OderDetails.this.startActivity(myIntent);
				
			}
		});
		// The fetch runs in parallel with the badge animation; its results reach the views later,
		// through onPostExecute.
		AsySectionsListing orderdetails = new AsySectionsListing();
		orderdetails.execute();
		
		 
		
		 anim1.addListener(new Animator.AnimatorListener() {
				 
			 	
			
				@Override
				public void onAnimationStart(Animator animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The badge text is refreshed only when the 3000 ms flip ends, so until then
					// it shows whatever the layout held.
					txt_cartno.setText(mAppmanager.getcartcount());
					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}

				
			});
		 anim1.setTarget(txt_cartno);
	     anim1.setDuration(3000);
	     anim1.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		
		MenuItem Loginitem=menu.findItem(R.id.login);
		// An empty stored user id means no one is logged in; the same test picks the branch in
		// onOptionsItemSelected.
		if(mAppmanager.getUserId().equals(""))
		{
			Loginitem.setTitle("Login");
		}else{
			Loginitem.setTitle("Sign out");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.login) {
			if(mAppmanager.getUserId().equals(""))
			{
				Intent myIntent = new Intent(OderDetails.this, LoginActivity.class);
				startActivity(myIntent);
			}else{
				AlertDialog.Builder builder=new AlertDialog.Builder(OderDetails.this);
				builder.setTitle("Do you want to logout?");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the default account needs a connected client, so it is skipped
						// otherwise; the client is reconnected right after the disconnect.
						if (mGoogleApiClient.isConnected()) {
				            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
				            mGoogleApiClient.disconnect();
				            mGoogleApiClient.connect();	
				        }
						
						// Server logout runs whether or not the Google client was connected.
						AsycLogout logout=new AsycLogout();
						logout.execute();
					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.show();
			}
			return true;
		}else if (id == R.id.oders) {
			Intent myIntent = new Intent(OderDetails.this, OrderHistoryActivity.class);
			startActivity(myIntent);
			return true;
		} else if (id == R.id.wishlist) {
			Intent myIntent = new Intent(OderDetails.this, WishlistActivity.class);
			startActivity(myIntent);
			return true;
		}else if (id == R.id.rate) {

			Uri uri = Uri.parse("market://details?id=com.dorrivio.amri");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			// NO_HISTORY keeps the store out of this app's back stack, and NEW_DOCUMENT with
			// MULTIPLE_TASK opens it as a separate task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dorrivio.amri")));
			}
			return true;
		}else if (id == R.id.terms) {
			// The terms item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Returns null from doInBackground; the outcome goes through the static parserResp and
	 * Parser's static lists.
	 */
	class AsySectionsListing extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			parserResp = null;
			// The order id is appended directly to the endpoint, for example id 1024 gives the
			// base URL followed by "1024"; the GET method, "456" and session token are passed
			// through unchanged.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLHistoryProductDetails+model.order_id,ServiceHandler.GET,"456",mAppmanager.getSession());
			// A null response skips parsing and leaves parserResp null.
			if (jsonStr != null) {
				System.out.println("NBNBNNBNB====="+jsonStr);
				try {

					// Parser.ProductHistory returns the status string and fills the static lists
					// read in onPostExecute; if it throws, parserResp stays null.
					parserResp = Parser.ProductHistory(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			return null;
		}

		protected void onPostExecute(String result) {
			// Nothing is shown once the screen is finishing. Any value other than "true" leads to an
			// alert that goes to HomeActivity.
			if (isFinishing()) {
				return;
			}
			if (!"true".equals(parserResp)) {
				alert("Error in netwrok!!!");
			} else {
					pgwheel.setVisibility(View.GONE);
					maincts.setVisibility(View.VISIBLE);
					
					// Every field comes from index 0, so a "true" status needs at least one entry
					// in the list, or get(0) throws.
					phone.setText(Parser.getProdctOderDetails().get(0)
							.getProductPhone());
					email.setText(Parser.getProdctOderDetails().get(0)
							.getproductEmail());
					order_id.setText(Parser.getProdctOderDetails().get(0)
							.getproductOderid());
					pdtname.setText(Parser.getProdctOderDetails().get(0)
							.getproductName());
					// Only an exact, case-sensitive "Complete" turns green; other statuses keep
					// the layout's color.
					if (Parser.getProdctOderDetails().get(0)
							.getproductstockstatus().equals("Complete")) {
						pdtstatus.setTextColor(Color.parseColor("#08a74c"));
						pdtstatus.setText(Parser.getProdctOderDetails().get(0)
								.getproductstockstatus());
					} else {
						pdtstatus.setText(Parser.getProdctOderDetails().get(0)
								.getproductstockstatus());
					}
					namesh.setText(Parser.getProdctOderDetails().get(0)
							.getproductUsername());
					// Addresses arrive with HTML breaks, and only the exact "<br />" spelling
					// becomes a newline: "A<br />B" shows as two lines, A and B.
					shaddresss.setText(Parser.getProdctOderDetails().get(0)
							.getproductShadress().replace("<br />", "\n"));
					namepymnt.setText(Parser.getProdctOderDetails().get(0)
							.getproductUsername());
					odersdate.setText(Parser.getProdctOderDetails().get(0)
							.getproductDate());
					
					// Fonts are applied only after a successful load, so until then the views use
					// the layout's typeface.
					txt_cartno.setTypeface(tf2);
					odersdate.setTypeface(tf2);
					qty.setTypeface(tf2);
					total.setTypeface(tf2);
					phone.setTypeface(tf2);
					email.setTypeface(tf2);
					order_id.setTypeface(tf2);
					pdtname.setTypeface(tf1);
					pdtstatus.setTypeface(tf1);
					namesh.setTypeface(tf2);
					shaddresss.setTypeface(tf2);
					namepymnt.setTypeface(tf2);
					addresspymnt.setTypeface(tf2);
					odersdate.setTypeface(tf2);
					paymentaddress.setTypeface(tf1);
					shippingaddress1.setTypeface(tf1);
					updatessendto.setTypeface(tf1);
					addresspymnt.setText(Parser.getProdctOderDetails().get(0)
							.getproductPymntAdress().replace("<br />", "\n"));
					// The amount is shown with a fixed prefix: "150.00" displays as "AED 150.00".
					total.setText("AED "+Parser.getProdctOderDetails().get(0)
							.getProductPdtmnt());
					// The quantity is Parser's total-products count, not a field of the first
					// entry.
					int i = Parser.getProdctTotalproducts();
					String strI = String.valueOf(i);
					qty.setText(strI);
					if(Parser.getProdctOderDetails().get(0).getproductimage().equals(""))
					{
						pdtimage.setImageResource(R.drawable.ic_launcher);
					}else{
						pdtimage.setImageResource(R.drawable.ic_launcher);
					}

			}

		}
	}

	/**
	 * A non-cancelable dialog whose only button always finishes this activity and opens
	 * HomeActivity; it is used for errors and for the logout message alike.
	 */
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(OderDetails.this, HomeActivity.class);
				finish();
				startActivity(myIntent);
			}

			
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * Back always leads to the order history screen and closes this one.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent myIntent = new Intent(OderDetails.this, OrderHistoryActivity.class);
		finish();
		startActivity(myIntent);
	}
	
	/**************************************google plus**************************/
	@Override
	public void onConnected(Bundle connectionHint) {
		mSignInClicked = false;
		// On connection it requests the visible people; onResult receives them and does nothing.
		Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(
				this);

	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is retried straight away.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		
	}
	
	@Override
	public void onResult(People.LoadPeopleResult peopleData) {

	}

	
	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// disconnect is called only when connected, so stopping before a connection completes
		// changes nothing.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	class AsycLogout extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in the field so onPostExecute can dismiss it in both branches.
			pDialog = new ProgressDialog(OderDetails.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			
		}

		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			parserResp1 = null;
			String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout,ServiceHandler.POST,"456",mAppmanager.getSession());
			
			
			if (jsonStr != null) {
				try {
					parserResp1 = Parser.Session(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// "true".equals handles a null parserResp1, which happens when the response was null
			// or parsing threw.
			if ("true".equals(parserResp1)) {
				pDialog.dismiss();	 
				// Resetting the user id to "" and the cart count to "0" makes the next menu show
				// "Login" and the badge show 0.
				mAppmanager.saveUserId("");
				mAppmanager.saveCartcount("0");
				Intent myIntent = new Intent(OderDetails.this, LoginActivity.class);
				startActivity(myIntent);
				alert("You Have Successfully Logged Out");
			} else {
				pDialog.dismiss();	
				alert("Logout failed!!!");
			}
		}
	}
	}
