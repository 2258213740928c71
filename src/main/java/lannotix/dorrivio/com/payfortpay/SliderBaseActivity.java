/*
 * Builds a navigation drawer whose expandable list shows categories and their subcategories, both
 * read from Parser while the view is set up. onCreate applies the subclass layout, finds the
 * views, fills the group list and the child map, wires the list listeners and then creates the
 * drawer toggle. Group and child taps go to the empty hook methods, which subclasses can override.
 * The mIsExpanded flag is set by the expand and collapse listeners, and it decides whether a tap
 * on an ordinary group reaches the hook.
 */
package lannotix.dorrivio.com.payfortpay;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.Spinner;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.Categories;
import com.dorrivio.amri.Utilities.NavDrawer;
import com.dorrivio.amri.Utilities.SelCategories;
import com.dorrivio.amri.Utilities.SelctdSubCategories;
import com.dorrivio.amri.Utilities.SubCategories;
import com.dorrivio.amri.adapter.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SliderBaseActivity extends ActionBarActivity {
	
	/**
	 * Group rows in the order Parser returned the categories, so a group position from the list
	 * indexes straight into this list.
	 */
	ArrayAdapter<String> Spinadapter;
     private NavDrawerListAdapter navigationDrawerAdapter;
     private Toolbar toolbar;
	List<Categories> Cats;
	public ActionBarDrawerToggle drawerToggle;

    protected ExpandableListView leftDrawerList;
    protected DrawerLayout drawerLayout;
	private NavDrawerListAdapter adapter;
	public static List<String> mListSpring= new ArrayList<String>();
	private List<NavDrawer> mList = new ArrayList<NavDrawer>();
	private List<SubCategories> mSubCat = new ArrayList<SubCategories>();
	SelCategories objheadlist;
	SelctdSubCategories selected;
    /**
     * Maps each category name to its subcategories. Because the key is the name, two categories
     * with the same name share one entry, and the one written later wins.
     */
    HashMap<String, List<SelctdSubCategories>> listDataChild;
    ArrayList<SelCategories> mHeadList= new ArrayList<SelCategories>();
    /**
     * Holds the kind of the most recent expand or collapse event, not whether any group is still
     * open.
     */
    private Boolean mIsExpanded = false;
     Spinner mNavigationSpinner;
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {

        // requestFeature must run before any content view is set, so it comes ahead of both
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // initView looks views up by id, so the layout has to be in place first; initView also
        // builds the drawer data.
        initView();

        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }

	    // initDrawer uses drawerLayout and leftDrawerList, which initView found.
	    initDrawer(savedInstanceState);

    }

    private void initView() {
        leftDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// This call also assigns Cats, which prepareChildList reads next. With the calls in the
		// other order, Cats would still be null there.
		mList = getCategoryNames();
        
        for (int i = 0; i < mList.size(); i++)
        {
        	objheadlist= new SelCategories();
        	objheadlist.setCategoryname(mList.get(i).getTitle());
        	objheadlist.setCategoryid(mList.get(i).getId());
        	mHeadList.add(objheadlist);
        }
        
        prepareChildList();
        
        
        
        ViewTreeObserver vto = leftDrawerList.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The indicator bounds are set again on every global layout, because the list's
				// size is known only after it has been laid out.
				leftDrawerList.setIndicatorBounds(leftDrawerList
						.getRight() - 40, leftDrawerList.getWidth());
			}
		});
        
        // mHeadList and listDataChild must both be filled before the adapter is built here.
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(this,mHeadList, listDataChild);
		leftDrawerList.setAdapter(listAdapter);

        // setOnGroupExpandListener is called again further down, and that later listener replaces
        // this one, so the later listener sets mIsExpanded as well.
        leftDrawerList.setOnGroupExpandListener(new OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                mIsExpanded = true;

            }
        });

        leftDrawerList.setOnGroupCollapseListener(new OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                mIsExpanded = false;

            }
        });
        
        leftDrawerList.setOnGroupClickListener(new OnGroupClickListener() {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
            	
            	System.out.println("jbj"+mHeadList.get(groupPosition).getCategoryid());
            	
            	// these groups are handled directly instead of expanding
            	if ((mHeadList.get(groupPosition).getCategoryname()).equals("HOME NEWS"))
            	{
            		setOnGroupHeadClickListener(parent,v,groupPosition,id);
            		return true;
            	}
                if ((mHeadList.get(groupPosition).getCategoryname()).equals("PERSONALIZE"))
                {
                    setOnGroupHeadClickListener(parent,v,groupPosition,id);
                    return true;
                }
            	else {
                // Other categories reach the hook only when the last event was an expand, and
                // returning false still lets the list toggle the group. For example, after group 2
                // expands, a tap on group 3 calls the hook and then expands 3, which collapses 2.
                if (mIsExpanded)
                {
                    setOnGroupHeadClickListener(parent,v,groupPosition,id);
                }

                return false;}
                
            }
     });
        leftDrawerList.setOnChildClickListener(new OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
            	// Children are looked up by the group's category name, the same key
            	// prepareChildList used. Returning false leaves the list's default child-click
            	// handling in place.
            	String SubCat= listDataChild.get(mHeadList.get(groupPosition).getCategoryname()).get(childPosition).getSubCategoryid();
                setOnChildItemClickListener(parent,groupPosition,childPosition,id,SubCat);

                return false;
            }
        });
        
        // keep only one group expanded at a time
        leftDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Each listener instance holds its own copy of this field, and -1 means no group has
            // been expanded yet.
            int lastExpandedPosition = -1;
            @Override
            public void onGroupExpand(int i) {
                // A different group opening collapses the previous one, so at most one stays
                // expanded. Reopening the same group skips the collapse.
                if (lastExpandedPosition != -1 && i != lastExpandedPosition) {
                    leftDrawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = i;
                // This is set after collapseGroup, whose collapse listener clears the flag, so the
                // flag ends up true.
                mIsExpanded = true;

            }
        });




	}

    @SuppressLint("NewApi") @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The indicator drawable's minimum width sets how wide the indicator area is at the list's
        // right edge. The layout listener in initView also sets these bounds, and whichever runs
        // last decides them.
        Drawable drawable_groupIndicator = getResources().getDrawable(R.drawable.ic_action_share);

        int drawable_width = drawable_groupIndicator.getMinimumWidth();

        // setIndicatorBoundsRelative exists only from API 18, so older devices use the absolute
        // form.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            leftDrawerList.setIndicatorBounds(leftDrawerList.getWidth() -drawable_width, leftDrawerList.getWidth() );
        else
            leftDrawerList.setIndicatorBoundsRelative( leftDrawerList.getWidth()-drawable_width, leftDrawerList.getWidth() );
    }
    
    /**
     * Copies each category's title and id into NavDrawer rows in Parser's order, and an empty
     * category list gives an empty result. Parser.getCategories() is called again for every read,
     * so it has to return the same list throughout the loop.
     */
    private List<NavDrawer> getCategoryNames() {
		
    	Cats = new ArrayList<Categories>();
		Cats=  Parser.getCategories();
		List<NavDrawer> Category = new ArrayList<NavDrawer>();
		
		if (Parser.getCategories().size()!=0)
		{
		
		for (int i = 0; i < Parser.getCategories().size(); i++)
        {
			NavDrawer mNavDrawer1 = new NavDrawer();
			
			mNavDrawer1.setTitle(Parser.getCategories().get(i).getCategoryname());
			
			mNavDrawer1.setId(Parser.getCategories().get(i).getCategoryid());
			Category.add(mNavDrawer1);
        }
		}
		return Category;
	}
   
    
    private List<SubCategories> getSubCategoryNames() {
		
		List<SubCategories> subCategory = new ArrayList<SubCategories>();
		subCategory=  Parser.getSubCategories();
		return subCategory;
	}
    
    /**
     * For each category in Cats, scans every subcategory and keeps those whose parent id equals
     * the category id. For example, 5 categories and 40 subcategories make 200 comparisons. A
     * category with no match still gets an empty list, so a lookup by its name finds a list rather
     * than null.
     */
    private void prepareChildList() {
                
		mSubCat = getSubCategoryNames();
        listDataChild = new HashMap<String, List<SelctdSubCategories>>();

			 for (int i = 0; i < Cats.size(); i++)
		        {
				 List<SelctdSubCategories> SubCat = new ArrayList<SelctdSubCategories>();
				
				 	 for (int j = 0; j < mSubCat.size();j++)
				 	 	  {
				 		      selected = new SelctdSubCategories();
				 		        if(((mSubCat.get(j).getPerentid()).equals(Cats.get(i).getCategoryid())))
				 		        {
				 		       
				     			selected.setSubCategoryname(mSubCat.get(j).getSubCategoryname());
				     			selected.setSubCategoryid(mSubCat.get(j).getSubCategoryid());
				     			SubCat.add(selected);
				     		}
				 	 	  }
				 	 	 listDataChild.put(Cats.get(i).getCategoryname(), SubCat); 
		        }
        
    }
 
    protected void initDrawer(Bundle savedInstanceState) {

        // The toggle links the drawer's open and closed state to the toolbar's navigation icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
               // Rebuilds the action bar menu each time the drawer closes.
               invalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // display view for selected nav drawer item
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            displayView(0);
        }

        leftDrawerList.setOnItemClickListener(new SlideMenuClickListener());
    }
    
   
	

    /**
     * Checks and scrolls to the row at this flat list position, then closes any open drawer.
     * onCreate calls it with 0 on first creation only.
     */
    private void displayView(int position) {
        leftDrawerList.setItemChecked(position, true);
        leftDrawerList.setSelection(position);
        drawerLayout.closeDrawers();
    }

    private class SlideMenuClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            displayView(position);
            drawerLayout.closeDrawers();
            // After the drawer closes, the tap is passed to onItemClicked, which subclasses may
            // override.
            onItemClicked(parent, view, position, id);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes forwarded so it can update its icon for the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	  int id = item.getItemId();
	  
	  // The toggle consumes presses on its navigation icon and opens or closes the drawer. Every
	  // other item goes to the superclass.
	  if (drawerToggle.onOptionsItemSelected(item)) {
          return true;
      }

	  return super.onOptionsItemSelected(item);
	 }

    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        leftDrawerList.setSelection(position);
        leftDrawerList.setItemChecked(position, true);
    }

    /**
     * Empty hook that runs for taps on the HOME NEWS and PERSONALIZE headers, and on other headers
     * while mIsExpanded is true.
     */
    public void setOnGroupHeadClickListener(ExpandableListView parent, View v, int groupPosition, long id) {

    }

    /**
     * Empty hook that receives the subcategory id of the tapped child.
     */
    public void setOnChildItemClickListener(ExpandableListView parent, int groupPosition,
                                            int childPosition, long id,String subCat) {

    }

    public void setOnClickGroupItemListener(int groupPosition) {
        drawerLayout.closeDrawers();
    }
    
    /**
     * This layout must contain the drawer_layout and left_drawer views, which initView uses
     * without null checks. The toolbar becomes the action bar only when the layout provides one.
     */
    protected abstract int getLayoutResource();
    }
