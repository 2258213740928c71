/*
 * Shows a product catalogue as a list or a grid, fetches its pages from web services on background
 * tasks, and adds sorting, cart, login and logout, and menu navigation. setup binds the views and
 * starts the first load, choosing it by model.classid. Each AsyncTask fetches JSON through
 * ServiceHandler, parses it with Parser, and on success rebuilds the adapters from
 * Parser.getProdctList(). The scroll listeners installed by pagination raise page and start the
 * loader that matches model.classid, and the next string allows only one page load at a time.
 * State is shared through the Model application object (sortid, classid, productid, sproductid),
 * the static parserResp and parserResp2, and flag, which tracks which view is on screen; the
 * Google API client connects in onStart and disconnects in onStop.
 */
package lannotix.dorrivio.com.payfortpay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.ProductListItems;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.dorrivio.amri.adapter.CopyOfProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for list clicks, view animations, Google API connection events
 * and people results, and the animation, connection-failure and people-result callbacks have empty
 * bodies.
 */
public class ProductListingActivity extends ActionBarActivity implements ListView.OnItemClickListener, Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>{

	private MenuItem mSearchAction;
	RelativeLayout listings;
	LinearLayout gridview,lienarct3,lienarct4 ;
	ImageView gridimage, listimage ;
	TextView gridtext, listtext, filtertext, sorttext;
	ListView categorylist;
	GridView categorygrid ;
	AppManager mAppmanager ;
	/**
	 * Holds the parsed logout response; AsycLogout treats the string "true" as success.
	 */
	String parserResp1 ;
	private TextView txt_cartno;
	CopyOfProductListAdapter listadapter;
	/**
	 * Holds the current product list taken from Parser.getProdctList(); its size is what the
	 * list's scroll trigger compares against.
	 */
	List<CopyOfProductListItems> list1 = new ArrayList<CopyOfProductListItems>();
	/**
	 * When true, the next SwitchListview shows the list, and when false, the grid. The same value
	 * is passed to each new adapter as its layout mode, so true gives list rows and false gives
	 * grid cells.
	 */
	Boolean flag = true ;
	FrameLayout mSwitch,progresframe ;
	private ImageView mBackicon;
	Context context;
	ProgressWheel pgwheel;
	Animation animSlideDown, animSlideUp ;
	Boolean flagval = true ;
	String value = "list";
	/**
	 * The Application object cast to Model; its fields carry the sort choice, the listing mode and
	 * the chosen product between this screen, its tasks and other activities.
	 */
	Model model ;
	View mFooterView ;
	ConnectionDetector cd ;
	/**
	 * The 1-based page number appended to every listing URL. The scroll listeners raise it before
	 * starting a paging loader, and only AsySectionsListingSort sets it back to 1.
	 */
	int page = 1 ;
	int i;
	LinearLayout lieartwo ;
	ActionBar action ;
	/**
	 * Result of the first-page loaders; because it is static, it is shared with every instance of
	 * this activity as well as with all three of those tasks.
	 */
	static String parserResp ;
	/**
	 * Paging gate kept as the text "true" or "false": the scroll listeners set it to "false" when
	 * they start a page, and each paging loader sets it back to "true" in onPostExecute.
	 */
	String next = "true" ;
	Typeface tf1, tf2 ;
	final Context context1 = this;
	/**
	 * Asset path of the font that setup applies to the toolbar and the switch, filter and sort
	 * labels.
	 */
	String fontpath1 = "Calibri.ttf" ;
	GoogleApiClient mGoogleApiClient;
	boolean mSignInClicked;
	/**
	 * Result of the paging loaders, cleared at the start of each of their doInBackground calls, so
	 * a stale "true" from an earlier page is never read.
	 */
	String parserResp2 ;

	/**
	 * These parallel arrays are read by index in setup's loop, which runs to names.length, so
	 * price, offer, rating, images and ratingvalues must each hold at least as many entries as
	 * names.
	 */
	String[] names = { "Golden perfume", "CK", "adidas", "Aqva", "Citrus", 
			"woody", "musky", "Earthu ", "Spicy ", "eternity" };
	String[] price = { "AED 40,000", "AED30,00", "1482", "4589", "3456",
			"wer567,00", "789", "4568", "7895", "4568" };
	String[] offer = { "20% OFF", "30% OFF", "40% OFF", "70% OFF", "10% OFF",
			"80% OFF", "20% OFF", "78% OFF", "14% OFF", "15% OFF" };
	String[] rating = { "4.1", "3.5", "2.5", "5.0", "1.9", "2.6", "4.5",
			"7.2", "7.5", "2.9" };
	private int[] images = {R.drawable.bag,R.drawable.bangle,R.drawable.shoe,R.drawable.home_27,R.drawable.bag,
			R.drawable.shoe,R.drawable.home_29,R.drawable.bangle,R.drawable.bag,R.drawable.home_27} ;
	String[] ratingvalues = {"6 ratings 4 reviews","7 ratings 4 reviews","1 ratings 4 reviews","67 ratings 4 reviews",
	"64 ratings 4 reviews","102 ratings 4 reviews","102 ratings 4 reviews","102 ratings 4 reviews","102 ratings 4 reviews",
	"102 ratings 4 reviews"};
	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productlist);
		mAppmanager = AppManager.getInstance(this);
		cd = new ConnectionDetector(this);
		// The client asks for the Plus API with the profile scope; it is only built here, and
		// onStart connects it.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).build();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		action = getSupportActionBar();
		action.setDisplayShowTitleEnabled(false) ;
		// model must be assigned before setup(), which writes model.sortid and branches on
		// model.classid.
		model = (Model) getApplicationContext() ;
		setup();
	}

	/**
	 * Binds the views, applies the font, installs the sort dialog and the navigation handlers,
	 * starts the first load for the current model.classid, animates the cart badge, adds the
	 * loading footer and finally installs the paging scroll listeners.
	 */
	public void setup()
	{
		tf1 = Typeface.createFromAsset(getAssets(), fontpath1);
		listings = (RelativeLayout) findViewById(R.id.listing);
		categorylist = (ListView) findViewById(R.id.categorylist);
		categorygrid = (GridView) findViewById(R.id.categorygrid);
		mSwitch = (FrameLayout) findViewById(R.id.click);
		progresframe = (FrameLayout) findViewById(R.id.lay_frame);
		listimage = (ImageView) findViewById(R.id.listimage);
		listtext = (TextView) findViewById(R.id.listtext);
		gridimage = (ImageView) findViewById(R.id.gridimage);
		gridtext = (TextView) findViewById(R.id.gridtext);
		// The cart count and back icon are looked up by the framework ids text2 and icon2 inside
		// this layout, not by app ids.
		txt_cartno= (TextView) findViewById(android.R.id.text2);
		mBackicon = (ImageView) findViewById(android.R.id.icon2);
		pgwheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		filtertext = (TextView) findViewById(R.id.filtertext);
		sorttext = (TextView) findViewById(R.id.sorttext);
		lieartwo = (LinearLayout) findViewById(R.id.lieartwo);
		listtext.setTypeface(tf1);
		gridtext.setTypeface(tf1);
		txt_cartno.setTypeface(tf1);
		filtertext.setTypeface(tf1);
		sorttext.setTypeface(tf1);
		// Each rebuild resets the sort to "8". That value matches none of the dialog's cases, so
		// all five marker images stay hidden, and both sort loaders send it down their last
		// branch, rating descending.
		model.sortid = "8" ;


		// Tapping the sort bar builds a new Dialog each time, so the marker images always reflect
		// the current model.sortid.
		lieartwo.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(final View arg0) {

				final Dialog dialog = new Dialog(ProductListingActivity.this);
				dialog.setContentView(R.layout.custom);
				ImageView image1 =(ImageView) dialog.findViewById(R.id.image1);
				ImageView image2 =(ImageView) dialog.findViewById(R.id.image2);
				ImageView image3 =(ImageView) dialog.findViewById(R.id.image3);
				ImageView image4 =(ImageView) dialog.findViewById(R.id.image4);
				ImageView image5 =(ImageView) dialog.findViewById(R.id.image5);
				lienarct3=(LinearLayout) dialog.findViewById(R.id.naemct);
				lienarct4=(LinearLayout) dialog.findViewById(R.id.namect1);
				System.out.println("lglglgl==="+model.sortid);
				// Only the marker for the active sort is made visible: "1" through "5" each select
				// one image, and any other value hides all of them.
				if(model.sortid.equals("1"))
				{
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.GONE);
					image5.setVisibility(View.GONE);
				}else if(model.sortid.equals("2"))
				{
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.GONE);
					image5.setVisibility(View.GONE);
				}else if(model.sortid.equals("3"))
				{
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.GONE);
					image5.setVisibility(View.GONE);
				}else if(model.sortid.equals("4"))
				{
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.VISIBLE);
					image5.setVisibility(View.GONE);
				}else if(model.sortid.equals("5"))
				{
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.GONE);
					image5.setVisibility(View.VISIBLE);
				}
				else
				{
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.GONE);
					image5.setVisibility(View.GONE);
				}
				LinearLayout pricelow = (LinearLayout) dialog
						.findViewById(R.id.pricect1);
				LinearLayout ratingct = (LinearLayout) dialog
						.findViewById(R.id.ratingct);
				LinearLayout pricehigh = (LinearLayout) dialog
						.findViewById(R.id.pricect);


				// Each option stores its sort id and starts a fresh AsySectionsListingSort: price
				// high is "1" (price DESC), price low is "2" (price ASC), lienarct3 is "4" (name
				// ASC), lienarct4 is "5" (name DESC) and rating is "3" (rating DESC through the
				// loaders' last branch).
				pricehigh.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						dialog.dismiss();
						// The task's onPreExecute also hides listings, so hiding it here only does
						// so before the task starts; the options that skip this line end in the
						// same state.
						listings.setVisibility(View.GONE);
						model.sortid="1";
						AsySectionsListingSort plist = new AsySectionsListingSort();
						plist.execute();

					}
				});
				pricelow.setOnClickListener(new View.OnClickListener() {



					@Override
					public void onClick(View v) {

						dialog.dismiss();
						listings.setVisibility(View.GONE);
						model.sortid="2";
						AsySectionsListingSort plist = new AsySectionsListingSort();
						plist.execute();
					}
				});
				lienarct3.setOnClickListener(new View.OnClickListener() {



					@Override
					public void onClick(View v) {

						dialog.dismiss();
						listings.setVisibility(View.GONE);
						model.sortid="4";
						AsySectionsListingSort plist = new AsySectionsListingSort();
						plist.execute();
					}
				});
				lienarct4.setOnClickListener(new View.OnClickListener() {



					@Override
					public void onClick(View v) {

						dialog.dismiss();
						model.sortid="5";
						AsySectionsListingSort plist = new AsySectionsListingSort();
						plist.execute();
					}
				});
				ratingct.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						dialog.dismiss();
						model.sortid= "3";
						AsySectionsListingSort plist = new AsySectionsListingSort();
						plist.execute();
					}
				});
				dialog.show();
			}
		});
		mBackicon.setVisibility(View.VISIBLE);
		ArrayList<ProductListItems> list = new ArrayList<ProductListItems>();
		for (int i = 0; i < names.length; i++) {
			ProductListItems listitem = new ProductListItems(images[i],
					price[i], names[i], offer[i], rating[i], ratingvalues[i]);
			list.add(listitem);
		}

		mSwitch.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				SwitchListview();

			}
		});
		// The back icon closes this screen and opens HomeActivity in its place.
		mBackicon.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				Intent i = new Intent(ProductListingActivity.this,
						HomeActivity.class);
				finish();
				startActivity(i);

			}
		});
		txt_cartno.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				Intent i = new Intent(ProductListingActivity.this,
						CartListActivity.class);
				finish();
				startActivity(i);

			}
		});

		// The tapped position indexes Parser.getProdctList(), the same list the adapters were
		// built from, so the id handed to ProductDetailsActivity through model.productid is the
		// one on the tapped row.
		categorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				model.productid = com.dorrivio.Parsing.Parser.getProdctList()
						.get(position).getproductid();
				Intent i = new Intent(ProductListingActivity.this,
						ProductDetailsActivity.class);
				finish();
				startActivity(i);

			}
		});

		categorygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				model.productid = com.dorrivio.Parsing.Parser.getProdctList()
						.get(position).getproductid();
				Intent i = new Intent(ProductListingActivity.this,
						ProductDetailsActivity.class);
				finish();
				startActivity(i);

			}
		});

		// "1" reuses the list that Parser already holds and makes no request. "4" loads the
		// category in model.sproductid. Any other value checks connectivity and then loads the
		// general listing, and with no network the alert sends the user home.
		if(model.classid.equals("1"))
		{
			progresframe.setVisibility(View.GONE);
			pgwheel.setVisibility(View.GONE);
			listings.setVisibility(View.VISIBLE);
			list1=com.dorrivio.Parsing.Parser.getProdctList();
			// The application context is kept in context because the paging loaders build their
			// adapters with it, and they can run only after one of these first loads.
			context = getApplicationContext();
			listadapter = new CopyOfProductListAdapter(context, this, list1, flag);
			categorylist.setAdapter(listadapter);
			// flag false means the next SwitchListview call shows the grid view rather than the
			// list. The initial list adapter is built with flag true.
			flag=false;
		}else if(model.classid.equals("4"))
		{
			Asyncplistingcate plistcat = new Asyncplistingcate() ;
			plistcat.execute();
		}

		else
		{
			cd = new ConnectionDetector(this);
			if(cd.isConnectingToInternet())
			{
				AsySectionsListing plist = new AsySectionsListing() ;
				plist.execute();
			}
			else
			{
				alert2("No Internet Connection found..Please connect to network");
			}
		}
		// The slide animations are loaded with this activity as their listener, and its animation
		// callbacks do nothing.
		animSlideDown = AnimationUtils.loadAnimation(this,
				R.anim.slide_down);
		animSlideDown.setAnimationListener(this);
		animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		animSlideUp.setAnimationListener(this);
		// The badge flips for 3000 ms, and its count is written only when the flip ends, so the
		// text before that is whatever the layout holds.
		ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flip_from_middle);
		anim1.setTarget(txt_cartno);
		anim1.setDuration(3000);
		anim1.start();

		// The listener is added after start(), which still catches the end, since that arrives
		// 3000 ms later on the main thread.
		anim1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				txt_cartno.setText(mAppmanager.getcartcount()) ;
			}
			@Override
			public void onAnimationStart(Animator animator) {
			}
			@Override
			public void onAnimationCancel(Animator animator) {
			}
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});


		txt_cartno.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {

				Intent i = new Intent(ProductListingActivity.this,
						CartListActivity.class);
				finish();
				startActivity(i);

			}
		});
		// The footer is inflated without a parent and attached only to the list, not selectable;
		// it stays hidden until a paging loader's onPreExecute shows it.
		mFooterView = LayoutInflater.from(this).inflate(R.layout.loading_products, null);
		categorylist.addFooterView(mFooterView, null, false);
		mFooterView.setVisibility(View.GONE);
		pagination() ;
	}
	/**
	 * Installs one scroll listener on the list and one on the grid. Both pick the same paging
	 * loader from model.classid, and both share page and next.
	 */
	public void pagination(){
		categorylist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// An exclusive end index: for example, 5 rows visible from index 3 gives 8.
				int lastVisibleElement = firstVisibleItem + visibleItemCount;

				try
				{
					// The list fires the next page when the visible end reaches one short of the
					// list size. onScroll runs on every scroll frame, so next stays "false" from
					// the start of a page load until its result arrives, and only one load runs.
					// For example, 10 items with 4 visible from index 5 gives 5 + 4 = 9 = 10 - 1,
					// which triggers a load.
					if (lastVisibleElement == (list1.size() - 1) && next.equals("true")) {
						cd = new ConnectionDetector(ProductListingActivity.this);
						if(cd.isConnectingToInternet())
						{
							// page is shared by every loader and is never reset here; a sort
							// reload starts again from page 1.
							page++ ;
							next = "false" ;

							// The paging loader is chosen by mode: "4" pages the category, "sort"
							// pages the chosen sort order, and anything else pages the general
							// listing.
							if(model.classid.equals("4"))
							{
								Asyncplistingcate2 plistc2 = new Asyncplistingcate2() ;
								plistc2.execute();
							}else if(model.classid.equals("sort"))
							{
								AsySectionsListingSort1 plistsort1 = new AsySectionsListingSort1() ;
								plistsort1.execute();
							}
							else
							{
								AsySectionsListing2 plist2 = new AsySectionsListing2() ;
								plist2.execute();
							}
						}
						else
						{
							alert2("No Internet Connection found..Please connect to network");
						}
					}
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}

		});
		categorygrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				System.out.println("fjfhfhg==="+totalItemCount);
				// The grid fires the next page when its last item is on screen, one load at a
				// time as the list does.
				if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && next.equals("true")) {

					cd = new ConnectionDetector(ProductListingActivity.this);
					if (cd.isConnectingToInternet()) {
						page++;
						next = "false";
						if (model.classid.equals("4")) {
							Asyncplistingcate2 plistc2 = new Asyncplistingcate2();
							plistc2.execute();
						} else if(model.classid.equals("sort")) {
							AsySectionsListingSort1 plistsort1 = new AsySectionsListingSort1();
							plistsort1.execute();
						}
						else
						{
							AsySectionsListing2 plist2 = new AsySectionsListing2();
							plist2.execute();
						}

					} else {
						alert2("No Internet Connection found..Please connect to network");
					}
				}
			}
		});
	}
	/**
	 * Used when there is no network; Ok closes this screen and opens HomeActivity. Dismissing the
	 * dialog with back does not run the Ok handler, so the user then stays on this screen.
	 */
	private void alert2(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {

						Intent i = new Intent(ProductListingActivity.this, HomeActivity.class);
						finish();
						startActivity(i);

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Used when a first-page load or a logout fails; like alert2, Ok leaves for HomeActivity.
	 */
	private void alert(String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {

						Intent i = new Intent(ProductListingActivity.this, HomeActivity.class);
						finish();
						startActivity(i);

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}



	/**
	 * Swaps which view is visible, shows the switch icon and label for the other view, and rebinds
	 * the view being shown with flag as its layout mode before flipping flag. For example, after a
	 * first load (flag false), a tap shows the grid with mode false and sets flag to true, and the
	 * next tap shows the list with mode true.
	 */
	public void SwitchListview() {
		System.out.println("flag value getting first==" + flag);
		if (flag) {
			gridimage.setVisibility(View.VISIBLE);
			gridtext.setVisibility(View.VISIBLE);
			categorygrid.setVisibility(View.GONE);
			listimage.setVisibility(View.GONE);
			listtext.setVisibility(View.GONE);
			categorylist.setVisibility(View.VISIBLE);
			// The list is read again from Parser, so the view being shown gets every page loaded
			// so far.
			list1=com.dorrivio.Parsing.Parser.getProdctList();
			context = getApplicationContext();
			listadapter = new CopyOfProductListAdapter(context, this,
					list1, flag);
			categorylist.setAdapter(listadapter);
			flag = false;
		}

		else if (!flag) {
			gridimage.setVisibility(View.GONE);
			gridtext.setVisibility(View.GONE);
			categorygrid.setVisibility(View.VISIBLE);
			listimage.setVisibility(View.VISIBLE);
			listtext.setVisibility(View.VISIBLE);
			categorylist.setVisibility(View.GONE);
			list1=com.dorrivio.Parsing.Parser.getProdctList();
			context = getApplicationContext();
			listadapter = new CopyOfProductListAdapter(context, this,
					list1, flag);
			categorygrid.setAdapter(listadapter);
			flag = true;
		}
	}
	/**
	 * Opens ProductDetailsActivity without setting model.productid and without finishing this
	 * screen, unlike the view listeners set up in setup.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent(this, ProductDetailsActivity.class);
		startActivity(i);
	}

	/* Animation start */
	@Override
	public void onAnimationEnd(android.view.animation.Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(android.view.animation.Animation arg0) {

	}

	@Override
	public void onAnimationStart(android.view.animation.Animation arg0) {

	}

	/**
	 * The menu is built again on each call, and the login item reads "Login" when the stored user
	 * id is empty and "Sign out" otherwise.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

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


		int id = item.getItemId();


		if (id == R.id.login) {
			if (mAppmanager.getUserId().equals("")) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Do you want to logout?");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								// The Google account is cleared only while the client is
								// connected; the server logout below runs either way.
								if(mGoogleApiClient.isConnected()) {
									Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
									mGoogleApiClient.disconnect();
									mGoogleApiClient.connect();
								}
								AsycLogout logout = new AsycLogout() ;
								logout.execute();

							}
						});
				builder.setNegativeButton("Cancel", null);
				builder.show();
			}
		} else if (id == R.id.oders) {
			Intent i = new Intent(
					this,
					OrderHistoryActivity.class);
			startActivity(i);
		} else if (id == R.id.wishlist) {
			Intent i = new Intent(
					this,
					WishlistActivity.class);
			startActivity(i);
		}else if (id == R.id.rate) {
			// The store app is tried first through the market URI, and a web page is opened if no
			// activity can handle it.
			Uri uri = Uri.parse("market://details?id=com.dorrivio.amri");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.dorrivio.amri")));
			}
		}  else if (id == R.id.terms) {
			// classid "25" matches none of setup's special cases, so the next time this screen is
			// built it takes the general listing branch.
			model.classid = "25" ;
			Intent i = new Intent(
					this,
					TermsAndConditions.class);
			finish();
			startActivity(i);
		}else
		{
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * super.onBackPressed() already finishes the activity; HomeActivity is then started on top of
	 * that.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, HomeActivity.class);
		finish();
		startActivity(i);
	}
	/**
	 * Posts a logout for the stored session. On success it clears the saved user id, sets the cart
	 * count to "0" and moves to LoginActivity; otherwise it shows the failure alert.
	 */
	class AsycLogout extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ServiceHandler sh = new ServiceHandler();

			parserResp1 = null;
			String jsonStr = sh.makeServiceCall1(
					configureURLS.URLLogout, ServiceHandler.POST, "456",mAppmanager.getSession());

			if (jsonStr != null) {
				try {
					parserResp1 = com.dorrivio.Parsing.Parser.Session(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		protected void onPostExecute(String result) {
			// parserResp1 stays null if the call returned null or parsing threw, so a failed
			// request takes the else branch.
			if ("true".equals(parserResp1)) {
				mAppmanager.saveUserId("");
				mAppmanager.saveCartcount("0");


				Intent i = new Intent(ProductListingActivity.this,
						LoginActivity.class);
				finish();
				startActivity(i);
				// A toast, not a dialog: this activity is finishing, and the dialog's Ok would
				// open HomeActivity over the login screen.
				Toast.makeText(getApplicationContext(), "You Have Successfully Logged Out", Toast.LENGTH_LONG).show();
			} else {
				alert("Logout failed!!!");
			}

		}
	}
	/**
	 * Loads the next category page: model.sproductid plus limit=10 and the current page. Unlike
	 * the general paging loader, it does not show the footer.
	 */
	class Asyncplistingcate2 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp2 = null;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr = sh.makeServiceCall1(
					configureURLS.URLCategoryplist + model.sproductid + "&limit=10&page="+page, ServiceHandler.GET, "456",mAppmanager.getSession());

			if (jsonStr != null) {
				System.out.println("ggggg=="+configureURLS.URLCategoryplist + model.sproductid + "&limit=10&page="+page) ;
				System.out.println("nncnncnc===" + jsonStr);
				try {
					parserResp2 = com.dorrivio.Parsing.Parser
							.ProductlistFullData1(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			// The footer is hidden and next is reopened before the result is checked, so a failed
			// page does not block later scrolls; a failed page updates nothing and shows no
			// message.
			mFooterView.setVisibility(View.GONE) ;
			next = "true" ;
			if ("true".equals(parserResp2)) {

				list1 = com.dorrivio.Parsing.Parser.getProdctList();
				// setAdapter moves the list back to the top, so the first visible row is read
				// first and the list is then placed one row past it. For example, with row 7 at
				// the top before the rebind, row 8 is at the top after it.
				int currentPosition = categorylist.getFirstVisiblePosition();
				// Both views are rebound with the opposite of flag, the layout mode of the view
				// that is showing.
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, !flag);

				categorylist.setAdapter(listadapter);
				categorylist.setSelectionFromTop(currentPosition+1, 0);
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, flag?false:true);
				categorygrid.setAdapter(listadapter);
			}

		}
	}

	/**
	 * Loads the first category page for model.sproductid. On success it reveals listings and binds
	 * the list in list mode; on failure it shows an alert that leads home.
	 */
	class Asyncplistingcate extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr = sh.makeServiceCall1(
					configureURLS.URLCategoryplist + model.sproductid + "&limit=10&page="+page, ServiceHandler.GET, "456",mAppmanager.getSession());

			if (jsonStr != null) {
				System.out.println("sdadfad=="+configureURLS.URLCategoryplist + model.sproductid + "&limit=10&page="+page) ;
				System.out.println("nncnncnc===" + jsonStr);
				try {
					parserResp = com.dorrivio.Parsing.Parser
							.ProductlistFullData(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		protected void onPostExecute(String result) {

			// parserResp is static and shared with the other loaders; it is cleared before the
			// request, so only this request's successful parse reads "true" here.
			if ("true".equals(parserResp)) {
				progresframe.setVisibility(View.GONE);
				pgwheel.setVisibility(View.GONE);
				listings.setVisibility(View.VISIBLE);
				list1=com.dorrivio.Parsing.Parser.getProdctList();
				context = getApplicationContext();
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, flag);
				categorylist.setAdapter(listadapter);
				flag = false;
			}
			else
			{
				alert("No products found!!") ;
			}

		}
	}

	/**
	 * Loads the next page of the general listing, showing the list footer while the request runs.
	 */
	class AsySectionsListing2 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mFooterView.setVisibility(View.VISIBLE) ;
		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp2 = null;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr = sh
					.makeServiceCall(configureURLS.URLDetails + page, ServiceHandler.GET);

			if (jsonStr != null) {
				System.out.println("wewewewe====="+jsonStr) ;
				try {
					parserResp2 = com.dorrivio.Parsing.Parser
							.ProductlistFullData1(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			mFooterView.setVisibility(View.GONE) ;
			next = "true" ;
			if ("true".equals(parserResp2)) {

				list1 = com.dorrivio.Parsing.Parser.getProdctList();
				int currentPosition = categorylist.getFirstVisiblePosition();
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, !flag);

				categorylist.setAdapter(listadapter);
				categorylist.setSelectionFromTop(currentPosition+1, 0);
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1,flag?false:true);
				categorygrid.setAdapter(listadapter);
			}

		}
	}
	/**
	 * Loads the first page of the general listing. This task shows no progress of its own and only
	 * hides the progress frame once it succeeds.
	 */
	class AsySectionsListing extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr = sh
					.makeServiceCall(configureURLS.URLDetails + page, ServiceHandler.GET);

			if (jsonStr != null) {
				System.out.println("hhhhhhh====="+jsonStr) ;
				try {
					parserResp = com.dorrivio.Parsing.Parser
							.ProductlistFullData(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		protected void onPostExecute(String result) {

			if ("true".equals(parserResp)) {
				progresframe.setVisibility(View.GONE);
				pgwheel.setVisibility(View.GONE);
				listings.setVisibility(View.VISIBLE);
				list1=com.dorrivio.Parsing.Parser.getProdctList();
				context = getApplicationContext();
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, flag);
				categorylist.setAdapter(listadapter);
				System.out.println("1stProductListSize==="+list1.size()) ;
				flag = false;
			}
			else
			{
				alert("No products found") ;
			}

		}
	}
	/**
	 * Reloads from page 1 in the order given by model.sortid, showing the progress wheel in place
	 * of the listing while the request runs.
	 */
	class AsySectionsListingSort extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progresframe.setVisibility(View.VISIBLE);
			pgwheel.setVisibility(View.VISIBLE);
			listings.setVisibility(View.GONE);
			page = 1 ;
			// Only a chosen sort switches paging to the sorted endpoint.
			model.classid = "sort" ;
		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();
			String jsonStr;
			// This sortid-to-query mapping must match AsySectionsListingSort1's, or later pages
			// would come in a different order. For example, sortid "2" on page 1 requests
			// URLDetails + "1&sort=p.price&order=ASC".
			if(model.sortid.equals("4"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page +"&sort=pd.name&order=ASC", ServiceHandler.GET);
			}else if(model.sortid.equals("5"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=pd.name&order=DESC", ServiceHandler.GET);
			}else if(model.sortid.equals("1"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.price&order=DESC", ServiceHandler.GET);
			}else if(model.sortid.equals("2"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.price&order=ASC", ServiceHandler.GET);
			}
			else
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.rating&order=DESC", ServiceHandler.GET);
			}
			if (jsonStr != null) {
				System.out.println("fafafaff====="+configureURLS.URLDetails + page +"&sort=p.rating&order=DESC") ;
				try {
					parserResp = com.dorrivio.Parsing.Parser
							.ProductlistFullData(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		protected void onPostExecute(String result) {

			// flag is left unchanged and no position is restored, so the view that was showing
			// stays showing and starts at the top of the newly sorted list.
			if ("true".equals(parserResp)) {
				progresframe.setVisibility(View.GONE);
				pgwheel.setVisibility(View.GONE);
				listings.setVisibility(View.VISIBLE);
				list1=com.dorrivio.Parsing.Parser.getProdctList();
				context = getApplicationContext();
				// As the paging loaders do, both views are rebound with !flag, the layout mode of
				// the view that is showing, and flag keeps which view that is.
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, !flag);
				categorylist.setAdapter(listadapter);
				System.out.println("1stProductListSize==="+list1.size()) ;
				categorygrid.setAdapter(new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, !flag));
			}
			else
			{
				alert("No products found") ;
			}
		}
	}
	/**
	 * Loads the next page in the current sort order, showing the wheel and the list footer until
	 * the result arrives.
	 */
	class AsySectionsListingSort1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pgwheel.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			parserResp2 = null;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr;
			// Uses the same mapping as AsySectionsListingSort; any id other than "1", "2", "4" and
			// "5" falls through to rating descending.
			if(model.sortid.equals("4"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=pd.name&order=ASC", ServiceHandler.GET);
			}else if(model.sortid.equals("5"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=pd.name&order=DESC", ServiceHandler.GET);
			}else if(model.sortid.equals("1"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.price&order=DESC", ServiceHandler.GET);
			}else if(model.sortid.equals("2"))
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.price&order=ASC", ServiceHandler.GET);
			}
			else
			{
				jsonStr = sh
						.makeServiceCall(configureURLS.URLDetails + page + "&sort=p.rating&order=DESC", ServiceHandler.GET);
			}
			if (jsonStr != null) {
				System.out.println("wewewewe====="+jsonStr) ;
				try {
					parserResp2 = com.dorrivio.Parsing.Parser
							.ProductlistFullData1(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String result) {
			mFooterView.setVisibility(View.GONE);
			pgwheel.setVisibility(View.GONE);
			next = "true";
			// On success both views are rebuilt from the full list that Parser holds, and the list
			// keeps its place in the same way as in the other paging loaders.
			if ("true".equals(parserResp2)) {

				list1 = com.dorrivio.Parsing.Parser.getProdctList();
				int currentPosition = categorylist.getFirstVisiblePosition();
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1, !flag);

				categorylist.setAdapter(listadapter);
				categorylist.setSelectionFromTop(currentPosition+1, 0);
				listadapter = new CopyOfProductListAdapter(context, ProductListingActivity.this, list1,flag?false:true);
				categorygrid.setAdapter(listadapter);
			}

		}
	}
	/**
	 * Once connected, the visible-people request is made with this activity as the callback, and
	 * onResult ignores its result.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		mSignInClicked = false;
		Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);

	}

	@Override
	public void onConnectionSuspended(int i) {
		// The connection has been lost, attempt to reconnect
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onResult(People.LoadPeopleResult peopleResult) {
	}

	/**
	 * Connecting here and disconnecting in onStop ties the Google client to the time the screen is
	 * visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}


	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

}
