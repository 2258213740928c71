/*
 * Loads the current product's details in the background and fills a spinner with its colour
 * options, writing the chosen option's ids into the shared Model application object. onCreateView
 * inflates the layout, keeps the views and the Model, then starts AsySectionsListing. Its
 * doInBackground fetches and parses the JSON, and its onPostExecute filters
 * Parser.getProductclrs() into pdtselect, builds the colors array and wires the spinner.
 * pdtselect, objpdtselect and the parse results are static, so every instance of this fragment
 * shares them.
 */
package lannotix.dorrivio.com.payfortpay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.ProductSelect;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import java.util.ArrayList;

public class FragmentColor extends Fragment {

    Spinner spnr;
    /**
     * Starts empty and is replaced in onPostExecute by an array sized to the colour entries found.
     */
    String[] colors={};
    LinearLayout clrct;
    /**
     * Colour entries in the same order as the spinner items, so a spinner position indexes
     * straight into this list.
     */
    static ArrayList<ProductSelect> pdtselect;
    static ProductSelect objpdtselect;
    ProgressWheel progress_wheel;
    /**
     * Holds the parser's result string; onPostExecute acts only when it equals "true".
     */
    static String parserResp, parserResp1;
    Model model;
    String option_value_id, product_option_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_color, container, false);
        spnr=(Spinner)v.findViewById(R.id.spinner);
        clrct =(LinearLayout)v.findViewById(R.id.clrctA);
        progress_wheel=(ProgressWheel)v.findViewById(R.id.progress_wheel);
        // Casts the application context to Model, so the app's Application class must be Model or
        // this throws ClassCastException.
        model=(Model)getActivity().getApplicationContext();

        // The request runs off the main thread; the spinner is filled only after it completes.
        AsySectionsListing plist = new AsySectionsListing();
        plist.execute();
        return v;
    }

    class AsySectionsListing extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

                parserResp = null;
                ServiceHandler sh = new ServiceHandler();
                // A GET of the URL built from configureURLS plus the current model.productid.
                String jsonStr = sh.makeServiceCall(configureURLS.URLProductDetails+"&id="+model.productid,ServiceHandler.GET);
                System.out.println("hffhhhf=="+configureURLS.URLProductDetails+"&id="+model.productid);
                // On a null response parserResp stays null, so onPostExecute only hides the
                // progress wheel.
                if (jsonStr != null) {
                    System.out.println("pdkdkdk==="+jsonStr);

                    try {
                        parserResp = Parser.ProductlistFullDatad(jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The return value is not used; onPostExecute reads the static parserResp instead.
                return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The task can finish after the fragment is detached; returning here avoids touching
            // views and building an adapter with no activity.
            if (getActivity() == null) {
                return;
            }
            progress_wheel.setVisibility(View.GONE);
            // parserResp is cleared before each request, so only this product's successful parse
            // passes this check.
            if ("true".equals(parserResp)) {
                pdtselect = new ArrayList<ProductSelect>();

                if (Parser.getProductclrs().size()!=0){

                    // Only entries whose type is exactly "Colour", "Colors" or "color" are kept,
                    // case-sensitively, so "Color" is skipped; types Colour, Size, color give two
                    // entries.
                    for (int p=0;p<Parser.getProductclrs().size();p++)
                    {
                        if (Parser.getProductclrs().get(p).getproducttype().equals("Colour")||Parser.getProductclrs().get(p).getproducttype().equals("Colors")||Parser.getProductclrs().get(p).getproducttype().equals("color")){
                            objpdtselect = new ProductSelect();
                            objpdtselect.setProdctoptnvalueId(Parser.getProductclrs().get(p).getProdctoptnvalueId());
                            objpdtselect.setProdctvalueId(Parser.getProductclrs().get(p).getProdctvalueId());
                            objpdtselect.setproductColor(Parser.getProductclrs().get(p).getproductColor());
                            // The type string, not a price, is what gets stored through
                            // setproductprice.
                            objpdtselect.setproductprice(Parser.getProductclrs().get(p).getproducttype());
                            pdtselect.add(objpdtselect);
                        }

                    }
                    // Sized to the filtered count, so colors[p] lines up with pdtselect.get(p).
                    colors=new String[pdtselect.size()];

                    // If no entry matched, the colour row is hidden even though the parsed list
                    // was non-empty.
                    if (pdtselect.size()!=0){
                        clrct.setVisibility(View.VISIBLE);
                        for(int p=0;p<pdtselect.size();p++){
                            colors[p]=pdtselect.get(p).getproductColor();
                        }
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.textviews, colors);

                        spnr.setAdapter(adapter1);
                        spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // With colours Red and Blue, picking Blue gives position 1, and
                                // the ids of pdtselect.get(1) go into the Model.
                                int position = spnr.getSelectedItemPosition();
                                model.product_option_id = pdtselect.get(position).getProdctoptnvalueId();
                                model.option_value_id= pdtselect.get(position).getProdctvalueId();
                               }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } else {
                        clrct.setVisibility(View.GONE);
                    }
                }else {
                    clrct.setVisibility(View.GONE);
                }

            }
        }
    }

}
