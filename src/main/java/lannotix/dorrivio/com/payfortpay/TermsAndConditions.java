/*
 * Shows the terms text from a string resource in a WebView under a fixed header, and sends the
 * user back to one of three screens. The shared AppManager's class id picks the target. The back
 * icon and the system back key use the same branching: finish this screen, then start the chosen
 * one. The application object is cast to Model, so the app's Application class has to be Model.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.AppManager;

public class TermsAndConditions extends Activity {

	TextView headertxt;

	WebView textreading;

	Typeface tf1;

	private ImageView mBackicon;

	Model model;
	
	AppManager mAppmanager;

	RelativeLayout cartct;

	Typeface tf2;

	private Toolbar toolbar;

	String fontpath1 = "Calibri Bold.ttf";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_conditions);

		model = (Model) getApplicationContext();

		// The font file must be present in assets under exactly this name, or createFromAsset
		// throws.
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);

		textreading = (WebView) findViewById(R.id.textreading);

		cartct = (RelativeLayout) findViewById(R.id.cart_ct);

		headertxt = (TextView) findViewById(R.id.title);

		// The back icon is looked up by the framework id icon2, so the layout must declare it with
		// that id.
		mBackicon = (ImageView) findViewById(android.R.id.icon2);

		headertxt.setTypeface(tf1);

		mBackicon.setVisibility(View.VISIBLE);
		
		mAppmanager = AppManager.getInstance(TermsAndConditions.this);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// When a toolbar is present, its title is made white and the cart container is hidden.
		// Without a toolbar, both stay as the layout set them.
		if (toolbar != null) {

			int color = Color.parseColor("#ffffff");
			toolbar.setTitleTextColor(color);

			cartct.setVisibility(View.GONE);


		}

		mBackicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The class id picks where back navigation goes: "1" goes to HomeActivity, "2" to
				// GustRegistrationCheckout, and any other value to RegistrationActivity.
				if(mAppmanager.getclassid().equals("1")){
				Intent myIntent = new Intent(TermsAndConditions.this,
						HomeActivity.class);
				// Because this screen finishes before the target starts, pressing back in the
				// target does not come back here.
				finish();

				startActivity(myIntent);
				}
				else if(mAppmanager.getclassid().equals("2"))
				{
					Intent myIntent1 = new Intent(TermsAndConditions.this,
							GustRegistrationCheckout.class);
					finish();

					startActivity(myIntent1);
					
				}
				else{
				Intent myIntent1 = new Intent(TermsAndConditions.this,
						RegistrationActivity.class);
				finish();

				startActivity(myIntent1);
				}

			}
		});

		headertxt.setText("Terms and Conditions");

				

				// The markup goes to the WebView as it is, so the body style justifies the text;
				// loadDataWithBaseURL takes it unencoded, so '#' and '%' in the text stay text.
				String youtContentStr = "<body style=\"text-align:justify;  \">"
										+ getResources().getString(
												R.string.dataterms)
										+ "</body>";

				textreading.loadDataWithBaseURL(null, youtContentStr, "text/html", "utf-8", null);
				
				
		

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		 System.out.println("kjjn==="+model.classid);
		 
		 // Repeats the back-icon routing for the system back key. getclassid must not return null,
		 // since equals is called on its result.
		 if(mAppmanager.getclassid().equals("1")){
			 Intent myIntent = new Intent(TermsAndConditions.this,
						HomeActivity.class);
				finish();

				startActivity(myIntent);
				}
				else if(mAppmanager.getclassid().equals("2"))
				{
					Intent myIntent1 = new Intent(TermsAndConditions.this,
							GustRegistrationCheckout.class);
					finish();
					startActivity(myIntent1);
					
				}
				else
				{
			 Intent myIntent1 = new Intent(TermsAndConditions.this,
					 RegistrationActivity.class);
			 finish();
			 startActivity(myIntent1);
		 }
	}
}
