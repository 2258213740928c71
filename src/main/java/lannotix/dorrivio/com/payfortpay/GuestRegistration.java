/*
 * Collects a guest's name, address, postcode, city, country and state, checks that the required
 * fields are filled, and posts them as a JSON body to a checkout endpoint chosen by
 * model.checkoutid. Country and state are picked from list dialogs built from Parser's arrays.
 * Picking a country stores its id in the shared Model, discards the cached state dialog and runs
 * Statelist, which passes the fetched JSON to Parser.StateListing before the state dialog is built
 * again. AttemptingToRegistration sends the form with the AppManager session header and parses the
 * reply into the static parserResp. On "true" it saves the names and address and moves on to
 * CheckoutActivity.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CircularImageView;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.IconContextMenu;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestRegistration extends Activity {

	HttpPost httpPost;
	private AppManager mAppManager;
	Model model;
	Bitmap bitmap;
	/**
	 * Each pair of arrays is filled together from Parser, so index i of the names matches index i
	 * of the ids that the dialog listeners read.
	 */
	static String[] countryname;
	static String[] countryid;
	static String[] stateid;
	static String[] statename;
	static String selectedstate;
	static String selectedstateid;
	TextView user_name;
	static String selectedcountry;
	static String selectedcountryid;
	static final int idIntentID = 2;
	CircularImageView circularImageView;
	String image_code;
	CircularImageView user_image;
	/**
	 * Copied from the fields in registraionClick and read by AttemptingToRegistration on its
	 * worker thread; being static, these values outlive this activity instance.
	 */
	static String fname;
	static String lname;
	static String password;
	static String confirmpassword;
	static String mobilenumber;
	static String postcodes;
	static String city ;
	static String country;
	static String state;
	String test;
	ImageView profilepic;
	static String address;
	Matcher matcher;
	static String email;
	JSONObject nameValuePair;
	Pattern pattern;
	byte imageData[] = null;
	private static final int PICK_FROM_CAMERA = 1;
	String response;
	private Uri mImageCaptureUri;
	String picturePath;
	final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	private EditText mEmail;
	private EditText mPassword;
	private EditText mConfirmpassword;
	private EditText mMoblenumber;
	private EditText mFname;
	private EditText mLname;
	private EditText mAddress;
	private EditText mPostcode;
	private EditText mCity;
	private EditText mCountry;
	private EditText mSate;
	private Button mRegistration;
	private ConnectionDetector cd;
	/**
	 * Holds the string a Parser call returned; callers compare it with "true" and "false". Both
	 * background tasks write it.
	 */
	static String parserResp;
	private ProgressDialog pDialog;
	static final String LOG_TAG = "PhotoPicker";
	/**
	 * Dialog ids for showDialog and onCreateDialog; they live in a separate id space from the menu
	 * ids and request codes that share the same numbers.
	 */
	private final int ACOUNTRY = 1;
	private final int ASTATE =  2;
	private IconContextMenu iconContextMenu = null;
	private static final int PICK_FROM_FILE = 4;
	private final int CONTEXT_MENU_ID = 3;
	private final int MENU_ITEM_1_ACTION = 1;
	private final int MENU_ITEM_2_ACTION = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setup must run after setContentView, because every findViewById call in it needs the
		// inflated layout.
		setContentView(R.layout.activity_guestregistration);
		setup();
	}
	public void setup() {
		mAppManager = AppManager.getInstance(GuestRegistration.this);
		model = ((Model) getApplicationContext());
		mEmail = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		mConfirmpassword = (EditText) findViewById(R.id.confirm_password);
		mMoblenumber = (EditText) findViewById(R.id.edt_mobile);
		mPostcode = (EditText) findViewById(R.id.postcode);
		mFname = (EditText) findViewById(R.id.fname);
		mLname = (EditText) findViewById(R.id.lname);
		mAddress = (EditText) findViewById(R.id.adress);
		mCity = (EditText) findViewById(R.id.city);
		mCountry = (EditText) findViewById(R.id.country);
		mSate = (EditText) findViewById(R.id.state);
		// With no key listener the country and state fields cannot be typed into, so their text
		// only comes from the selection dialogs.
		mCountry.setKeyListener(null);
		mSate.setKeyListener(null);
		mRegistration = (Button) findViewById(R.id.registration);
		cd = new ConnectionDetector(this);	
		circularImageView = (CircularImageView) findViewById(R.id.edt_userimage);
		
		mCountry.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				// showDialog calls onCreateDialog only the first time an id is used and then
				// reuses that dialog, so the country list is read from Parser once. Returning
				// false leaves the touch to the EditText as well.
				showDialog(ACOUNTRY);
				
				return false;
			}
		});

		mSate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reuses the cached state dialog until a country pick removes it with
				// removeDialog(ASTATE).
				showDialog(ASTATE);
				return false;
			}
		});
		
		final Resources res = getResources();
		// Create and populate icon context menu
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);	
		// The two entries map to MENU_ITEM_1_ACTION (camera) and MENU_ITEM_2_ACTION (gallery),
		// which the listener below handles.
		iconContextMenu.addItem(res, "Camera", R.drawable.ic_launcher,	MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Gallery", R.drawable.ic_launcher,	MENU_ITEM_2_ACTION);
		iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
			@Override
			public void onClick(int menuId) {
				switch (menuId) {
				case MENU_ITEM_1_ACTION:
					Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The name carries the current time in milliseconds, e.g.
					// tmp_avatar_<millis>.jpg, so each capture gets a new file in external
					// storage.
					mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"tmp_avatar_"+ String.valueOf(System.currentTimeMillis())+ ".jpg"));	
					// EXTRA_OUTPUT asks the camera app to write the full image to this Uri; the
					// result comes back with request code PICK_FROM_CAMERA.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
					
					try {
						intent.putExtra("return-data", true);
						startActivityForResult(intent,PICK_FROM_CAMERA);
						
					} catch (ActivityNotFoundException e) {
						// When no app can handle the capture intent, only the stack trace is
						// printed and the screen stays as it was.
						e.printStackTrace();
					}
					break;
				case MENU_ITEM_2_ACTION:
					Intent intent1 = new Intent();
					intent1.setType("image/*");
					intent1.setAction(Intent.ACTION_GET_CONTENT);
					// The chooser lets the user pick any app that serves image content; its result
					// comes back with request code PICK_FROM_FILE.
					startActivityForResult(Intent.createChooser(intent1,"Complete action using"), PICK_FROM_FILE);
					break;
				}
			}
		});
		
		
		
	}
	public void registraionClick(View v) {
		// Reads the fields only when a connection is available; otherwise it shows an alert and
		// starts no request.
		if (cd.isConnectingToInternet()) {
			email = mEmail.getText().toString().trim();
			password = mPassword.getText().toString().trim();
			confirmpassword = mConfirmpassword.getText().toString().trim();
			mobilenumber = mMoblenumber.getText().toString().trim();
			postcodes = mPostcode.getText().toString().trim();
			fname = mFname.getText().toString().trim();
			lname = mLname.getText().toString().trim();
			address = mAddress.getText().toString().trim();
			city = mCity.getText().toString().trim();
			state = mSate.getText().toString().trim();
			country = mCountry.getText().toString().trim();
			pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(email);
			

			// Seven fields are required here; email, password, confirm password and mobile are
			// read above but are not part of this emptiness check.
			if (fname.equals("")
					|| lname.equals("") || address.equals("") || postcodes.equals("") || city.equals("") || country.equals("") || state.equals("")) {
				// The else-if chain marks only the first empty field in form order; if both last
				// name and city are empty, only last name gets the error.
				if (fname.equals("")) {
					mFname.requestFocus();
					mFname.setError("Enter Your firstname!");
				} else if (lname.equals("")) {
					mLname.requestFocus();
					mLname.setError("Enter Your lastname!");
				} else if (address.equals("")) {
					mAddress.requestFocus();
					mAddress.setError("Enter your address!");
				} else if (postcodes.equals("")) {
					mPostcode.requestFocus();
					mPostcode.setError("Enter your postcode!");
				} else if (city.equals("")) {
					mCity.requestFocus();
					mCity.setError("Enter your city!");
				} else if (country.equals("")) {
					mCountry.requestFocus();
					mCountry.setError("Enter your country!");
				} else if (state.equals("")) {
					mSate.requestFocus();
					mSate.setError("Enter your state!");
				}
			} else {
				// A fresh task is created on every click, because an AsyncTask instance can be
				// executed only once.
				AttemptingToRegistration RegTask = new AttemptingToRegistration();
				RegTask.execute();
			}
		} else {
			alert("No Internet Connection found..Please connect to network");
		}
	}
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage( responce);
		// The empty handler is enough: pressing the positive button dismisses the dialog.
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mnthalert1 = null;
		AlertDialog.Builder mnth1;
		AlertDialog.Builder mnth;
		switch (id) {
		case ACOUNTRY:
			// The arrays are copied into static fields so the click listener indexes the same
			// arrays the dialog shows.
			countryname = Parser.getCountryName();
			countryid = Parser.getCountryId();
			mnth = new AlertDialog.Builder(this);
			mnth.setTitle("Select country");
			mnth.setItems(countryname, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					mCountry.setText(countryname[item]);
					// The state text is cleared because the old state belongs to the previous
					// country.
					mSate.setText("");
					selectedcountry = countryname[item];
					selectedcountryid = countryid[item];
					// model.selectedcountryid is what AttemptingToRegistration sends as
					// country_id.
					model.selectedcountryid = selectedcountryid;
					// The state list depends on the country, so rebuild it next time
					removeDialog(ASTATE);
					// Statelist reads the static selectedcountryid set just above, so it must run
					// after that assignment.
					new Statelist().execute();

				}
			});
			mnthalert1 = mnth.create();
			break;
		case ASTATE:
			statename = Parser.getSateName();
			stateid = Parser.getStateId();
			mnth1 = new AlertDialog.Builder(this);
			mnth1.setTitle("Select State");
			mnth1.setItems(statename, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					mSate.setText(statename[item]);
					selectedstate = statename[item];
					selectedstateid = stateid[item];
					// The request body's zone_id comes from the static selectedstateid, not from
					// this Model field.
					model.selectedstateid = selectedstateid;
					System.out.println("selectedstateid="+selectedstateid);
				}
			});

			mnthalert1 = mnth1.create();
			break;
		
		}

		return mnthalert1;
	}
	class Statelist extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is shared with AttemptingToRegistration; because it cannot be cancelled, the
			// screen takes no input until onPostExecute dismisses it.
			pDialog = new ProgressDialog(GuestRegistration.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// Appends "&id=" and the selected country id, so the id becomes one more query
			// parameter on URLStateList.
			String jsonStr = sh
					.makeServiceCall(configureURLS.URLStateList + "&id=" + selectedcountryid,
							ServiceHandler.GET);
			// On a null response nothing is parsed, and parserResp keeps whatever value it held
			// before.
			if (jsonStr != null) {
				try {
					parserResp = Parser.StateListing(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if ("true".equals(parserResp)) {
			}
		}
	}
	private class AttemptingToRegistration extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(GuestRegistration.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream is = null;
			parserResp = null;
			try {
				// A checkoutid of "5" builds the body with tax_id and the shipping-address URL; the
				// check below keeps that URL for "5" and still resets checkoutid to "1".
				if(model.checkoutid.equals("5")){
					// Both branches send the same address fields; only this one adds tax_id and
					// targets the shipping-address URL.
					nameValuePair = new JSONObject();
					nameValuePair.put("password", password);
					nameValuePair.put("firstname", fname);
					nameValuePair.put("lastname", lname);
					nameValuePair.put("address_1", address);
					nameValuePair.put("city", city);
					nameValuePair.put("zone_id", selectedstateid);
					nameValuePair.put("country_id", model.selectedcountryid);
					nameValuePair.put("postcode", postcodes);
					nameValuePair.put("address_2", "");
					nameValuePair.put("company_id", "company");
					nameValuePair.put("company", "company");
					nameValuePair.put("tax_id", "1");
					httpPost = new HttpPost(configureURLS.URLShippingAddress);
				}else{
					
					nameValuePair = new JSONObject();
					nameValuePair.put("password", password);
					nameValuePair.put("firstname", fname);
					nameValuePair.put("lastname", lname);
					nameValuePair.put("address_1", address);
					nameValuePair.put("city", city);
					nameValuePair.put("zone_id", selectedstateid);
					nameValuePair.put("country_id", model.selectedcountryid);
					nameValuePair.put("postcode", postcodes);
					nameValuePair.put("address_2", "");
					nameValuePair.put("company_id", "company");
					nameValuePair.put("company", "company");
				}
				// Outcome by checkoutid: "4" posts to the payment-address URL and keeps "4"; "5"
				// keeps the shipping-address URL; any other value posts to the guest-shipping URL.
				// Every value except "4" is then set to "1".
				if(model.checkoutid.equals("4")){
				
					
					httpPost = new HttpPost(configureURLS.URLPaymentAddress);
				}else{
					if(!model.checkoutid.equals("5")) httpPost = new HttpPost(configureURLS.URLGuestShipping);
					model.checkoutid = "1";
				}
				
				httpPost.setHeader("X-Oc-Merchant-Id", "YOUR_MERCHANT_ID");
				// Sends the session that AppManager holds, so the server can tie this address to
				// the current session.
				httpPost.setHeader("X-Oc-Session", mAppManager.getSession());
				// The JSON body is encoded as UTF-8 and labelled application/json.
				StringEntity entity = new StringEntity(nameValuePair.toString(),"UTF-8");
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(httpPost);
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// If the request threw above, is stays null and the reader fails at once; the catch
			// below logs it and parserResp stays null.
			try {

				// Reads the whole reply line by line into one string; each line ends with "\n"
				// before it is handed to Parser.Registration.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}

				is.close();
				System.out.println("jjjjj---" + sb.toString());
				parserResp = Parser.Registration(sb.toString());
	
				
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());

			}
			// parserResp is static and shared with Statelist; it is cleared above, so a failed
			// request returns null rather than an earlier result.
			return parserResp;
		}

		@Override
		protected void onPostExecute(String response) {
			// Only "true" and "false" are acted on; null or any other value just dismisses the
			// progress dialog with no message.
			if ("true".equals(parserResp)) {
				
				mAppManager.saveFname(fname);
				mAppManager.saveLname(lname);
				mAppManager.saveUseraddress(address);
				Intent intent = new Intent(GuestRegistration.this, CheckoutActivity.class);
				// finish runs before startActivity, so this screen leaves the back stack and Back
				// from checkout does not return to it.
				finish();
				startActivity(intent);

			} else if ("false".equals(parserResp)) {
				alert("Registration failed!!");
			}
			// The dialog is dismissed after either branch, including after finish has been called.
			pDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent myIntent = new Intent(GuestRegistration.this, CheckoutActivity.class);
		finish();
		startActivity(myIntent);
		
	}
	
}
