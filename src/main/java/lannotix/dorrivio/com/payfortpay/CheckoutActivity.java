/*
 * Runs checkout as a chain of AsyncTasks that share the pDialog field and the static parserResp.
 * setup either redirects a guest to GustRegistrationCheckout, or shows model.totalamnt and loads
 * the shipping address; that load starts the shipping-method load when it finishes. The pay button
 * gets an sdk token, hands it and the total to PayfortPayment, and on success posts the
 * confirmation. A confirmed order resets the stored cart count and leads to HomeActivity. Every
 * store call sends the same merchant id header value and the session kept by AppManager.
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
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.payfort.sdk.PayfortPayment;

/**
 * Checkout: the shipping address, the shipping cost and the cart total, then payment through
 * Payfort and the order's confirmation. A guest whose addresses are not known yet is sent to the
 * guest details first.
 */
public class CheckoutActivity extends Activity {

	AppManager mAppmanager;
	Model model;
	ConnectionDetector cd;
	private ProgressDialog pDialog;
	TextView address, shipping, total;
	Button changeshipping, changepayment, pay;
	/**
	 * Static, so it is shared with any other instance; each task overwrites it with its latest
	 * parse result.
	 */
	static String parserResp;
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);
		mAppmanager = AppManager.getInstance(this);
		// This cast requires the manifest to register Model as the application class; otherwise it
		// throws.
		model = (Model) getApplicationContext();
		setup();
	}

	public void setup() {
		// Both fonts are read from the assets folder, and createFromAsset throws if a file is
		// missing.
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
		address = (TextView) findViewById(R.id.checkout_address);
		shipping = (TextView) findViewById(R.id.checkout_shipping);
		total = (TextView) findViewById(R.id.checkout_total);
		changeshipping = (Button) findViewById(R.id.change_shipping);
		changepayment = (Button) findViewById(R.id.change_payment);
		pay = (Button) findViewById(R.id.pay_btn);
		address.setTypeface(tf1);
		shipping.setTypeface(tf1);
		total.setTypeface(tf2);
		pay.setTypeface(tf2);

		changeshipping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets checkoutid to "5" before opening GuestRegistration. The guest check below
				// does not accept "5", so a guest who comes back with it is sent to
				// GustRegistrationCheckout.
				model.checkoutid = "5";
				Intent myIntent = new Intent(CheckoutActivity.this, GuestRegistration.class);
				finish();
				startActivity(myIntent);
			}
		});
		changepayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "4" is one of the two values the guest check accepts. If checkoutid is still "4"
				// when this screen opens again, a guest skips the GustRegistrationCheckout
				// redirect.
				model.checkoutid = "4";
				Intent myIntent = new Intent(CheckoutActivity.this, GuestRegistration.class);
				finish();
				startActivity(myIntent);
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cd is created at the end of setup, before any click can arrive, so it is set by
				// the time this runs.
				if (cd.isConnectingToInternet()) {
					new AsySectionsPayment().execute();
				} else {
					alert("No Internet Connection found..Please connect to network");
				}
			}
		});

		// Must exist before the internet check just below; the click listeners only read it later.
		cd = new ConnectionDetector(this);
		// A guest whose addresses are not known yet gives the guest details first; "1" (shipping)
		// and "4" (payment) mean the guest has given an address.
		if (!model.checkoutid.equals("1") && !model.checkoutid.equals("4") && mAppmanager.getUserId().equals("")) {
			// Example: a guest with an empty user id and checkoutid "" or "5" lands here. A
			// signed-in user, whose user id is not empty, never does, whatever checkoutid holds.
			Intent myIntent = new Intent(CheckoutActivity.this, GustRegistrationCheckout.class);
			finish();
			startActivity(myIntent);
		} else if (cd.isConnectingToInternet()) {
			// The total is shown from Model before any network call. The same string is later
			// passed to PayfortPayment as the amount.
			total.setText(model.totalamnt);
			// Only this task starts here. It starts AsySectionsShippingMethods itself when done,
			// so the two loads run one after the other.
			new AsySectionsGetshippingAddr().execute();
		} else {
			alert("No Internet Connection found..Please connect to network");
		}
	}

	/**
	 * Ok only closes the dialog; the user stays on this screen.
	 */
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Unlike alert, the Ok button here finishes this screen and opens HomeActivity.
	 */
	private void alert1(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		// Not cancellable, so Back or a tap outside cannot close it and skip the move to
		// HomeActivity.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(CheckoutActivity.this, HomeActivity.class);
				finish();
				startActivity(myIntent);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Reads the session's shipping address, then loads the shipping methods.
	 */
	class AsySectionsGetshippingAddr extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task that shows a dialog stores it in the shared pDialog field and dismisses it
			// in onPostExecute.
			pDialog = new ProgressDialog(CheckoutActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// A GET with the session header; the parse result decides whether an address is shown.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLShippingAddress, ServiceHandler.GET, "456", mAppmanager.getSession());
			parserResp = jsonStr == null ? null : Parser.GetshippingAddress(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// The store gives the address id; the address text is the one this app saved, if any.
			if (!"true".equals(parserResp)) {
				// Any result other than "true", null included, shows this text, and the
				// shipping-method load below still runs.
				address.setText("No shipping address found");
			} else if (!mAppmanager.getUseraddress().equals("")) {
				address.setText(mAppmanager.getUseraddress());
			} else {
				// Example: with no saved text and Parser.getUserAddressId() giving 12, the view
				// reads "Saved address #12".
				address.setText("Saved address #" + Parser.getUserAddressId());
			}
			// Started whatever the address outcome, so the shipping line is filled in even when no
			// address was found.
			new AsySectionsShippingMethods().execute();
		}
	}

	/**
	 * Loads the shipping methods: the flat cost when there is one, the store's warning otherwise.
	 */
	class AsySectionsShippingMethods extends AsyncTask<String, String, String> {
		/**
		 * This task shows no progress dialog; the previous task has already dismissed its own.
		 */
		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall1(configureURLS.URLShippingMethods, ServiceHandler.GET, "456", mAppmanager.getSession());
			// A null reply skips parsing, and a parse exception is printed and dropped;
			// onPostExecute runs in both cases.
			if (jsonStr != null) {
				try {
					parserResp = Parser.ShipingMethods(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Exactly one method shows its price; zero methods or several show
			// Parser.errormessages instead. Example: two returned methods mean no price is shown.
			if (Parser.shippingsize() == 1) {
				shipping.setText(Parser.shippingPrice());
			} else {
				shipping.setText(Parser.errormessages);
			}
		}
	}

	/**
	 * Gets an sdk token from the store and hands it, with the amount, to Payfort; a paid order is
	 * then confirmed.
	 */
	class AsySectionsPayment extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CheckoutActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall1(configureURLS.URLSdkToken, ServiceHandler.POST, "456", mAppmanager.getSession());
			// On a null reply nothing is saved, so the stored token is not replaced before
			// payment.
			if (jsonStr != null) {
				// This uses this package's Parser, written out in full because the imported Parser
				// is com.dorrivio.Parsing.Parser.
				mAppmanager.saveUserToken(lannotix.dorrivio.com.payfortpay.Parser.SDKRespons(jsonStr));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// Payment gets the saved token and model.totalamnt, the same text shown in the total
			// view. Only a true result moves on to confirmation.
			if (PayfortPayment.pay(mAppmanager.getUserToken(), model.totalamnt)) {
				new AsySectionsConfirm().execute();
			} else {
				alert("Payment did not go through");
			}
		}
	}

	/**
	 * Confirms the order, which the store makes from the session's cart.
	 */
	class AsySectionsConfirm extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CheckoutActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// A POST with no body; only the session header ties it to the cart being bought.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLConfirm, ServiceHandler.POST, "456", mAppmanager.getSession());
			// The reply is read with Parser.Registration. "true", "false" and anything else, null
			// included, lead to the three outcomes below.
			parserResp = jsonStr == null ? null : Parser.Registration(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if ("true".equals(parserResp)) {
				// After a confirmed order the cart count is reset to "0" locally.
				mAppmanager.saveCartcount("0");
				// alert1 moves to HomeActivity on Ok and cannot be cancelled, so the user cannot
				// stay on the paid checkout.
				alert1("Your order has been placed successfully");
			} else {
				// "false" shows the store's error text from getRegError. Any other value,
				// including null after a failed call, shows the fixed message.
				alert("false".equals(parserResp) ? Parser.getRegError() : "Order failed!!!");
			}
		}
	}
}
