/*
 * Collects a new customer's sign-up details, checks them locally and posts them as JSON to a
 * registration endpoint. Country and state are picked from list dialogs. Choosing a country stores
 * its id, clears the state field, discards the cached state dialog and starts Statelist to fetch
 * that country's states. registraionClick checks connectivity and the field rules, then runs
 * AttemptingToRegistration, which reads the static field copies on a background thread. On a
 * "true" parse result it saves the user's details, runs AsycLogout with the stored session and
 * opens LoginActivity; both network tasks share one progress dialog field.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends Activity {

	private Button mRegistration;
	private ConnectionDetector cd;
	/**
	 * Input fields bound in setup; their trimmed text is copied into the static strings on each
	 * registration attempt.
	 */
	private EditText mEmail, mPassword,mConfirmpassword,mMoblenumber,mPostcode
	 ,mFname,mLname,mAddress,mCity,mCountry,mSate;
	/**
	 * Set in onCreate and used only by TermsClick; mAppManager below holds the same
	 * AppManager.getInstance result for the network tasks.
	 */
	AppManager mAppmanager;

	/**
	 * Replaced each time the camera option is chosen, with the file Uri the camera app is told to
	 * write the photo into.
	 */
	private Uri mImageCaptureUri;

	/**
	 * Activity request codes for the camera and gallery pickers; they are separate from the dialog
	 * ids below.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 4;
	static final int idIntentID = 2;
	private ProgressDialog pDialog;

	/**
	 * Static copies of the form values, written on the UI thread before the registration task
	 * starts and read from its background thread.
	 */
	static String email, password,confirmpassword,mobilenumber,postcodes ,fname,lname,address,city,state,country;
	/**
	 * Parse result shared by Statelist and the registration task, where "true" and "false" are the
	 * outcomes acted on.
	 */
	static String parserResp;
	String response, parserResp1;

	Matcher matcher;
	Pattern pattern;
	/**
	 * Requires a final dot segment of at least two letters after the '@', so a domain with no dot
	 * fails to match.
	 */
	final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	/**
	 * Parallel arrays taken from Parser when a dialog is built: index i of a name array pairs with
	 * index i of its id array.
	 */
	static String[] statename, stateid, countryname, countryid;
	static String selectedstate,selectedcountry;
	static String selectedstateid,selectedcountryid;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final int ACOUNTRY = 1;
	private final int ASTATE = 2;

	/**
	 * Font files read from the app's assets in setup.
	 */
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;
	/**
	 * Application object cast to Model; it carries the chosen country and state ids, and
	 * country_id in the request is read from it.
	 */
	Model model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		mAppmanager = AppManager.getInstance(this);
		
		setup();
	}

	public void setup() {
		// createFromAsset below throws a runtime exception if either font asset is absent.
		mAppManager = AppManager.getInstance(RegistrationActivity.this);
		model = (Model) getApplicationContext();

		tf1 = Typeface.createFromAsset(this.getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(this.getAssets(), fontpath2);

		mEmail=(EditText)findViewById(R.id.username);
		mPassword=(EditText)findViewById(R.id.password);
		mConfirmpassword=(EditText)findViewById(R.id.confirm_password);
		mMoblenumber=(EditText)findViewById(R.id.edt_mobile);
		mPostcode=(EditText)findViewById(R.id.postcode);
		mFname=(EditText)findViewById(R.id.fname);
		mLname=(EditText)findViewById(R.id.lname);
		mAddress=(EditText)findViewById(R.id.adress);
		mCity=(EditText)findViewById(R.id.city);
		mCountry=(EditText)findViewById(R.id.country);
		mSate = (EditText) findViewById(R.id.state);


		mEmail.setTypeface(tf1);
		mPassword.setTypeface(tf1);
		mConfirmpassword.setTypeface(tf1);
		mMoblenumber.setTypeface(tf1);
		mPostcode.setTypeface(tf1);
		mFname.setTypeface(tf1);
		mLname.setTypeface(tf1);
		mAddress.setTypeface(tf1);
		mCity.setTypeface(tf1);
		mCountry.setTypeface(tf1);
		mSate.setTypeface(tf1);


		// Country and state are chosen from dialogs, not typed
		mCountry.setKeyListener(null);
		mSate.setKeyListener(null);

		mRegistration=(Button)findViewById(R.id.registration);
		cd = new ConnectionDetector(this);

		 circularImageView = (CircularImageView) findViewById(R.id.edt_userimage);

		// Returning false lets the EditText handle the touch as well; the listener fires on every
		// touch event, and showDialog re-shows the cached dialog for the same id rather than
		// building a new one.
		mCountry.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("reached state");
				showDialog(ACOUNTRY);
				return false;
			}
		});

		mSate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ASTATE);
				return false;
			}
		});

		Resources res = getResources();
		// Two-entry picker whose item ids match the switch cases in its click listener.
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		iconContextMenu.addItem(res, "Camera", R.drawable.ic_launcher,
				MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Gallery", R.drawable.ic_launcher,
				MENU_ITEM_2_ACTION);

		iconContextMenu
				.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
					@Override
					public void onClick(int menuId) {

						switch (menuId) {
							case MENU_ITEM_1_ACTION: {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);

								// The current time in milliseconds gives each capture its own file
								// name on external storage.
								String fileName = "tmp_avatar_"
										+ String.valueOf(System
												.currentTimeMillis()) + ".jpg";
								mImageCaptureUri = Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(), fileName));

								intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
								// If no app handles image capture, the exception is only logged
								// and nothing else happens.
								try {
									intent.putExtra("return-data", true);
									startActivityForResult(intent, PICK_FROM_CAMERA);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
								break;
							}
							case MENU_ITEM_2_ACTION:

								// Lets any app that returns image content answer, behind a chooser
								// titled for the user.
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(Intent.createChooser(intent,
										"Complete action using"), PICK_FROM_FILE);

								break;
						}

					}

				});

	}

	/**
	 * Copies and trims every field, then either flags the first invalid field or starts the
	 * registration task; without a connection it only shows an alert.
	 */
	public void registraionClick(View v) {
		if (cd.isConnectingToInternet()) {

			email = mEmail.getText().toString().trim();
			password = mPassword.getText().toString().trim();
			confirmpassword=mConfirmpassword.getText().toString().trim();
			mobilenumber=mMoblenumber.getText().toString().trim();
			postcodes=mPostcode.getText().toString().trim();
			fname=mFname.getText().toString().trim();
			lname=mLname.getText().toString().trim();
			address=mAddress.getText().toString().trim();
			city=mCity.getText().toString().trim();
			state=mSate.getText().toString().trim();
			country=mCountry.getText().toString().trim();

			// The pattern is compiled again on every click.
			pattern = Pattern.compile(EMAIL_PATTERN);

			matcher = pattern.matcher(email);


				// Rules: every field must be non-empty, the mobile number at least 9 characters,
				// the postcode 1 to 5 characters, and the password at least 5 and equal to its
				// confirmation. For example, a postcode "123456" has length 6 and is rejected.
				if (fname.equals("") || lname.equals("")  || email.equals("") ||  mobilenumber.equals("") || address.equals("") || postcodes.equals("") || city.equals("")
						|| country.equals("")  || state.equals("")  || password.equals("")  || confirmpassword.equals("")|| confirmpassword.length()<5
						|| !matcher.matches() || mobilenumber.length() < 9 || postcodes.length() >= 6 || password.length() < 5
						|| !confirmpassword.equals(password)) {
					// Only the first failing field, in form order, gets focus and an error. With
					// an empty first name and a bad email, only the first name is flagged.
					if (fname.equals("")) {
						mFname.requestFocus();
						mFname.setError("Enter Your firstname!");
					} else if (lname.equals("")) {
						mLname.requestFocus();
						mLname.setError("Enter Your lastname!");
					}  else if (email.equals("") || !matcher.matches()) {
						mEmail.requestFocus();
						mEmail.setError("Enter a valid email address");
					}else if (mobilenumber.equals("")	|| mobilenumber.length() < 9) {
						mMoblenumber.requestFocus();
						mMoblenumber.setError("Enter a valid mobile number");
					} else if (address.equals("")) {
						mAddress.requestFocus();
						mAddress.setError("Enter your address!");
					} else if (postcodes.equals("") || postcodes.length() >= 6) {
						mPostcode.requestFocus();
						mPostcode.setError("Please Enter a valid postcode!");
					} else if (city.equals("")) {
						mCity.requestFocus();
						mCity.setError("Enter your city!");
					} else if (country.equals("")) {
						mCountry.requestFocus();
						mCountry.setError("Enter your country!");
					} else if (state.equals("")) {
						mSate.requestFocus();
						mSate.setError("Enter your state!");
					} else if (password.equals("") || password.length() < 5) {
						mPassword.requestFocus();
						mPassword.setError(getString(R.string.password_empty));
					} else if (confirmpassword.equals("")) {
						mConfirmpassword.requestFocus();
						mConfirmpassword.setError("Please re-enter your password");
					}else if(!confirmpassword.equals(password)) {

						mConfirmpassword.setError("Password mismatch!!");
					}


				} else {
					// An AsyncTask runs once per instance, so each click builds a new one.
					AttemptingToRegistration RegTask = new AttemptingToRegistration();
					RegTask.execute();

				}
		}
			else {
			alert("No Internet Connection found..Please connect to network");
		}
	}


	/**
	 * Modal message with a single button that just closes it.
	 */
	private void alert(String responce) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Alert");
		dialog.setIcon(R.drawable.warning_blue);
		dialog.setMessage(responce);
		dialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		AlertDialog alert = dialog.create();
		alert.show();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {

			case ACOUNTRY:
				countryname = Parser.getCountryName();
				countryid = Parser.getCountryId();
				AlertDialog.Builder countryBuilder = new AlertDialog.Builder(this);
				countryBuilder.setTitle("Select country");
				countryBuilder.setItems(countryname, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mCountry.setText(countryname[item]);
						selectedcountry = countryname[item];
						selectedcountryid = countryid[item];
						// The old state belonged to the previous country, so it is cleared before
						// the new list loads.
						mSate.setText("");
						model.selectedcountryid=selectedcountryid;
						// Drop the cached state dialog so it is rebuilt for the new country
						removeDialog(ASTATE);
						new Statelist().execute();
					}
				});
				dialog = countryBuilder.create();
				break;
			case ASTATE:
				// State arrays are read from Parser at build time, after Statelist has run for the
				// chosen country.
				statename = Parser.getSateName();
				stateid = Parser.getStateId();
				AlertDialog.Builder stateBuilder = new AlertDialog.Builder(this);
				stateBuilder.setTitle("Select State");
				stateBuilder.setItems(statename, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mSate.setText(statename[item]);
						selectedstate = statename[item];
						selectedstateid = stateid[item];
						model.selectedstateid=selectedstateid;
						System.out.println("selectedstateid=" +selectedstateid);
					}
				});
				dialog = stateBuilder.create();
				break;
			default:
				dialog = null;
		}
		return dialog;

	}

	/**
	 * finish runs before the terms screen starts, so this form is not kept on the back stack.
	 */
	public void TermsClick(View v) {

		mAppmanager.saveclassid("5");
		Intent i = new Intent(RegistrationActivity.this, TermsAndConditions.class);
		finish();
		startActivity(i);
	}

	/**
	 * Posts a logout with the merchant id and current session; the parsed result is stored but
	 * onPostExecute takes no action on it.
	 */
	class AsycLogout extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall1(configureURLS.URLLogout,
					ServiceHandler.POST, "MERCHANT_ID_PLACEHOLDER",mAppManager.getSession());

			if (jsonStr != null) {
				try {

					parserResp1 = Parser.Session(jsonStr);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			if ("true".equals(parserResp1)) {
			}

		}

	}

	/**
	 * Fetches the states for selectedcountryid while a non-cancelable progress dialog blocks
	 * input.
	 */
	class Statelist extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(RegistrationActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// The id is appended with "&", so it joins a query string that URLStateList already
			// carries; an id of "99" adds "&id=99".
			String jsonStr = sh.makeServiceCall(configureURLS.URLStateList+"&id="+selectedcountryid, ServiceHandler.GET);

			if (jsonStr != null) {
				try {

					// Writes the shared parserResp, which the registration task resets before its
					// own use.
					parserResp = Parser.StateListing(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// Only the progress dialog is affected here; the parse result leads to no further
			// action.
			pDialog.dismiss();
			if ("true".equals(parserResp)) {

			}

		}

	}

	/**
	 * Builds the JSON body from the static field copies and the chosen ids, posts it and parses
	 * the reply.
	 */
	private class AttemptingToRegistration extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(RegistrationActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			InputStream is = null;
			// Reset so that a value left by Statelist cannot be read as this request's outcome.
			parserResp = null;

			JSONObject nameValuePair = null;

			try {


				nameValuePair = new JSONObject();

				nameValuePair.put("email", email);
				nameValuePair.put("password", password);
				nameValuePair.put("firstname", fname);
				nameValuePair.put("telephone", mobilenumber);
				nameValuePair.put("lastname", lname);
				nameValuePair.put("address_1", address);
				nameValuePair.put("city",city);
				nameValuePair.put("zone_id",selectedstateid);
				nameValuePair.put("country_id", model.selectedcountryid);
				// Fixed values are sent with every registration; "confirm" repeats the password
				// since equality was already checked on the form.
				nameValuePair.put("agree", "1");
				nameValuePair.put("confirm",password);
				nameValuePair.put("tax_id", "1");
				nameValuePair.put("postcode", postcodes);
				nameValuePair.put("fax", "111");
				nameValuePair.put("address_2", "");
				nameValuePair.put("company_id", "company");
				nameValuePair.put("company", "");



				HttpPost httpPost = new HttpPost(
						configureURLS.URLRegister);
				// Requests carry the merchant id and the session token held by AppManager.
				httpPost.setHeader("X-Oc-Merchant-Id", "MERCHANT_ID_PLACEHOLDER");
				httpPost.setHeader("X-Oc-Session", mAppManager.getSession());


				StringEntity entity1 = new StringEntity(nameValuePair.toString(), HTTP.UTF_8);
				entity1.setContentType("application/json");
				httpPost.setEntity(entity1);

				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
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
			// If the request failed, is is still null and the reader throws; the catch logs it and
			// parserResp stays null.
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				System.out.println("jjjjj---" + sb.toString());

				// The whole body, one line per newline-terminated chunk, goes to the parser, which
				// yields "true" or "false".
				parserResp = Parser.Registration(sb.toString());

			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			return parserResp;
		}

		@Override
		protected void onPostExecute(final String response) {

			// This reads the field rather than the parameter; both hold the same value. A null
			// result matches neither branch, so only the progress dialog closes.
			if ("true".equals(parserResp)) {
				Toast.makeText(getApplicationContext(), "Registration successfully completed please login to continue", Toast.LENGTH_LONG).show();
				// Credentials and names are saved locally before the session is logged out and the
				// login screen opens.
				mAppManager.saveUserName(email);
				mAppManager.saveUserPassword(password);
				mAppManager.saveFname(fname);
				mAppManager.saveLname(lname);
				mAppManager.saveUseraddress(address);
				AsycLogout mLogout=new AsycLogout();
				mLogout.execute();
				Intent i = new Intent(RegistrationActivity.this, LoginActivity.class);
				finish();
				startActivity(i);
			} else if ("false".equals(parserResp)) {
				alert(Parser.getRegError());

			}
			// Runs on every outcome, including after finish on success.
			pDialog.dismiss();

		}
	}



	static final String LOG_TAG = "PhotoPicker";
	CircularImageView user_image;
	TextView user_name;
	CircularImageView circularImageView;
	byte[] imageData = null;
	Bitmap bitmap;
	ImageView profilepic;
	String image_code;
	String test;
	String picturePath;




	/**
	 * Menu id and item ids for the photo picker; the item ids 1 and 2 match the cases handled in
	 * setup.
	 */
	private IconContextMenu iconContextMenu = null;
	private final int CONTEXT_MENU_ID = 3;
	private final int MENU_ITEM_1_ACTION = 1;
	private final int MENU_ITEM_2_ACTION = 2;

	/**
	 * AppManager reference set in setup; the logout and registration tasks read the session from
	 * it.
	 */
	private AppManager mAppManager;

}
