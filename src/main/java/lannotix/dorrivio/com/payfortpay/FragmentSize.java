/*
 * Shows the current product's size options as radio buttons and writes the checked option's ids
 * into the shared Model. It makes no request of its own: onCreateView filters whatever
 * Parser.getProductclrs() holds at that moment into the static pdtradio list. addRadioButtons then
 * creates one button per entry, and the checked-change listener maps the checked button back to
 * its entry by child index.
 */
package lannotix.dorrivio.com.payfortpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.ProductRadio;
import com.dorrivio.amri.Utilities.ProductSelect;

import java.util.ArrayList;

public class FragmentSize extends Fragment {

    Spinner spnr;
    static ArrayList<ProductSelect> pdtselect;
    static ArrayList<ProductRadio> pdtradio;

    LinearLayout radioct;
    Model model;
    RadioGroup test;
    static ProductSelect objpdtselect;
    static ProductRadio objpdtradio;

    String option_value_id, product_option_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    String[] colors={"jjj","jsjsjsj"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_size, container, false);

        test = (RadioGroup) v.findViewById(R.id.radiogroup);
        radioct=(LinearLayout)v.findViewById(R.id.radioct);

        model=(Model)getActivity().getApplicationContext();

        // Rebuilt on each view creation; being static, it is shared by every instance.
        pdtradio = new ArrayList<ProductRadio>();

        if (Parser.getProductclrs().size()!=0){

            for (int p=0;p<Parser.getProductclrs().size();p++)
            {
                // Only types exactly "Size" or "size" become radio options.
                if (Parser.getProductclrs().get(p).getproducttype().equals("Size")||Parser.getProductclrs().get(p).getproducttype().equals("size")){
                    objpdtradio = new ProductRadio();
                    objpdtradio.setProdctoptnvalueId(Parser.getProductclrs().get(p).getProdctoptnvalueId());
                    objpdtradio.setProdctvalueId(Parser.getProductclrs().get(p).getProdctvalueId());
                    objpdtradio.setproductColor(Parser.getProductclrs().get(p).getproductColor());
                    objpdtradio.setproductprice(Parser.getProductclrs().get(p).getproducttype());
                    pdtradio.add(objpdtradio);
                }else {
                    // Every non-size entry sets product_option_id1 to "11", and addRadioButtons
                    // later overwrites it with "" once per button. For Colour, Size S, Size M the
                    // value ends as "". A list with no size entries keeps "11" and leaves the
                    // container visible with no buttons.
                    model.product_option_id1="11";
                }
            }

            addRadioButtons(pdtradio.size());

        } else {
            radioct.setVisibility(View.GONE);
        }

        test.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Buttons were added in pdtradio order, so child index i selects the matching
                // entry.
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) rg.getChildAt(i);
                    if (btn.getId() == checkedId) {
                        System.out.println("jfhfhf==="+pdtradio.get(i).getproductColor());
                        model.product_option_id1 = pdtradio.get(i).getProdctoptnvalueId();
                        model.option_value_id1 = pdtradio.get(i).getProdctvalueId();
                        return;
                    }
                }
            }
        });
        return v;

    }
    public void addRadioButtons(int number) {
        for (int i = 0; i < number; i++) {
            RadioButton rdbtn = new RadioButton(getActivity());
            // The id equals the list index, so a checkedId of 1 means the second size.
            rdbtn.setId(i );
            rdbtn.setText(pdtradio.get(i).getproductColor());
            test.addView(rdbtn);
            model.product_option_id1 = "";

        }
    }

}
