/*
 * Starts the app. On a background task it requests a session only when AppManager has none saved,
 * saves that session, then loads the categories with it. On success it opens HomeActivity; on any
 * failure it shows an alert whose Ok closes this screen.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

/**
 * The start: gets a store session when none is saved, loads the categories that the drawer and
 * Home read, then opens HomeActivity.
 */
public class SplashActivity extends Activity {

	AppManager mAppmanager;
	String parserResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mAppmanager = AppManager.getInstance(this);
		new AsySectionsCategories().execute();
	}

	class AsySectionsCategories extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// An empty saved session means none has been obtained yet; a saved one skips this
			// request.
			if (mAppmanager.getSession().equals("")) {
				String jsonStr = sh.makeServiceCallse(configureURLS.URLSession, ServiceHandler.GET, "456");
				// Returning early leaves parserResp null, so onPostExecute shows the network
				// alert.
				if (jsonStr == null || !"true".equals(Parser.Session(jsonStr))) {
					return null;
				}
				mAppmanager.saveSession(Parser.getSession());
			}
			String jsonStr = sh.makeServiceCall1(configureURLS.URLCategories, ServiceHandler.GET, "456", mAppmanager.getSession());
			if (jsonStr != null) {
				try {
					parserResp = Parser.Categories(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("true".equals(parserResp)) {
				startActivity(new Intent(SplashActivity.this, HomeActivity.class));
				// Finished after the start, so Back on Home does not return to the splash.
				finish();
			} else {
				alert("Net Work Error!!!");
			}
		}
	}

	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ok closes the splash; there is no retry.
				finish();
			}
		});
		builder.create().show();
	}
}
