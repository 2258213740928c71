/*
 * Reads the email and password fields, checks them locally and posts them as a JSON body to the
 * login route with the current session. On success it copies the user's details and new session
 * from Parser into AppManager and opens HomeActivity. The forgot button posts only the email to
 * the password-reset route, and register replaces this screen with RegistrationActivity. The click
 * handlers set the email and password fields before starting the AsyncTasks that read them, and
 * the tasks share pDialog and parserResp.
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

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Signs the customer in, sends a password reset, or opens the registration form.
 */
public class LoginActivity extends Activity {

	private EditText mEmail, mPassword;
	private Button mLogin, mRegister, mForgot;
	private ConnectionDetector cd;
	private ProgressDialog pDialog;
	AppManager mAppManager;

	String email, password;
	/**
	 * Set only when a reply arrives; onPostExecute compares fixed strings against it, so null does
	 * not throw.
	 */
	String parserResp;

	Matcher matcher;
	Pattern pattern;
	final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mAppManager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);

		tf1 = Typeface.createFromAsset(this.getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(this.getAssets(), fontpath2);

		mEmail = (EditText) findViewById(R.id.login_email);
		mPassword = (EditText) findViewById(R.id.login_password);
		mLogin = (Button) findViewById(R.id.login_button);
		mRegister = (Button) findViewById(R.id.login_register);
		mForgot = (Button) findViewById(R.id.login_forgot);

		mEmail.setTypeface(tf1);
		mPassword.setTypeface(tf1);
		mLogin.setTypeface(tf2);
		mRegister.setTypeface(tf2);
		mForgot.setTypeface(tf1);

		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so surrounding spaces are never sent. They are stored
				// in fields for the background task to read.
				email = mEmail.getText().toString().trim();
				password = mPassword.getText().toString().trim();
				// The email is checked first, and the password only once the email passes, so at
				// most one field shows an error.
				if (validEmail()) {
					if (password.equals("")) {
						mPassword.requestFocus();
						mPassword.setError(getString(R.string.password_empty));
					} else if (cd.isConnectingToInternet()) {
						new AsycLogin().execute();
					} else {
						alert("No Internet Connection found..Please connect to network");
					}
				}
			}
		});

		mForgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike login, no email check runs here: the trimmed text, even empty, is sent as
				// typed.
				email = mEmail.getText().toString().trim();
				if (cd.isConnectingToInternet()) {
					new AsycForgotPassword().execute();
				} else {
					alert("No Internet Connection found..Please connect to network");
				}
			}
		});

		mRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, RegistrationActivity.class);
				// finish runs first, so Back from registration does not return to this screen.
				finish();
				startActivity(i);
			}
		});
	}

	private boolean validEmail() {
		// The pattern is compiled again on each call; matches() needs the whole string to fit, not
		// just a part.
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		// An empty string also fails the pattern, so the first test only shortcuts it.
		if (email.equals("") || !matcher.matches()) {
			mEmail.requestFocus();
			mEmail.setError("Enter a valid email address");
			return false;
		}
		return true;
	}

	private void alert(String responce) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Alert");
		dialog.setIcon(R.drawable.warning_blue);
		dialog.setMessage(responce);
		dialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nothing else happens here; the dialog closes itself on the button press.
						return;
					}
				});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	class AsycLogin extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// The body is JSON with email and password keys, which ServiceHandler sends as
				// application/json.
				JSONObject nameValuePair = new JSONObject();
				nameValuePair.put("email", email);
				nameValuePair.put("password", password);

				ServiceHandler sh = new ServiceHandler();
				// Sent with the session held before login; onPostExecute replaces it with the
				// session from the reply.
				String jsonStr = sh.makeServiceCall1(configureURLS.URLLogin, ServiceHandler.POST, "456",
						mAppManager.getSession(), nameValuePair.toString());
				if (jsonStr != null) {
					parserResp = Parser.Login(jsonStr);
				}
			} catch (Exception e) {
				// JSON or parse errors are printed and leave parserResp unchanged.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if ("true".equals(parserResp)) {
				mAppManager.saveUserId(Parser.getUserId());
				// The session from the login reply replaces the stored one, so later calls send
				// the new session.
				mAppManager.saveSession(Parser.getUserSession());
				mAppManager.saveFname(Parser.getUserFname());
				mAppManager.saveLname(Parser.getUserlname());
				mAppManager.saveUserEmail(Parser.getUserEmail());
				mAppManager.saveUserMobile(Parser.getUserMobile());
				mAppManager.saveUseraddressid(Parser.getUseradressid());
				mAppManager.saveCartcount(Parser.getUserCart());
				mAppManager.savewishlistct(Parser.getUserWishlist());

				Intent i = new Intent(LoginActivity.this, HomeActivity.class);
				finish();
				startActivity(i);
			} else if ("false".equals(parserResp)) {
				alert(Parser.getLoginerror());
			}
		}
	}

	class AsycForgotPassword extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				JSONObject nameValuePair = new JSONObject();
				// Only the email is sent, with the same session header as for login.
				nameValuePair.put("email", email);

				ServiceHandler sh = new ServiceHandler();
				String jsonStr = sh.makeServiceCall1(configureURLS.URLForgotPassword, ServiceHandler.POST, "456",
						mAppManager.getSession(), nameValuePair.toString());
				if (jsonStr != null) {
					parserResp = Parser.forgot_password(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Compared case-sensitively with upper-case "TRUE", unlike the "true" used for login.
			// Anything else, null included, reports that no reset was sent.
			if ("TRUE".equals(parserResp)) {
				alert("A password reset has been sent to " + email);
			} else {
				alert("No password reset was sent to " + email);
			}
		}
	}
}
