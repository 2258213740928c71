/*
 * Shows one product, fetched by the id in the shared Model, with its images, reviews and colour
 * and size choices, and adds it to the cart or the wishlist. onCreate clears the four option
 * fields, and setup binds the views, wires the clicks and starts AsySectionsListing. That task's
 * parse fills Parser's static product, image and review lists; onPostExecute reads them into the
 * views, then adds the colour and size fragments, which write the option fields. AsySectionsCart
 * later reads those fields and the first parsed product's minimum quantity, so it depends on a
 * successful load. Each task passes its outcome through a static parserResp field that
 * onPostExecute compares with "true" on the UI thread.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.ReviewlistingAdapter;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONObject;

/**
 * Shows the product whose id is held in model.productid, with its colour and size options, and
 * adds it to the cart or the wishlist.
 */
public class ProductDetailsActivity extends ActionBarActivity {

	private Toolbar mToolbar;
	ActionBar action;
	private ImageView mBackicon;
	private TextView txt_cartno;
	TextView name, price, offer, description, stock, ratevalue, reviewtotal;
	RatingBar rating;
	ViewPager viewPager;
	CirclePageIndicator mIndicator;
	LinearLayout detailsct, reviewlist;
	Button addcart, addwishlist;
	ProgressWheel pgwheel;
	FrameLayout progresframe;
	AppManager mAppmanager;
	Model model;
	/**
	 * Each task's parse result. It is set to null before each request, so a missing reply or a
	 * caught exception reads as not "true". Being static, it is shared by every instance of this
	 * screen.
	 */
	static String parserResp, parserResp1, parserResp2;
	/**
	 * Asset font names, loaded into tf1 and tf2 in setup.
	 */
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	Typeface tf1, tf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productdetails);
		mAppmanager = AppManager.getInstance(this);
		// The application object is the Model; it carries productid, classid and the option ids
		// between screens.
		model = (Model) getApplicationContext();
		// The options of the product shown before are not this product's.
		model.product_option_id = "";
		model.option_value_id = "";
		model.product_option_id1 = "";
		model.option_value_id1 = "";
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		action = getSupportActionBar();
		action.setDisplayShowTitleEnabled(false);
		setup();
	}

	/**
	 * Binds the views, applies the fonts, wires the four clicks and only then starts the product
	 * load. The cart and wishlist buttons are live before that load has finished.
	 */
	public void setup() {
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(getAssets(), fontpath2);
		// The back icon and cart count are looked up by framework ids, so the layout must declare
		// them with android:id/icon2 and android:id/text2.
		mBackicon = (ImageView) findViewById(android.R.id.icon2);
		txt_cartno = (TextView) findViewById(android.R.id.text2);
		progresframe = (FrameLayout) findViewById(R.id.lay_frame);
		pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		detailsct = (LinearLayout) findViewById(R.id.details_ct);
		viewPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		name = (TextView) findViewById(R.id.pdtname);
		price = (TextView) findViewById(R.id.pdtprice);
		offer = (TextView) findViewById(R.id.offer);
		description = (TextView) findViewById(R.id.description);
		stock = (TextView) findViewById(R.id.stock);
		rating = (RatingBar) findViewById(R.id.ratingBar);
		ratevalue = (TextView) findViewById(R.id.rating);
		reviewtotal = (TextView) findViewById(R.id.reviewtotal);
		reviewlist = (LinearLayout) findViewById(R.id.reviewlist);
		addcart = (Button) findViewById(R.id.addcart);
		addwishlist = (Button) findViewById(R.id.addwishlist);

		txt_cartno.setTypeface(tf1);
		name.setTypeface(tf2);
		price.setTypeface(tf1);
		offer.setTypeface(tf1);
		description.setTypeface(tf1);
		stock.setTypeface(tf1);
		ratevalue.setTypeface(tf1);
		reviewtotal.setTypeface(tf1);
		addcart.setTypeface(tf2);
		addwishlist.setTypeface(tf2);
		// Shows the count saved in AppManager; AsySectionsCart saves and shows the new count after
		// each successful add.
		txt_cartno.setText(mAppmanager.getcartcount());

		mBackicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		txt_cartno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ProductDetailsActivity.this, CartListActivity.class);
				// finish comes before startActivity, so this screen is taken off the back stack
				// and Back on the cart does not come back here.
				finish();
				startActivity(myIntent);
			}
		});
		addcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task on each click, because an AsyncTask instance can only be executed
				// once.
				AsySectionsCart cart = new AsySectionsCart();
				cart.execute();
			}
		});
		addwishlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsySectionsWishlist wish = new AsySectionsWishlist();
				wish.execute();
			}
		});

		AsySectionsListing plist = new AsySectionsListing();
		plist.execute();
	}

	/** Goes back to the screen that model.classid names. */
	void goBack() {
		Intent myIntent;
		if (model.classid.equals("2")) {
			myIntent = new Intent(ProductDetailsActivity.this, WishlistActivity.class);
		} else if (model.classid.equals("5")) {
			myIntent = new Intent(ProductDetailsActivity.this, HomeActivity.class);
		} else {
			myIntent = new Intent(ProductDetailsActivity.this, ProductListingActivity.class);
		}
		// This screen is finished and the target started fresh, and onBackPressed takes the same
		// path instead of popping the stack.
		finish();
		startActivity(myIntent);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * A modal alert. It cannot be dismissed by Back or an outside tap, and its Ok button only
	 * closes it, so the screen stays open.
	 */
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	class AsySectionsListing extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress frame covers the screen and the details stay hidden until a successful
			// parse shows them.
			progresframe.setVisibility(View.VISIBLE);
			pgwheel.setVisibility(View.VISIBLE);
			detailsct.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... args) {
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();
			// The id is appended as a query parameter; for example, productid "42" adds "&id=42"
			// to URLProductDetails.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLProductDetails + "&id=" + model.productid,
					ServiceHandler.GET, "456", mAppmanager.getSession());
			if (jsonStr != null) {
				try {
					parserResp = Parser.ProductlistFullDatad(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progresframe.setVisibility(View.GONE);
			pgwheel.setVisibility(View.GONE);
			// A null result, from no reply or a parse exception, shows the connection alert and
			// leaves the details hidden.
			if ("true".equals(parserResp)) {
				detailsct.setVisibility(View.VISIBLE);
				// Only the first parsed product is shown.
				CopyOfProductListItems item = Parser.getProdctListd().get(0);
				name.setText(item.getProductname());
				price.setText("AED " + item.getproductprice());
				// An empty special means no offer; otherwise the price is struck through.
				if (!item.getProductoffer().equals("")) {
					offer.setText("AED " + item.getProductoffer());
					offer.setVisibility(View.VISIBLE);
					// The OR keeps the view's existing paint flags and adds the strike-through.
					price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					offer.setVisibility(View.GONE);
				}
				// The description arrives as HTML markup and is rendered with Html.fromHtml.
				description.setText(Html.fromHtml(item.getproductdiscription()));
				stock.setText(item.getproductstockstatus());
				ratevalue.setText(item.getproductrate());
				// The rate text must parse as a float; for example, "4" gives four stars.
				rating.setRating(Float.parseFloat(item.getproductrate()));
				reviewtotal.setText("(" + item.getproducttotalReviews() + " Reviews)");

				// A new adapter on each load; it reads its pages directly from Parser's image
				// list.
				ImageAdapter adapter = new ImageAdapter(ProductDetailsActivity.this);
				viewPager.setAdapter(adapter);
				mIndicator.setViewPager(viewPager);

				ReviewlistingAdapter radapter = new ReviewlistingAdapter(ProductDetailsActivity.this,
						Parser.getProdctReviews());
				// The old rows are cleared first, so a second load does not duplicate the reviews.
				// Each review row is built once by getView and kept in the LinearLayout, with no
				// recycling.
				reviewlist.removeAllViews();
				for (int r = 0; r < radapter.getCount(); r++) {
					reviewlist.addView(radapter.getView(r, null, reviewlist));
				}

				// FragmentSize reads the options parsed above, so both are added only now.
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.colorct, new FragmentColor())
						.replace(R.id.sizect, new FragmentSize())
						.commit();
			} else {
				// Any result other than "true" ends here.
				alert("Error in connection");
			}
		}
	}

	/**
	 * Posts the product with its minimum quantity and the chosen options. The fragments keep each
	 * option's product_option_value_id in product_option_id(1) and its product_option_id in
	 * option_value_id(1); FragmentSize leaves "11" when the product has options but no size.
	 */
	class AsySectionsCart extends AsyncTask<String, String, String> {

		/**
		 * Builds {"product_id", "quantity", "option"}. The option object gets at most one entry
		 * per chosen option and may be empty.
		 */
		@Override
		protected String doInBackground(String... args) {
			parserResp1 = null;
			try {
				JSONObject option = new JSONObject();
				// An empty value means no colour was chosen, so no colour entry is added.
				if (!model.product_option_id.equals("")) {
					option.put(model.option_value_id, model.product_option_id);
				}
				// Both "" and "11" mean there is no size to send.
				if (!model.product_option_id1.equals("") && !model.product_option_id1.equals("11")) {
					option.put(model.option_value_id1, model.product_option_id1);
				}
				JSONObject json = new JSONObject();
				json.put("product_id", model.productid);
				// Reads the first product parsed by AsySectionsListing. Any exception in this try
				// block is caught, leaves parserResp1 null and leads to the failure alert.
				json.put("quantity", Parser.getProdctListd().get(0).getproductMinimum());
				json.put("option", option);

				ServiceHandler sh = new ServiceHandler();
				String jsonStr = sh.makeServiceCall1(configureURLS.URLCartDetails, ServiceHandler.POST, "456",
						mAppmanager.getSession(), json.toString());
				if (jsonStr != null) {
					parserResp1 = Parser.AddingCart(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("true".equals(parserResp1)) {
				// The new count is saved first, so other screens that read AppManager see it too.
				mAppmanager.saveCartcount(Parser.getCartno());
				txt_cartno.setText(Parser.getCartno());
				Toast.makeText(getApplicationContext(), "Product is added to cart", Toast.LENGTH_LONG).show();
			} else {
				alert("Product could not be added to cart");
			}
		}
	}

	/** As CopyOfProductListAdapter: anything but "true" reads as already in the wishlist. */
	class AsySectionsWishlist extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			parserResp2 = null;
			ServiceHandler sh = new ServiceHandler();
			// The product id is appended directly to URLWishlistAdd, with no parameter name.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLWishlistAdd + model.productid, ServiceHandler.POST, "456",
					mAppmanager.getSession());
			if (jsonStr != null) {
				try {
					parserResp2 = Parser.ProductlistFullDatawishlist(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result, from no reply, also lands in the else branch.
			if ("true".equals(parserResp2)) {
				Toast.makeText(getApplicationContext(), "Product is added to wishlist", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "This Product is already exists in wishlist",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/** One page per image of Parser.getProductimages(). */
	public class ImageAdapter extends PagerAdapter {
		Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the static list on every call, so the page count follows the last parse.
			return Parser.getProductimages().size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String image = Parser.getProductimages().get(position).getproductimage();
			// An empty image URL shows the launcher icon instead.
			if (image.equals("")) {
				imageView.setImageResource(R.drawable.ic_launcher);
			} else {
				// Spaces are encoded before the URL is loaded; for example, "a b.jpg" becomes
				// "a%20b.jpg".
				Picasso.with(ProductDetailsActivity.this).load(image.replace(" ", "%20").trim()).into(imageView);
			}
			((ViewPager) container).addView(imageView, 0);
			// The ImageView itself is the page's key object, which destroyItem removes and
			// isViewFromObject compares by identity.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((ImageView) object);
		}
	}
}
