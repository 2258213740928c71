/*
 * Loads the signed-in customer's account with the saved session and fills the form, sends edits to
 * the name, email and phone, and changes the password. Each action runs an AsyncTask that shows a
 * non-cancelable progress dialog, sends its request to the account or change-password URL, and
 * stores Parser's result in the shared parserResp field. The click handlers copy the trimmed
 * inputs into the String fields before starting a task, and the background thread reads those
 * copies instead of the views. ConnectionDetector is checked before every request.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import org.json.JSONObject;

/**
 * Shows the signed-in customer's account for editing, and changes the password.
 */
public class ViewProfile extends Activity {

	private EditText mFname, mLname, mEmail, mMoblenumber, mPassword, mConfirmpassword;
	private Button mSave, mChangepassword;
	private TextView mBackicon, headertxt;
	private ConnectionDetector cd;
	private ProgressDialog pDialog;
	AppManager mAppmanager;

	/**
	 * Trimmed copies of the inputs, written on the UI thread before a task starts.
	 */
	String fname, lname, email, mobilenumber, password, confirmpassword;
	String parserResp;

	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewprofile);

		mAppmanager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);

		tf1 = Typeface.createFromAsset(this.getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(this.getAssets(), fontpath2);

		mBackicon = (TextView) findViewById(R.id.profile_back);
		headertxt = (TextView) findViewById(R.id.profile_title);
		mFname = (EditText) findViewById(R.id.profile_fname);
		mLname = (EditText) findViewById(R.id.profile_lname);
		mEmail = (EditText) findViewById(R.id.profile_email);
		mMoblenumber = (EditText) findViewById(R.id.profile_phone);
		mPassword = (EditText) findViewById(R.id.profile_password);
		mConfirmpassword = (EditText) findViewById(R.id.profile_confirm);
		mSave = (Button) findViewById(R.id.profile_save);
		mChangepassword = (Button) findViewById(R.id.profile_change_password);

		headertxt.setTypeface(tf2);
		mFname.setTypeface(tf1);
		mLname.setTypeface(tf1);
		mEmail.setTypeface(tf1);
		mMoblenumber.setTypeface(tf1);
		mPassword.setTypeface(tf1);
		mConfirmpassword.setTypeface(tf1);

		mBackicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only these four fields are read here; the password boxes are ignored by Save.
				fname = mFname.getText().toString().trim();
				lname = mLname.getText().toString().trim();
				email = mEmail.getText().toString().trim();
				mobilenumber = mMoblenumber.getText().toString().trim();
				if (cd.isConnectingToInternet()) {
					new AsySectionsProfileUpdate().execute();
				} else {
					alert("No Internet Connection found..Please connect to network");
				}
			}
		});

		mChangepassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = mPassword.getText().toString().trim();
				confirmpassword = mConfirmpassword.getText().toString().trim();
				// Checks stop at the first failure: a password shorter than 5 characters, then an
				// empty confirmation, then a mismatch. For example, "abcd" is rejected before the
				// confirmation is looked at.
				if (password.equals("") || password.length() < 5) {
					mPassword.requestFocus();
					mPassword.setError(getString(R.string.password_empty));
				} else if (confirmpassword.equals("")) {
					mConfirmpassword.requestFocus();
					mConfirmpassword.setError("Please re-enter your password");
				} else if (!confirmpassword.equals(password)) {
					mConfirmpassword.requestFocus();
					mConfirmpassword.setError("Password mismatch!!");
				} else if (cd.isConnectingToInternet()) {
					new AsySectionsChangePassword().execute();
				} else {
					alert("No Internet Connection found..Please connect to network");
				}
			}
		});

		// The account is loaded once on open, only when a connection is found.
		if (cd.isConnectingToInternet()) {
			new AsySectionsProfile().execute();
		} else {
			alert("No Internet Connection found..Please connect to network");
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes to Home and finishes this screen, whichever screen opened it.
		Intent myIntent = new Intent(ViewProfile.this, HomeActivity.class);
		finish();
		startActivity(myIntent);
	}

	private void alert(String responce) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Alert");
		dialog.setIcon(R.drawable.warning_blue);
		dialog.setMessage(responce);
		dialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only dismisses the dialog.
						return;
					}
				});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	class AsySectionsProfile extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is shared by all three tasks; each one replaces it here and dismisses it in
			// onPostExecute.
			pDialog = new ProgressDialog(ViewProfile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall1(configureURLS.URLAccount, ServiceHandler.GET, "456", mAppmanager.getSession());
			if (jsonStr != null) {
				try {
					parserResp = Parser.ViewProfle(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Any other result leaves the form empty and shows the alert.
			if ("true".equals(parserResp)) {
				mFname.setText(Parser.getfname());
				mLname.setText(Parser.getlname());
				mEmail.setText(Parser.getUseremail());
				mMoblenumber.setText(Parser.getUserphone_no());
			} else {
				alert("Error in netwrok!!!");
			}
		}
	}

	class AsySectionsProfileUpdate extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ViewProfile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				JSONObject nameValuePair = new JSONObject();
				nameValuePair.put("firstname", fname);
				nameValuePair.put("lastname", lname);
				nameValuePair.put("email", email);
				nameValuePair.put("telephone", mobilenumber);

				ServiceHandler sh = new ServiceHandler();
				// A PUT to the same URLAccount that the load reads with GET.
				String jsonStr = sh.makeServiceCall1(configureURLS.URLAccount, ServiceHandler.PUT, "456",
						mAppmanager.getSession(), nameValuePair.toString());
				if (jsonStr != null) {
					parserResp = Parser.ProfileUpdate(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// The update is compared with upper-case "TRUE", unlike the "true" checks elsewhere.
			// The names are saved to AppManager only on that match.
			if ("TRUE".equals(parserResp)) {
				mAppmanager.saveFname(fname);
				mAppmanager.saveLname(lname);
			}
			// Parser's message is shown whether or not the update succeeded.
			alert(Parser.getProfileUpdate());
		}
	}

	class AsySectionsChangePassword extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ViewProfile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				JSONObject nameValuePair = new JSONObject();
				nameValuePair.put("password", password);
				nameValuePair.put("confirm", confirmpassword);

				ServiceHandler sh = new ServiceHandler();
				String jsonStr = sh.makeServiceCall1(configureURLS.URLChangePassword, ServiceHandler.PUT, "456",
						mAppmanager.getSession(), nameValuePair.toString());
				if (jsonStr != null) {
					parserResp = Parser.ChangePassword(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Parser's message is always shown; parserResp is not checked here.
			alert(Parser.getChangepassmessage());
		}
	}
}
