/*
 * Guest checkout screen that gathers contact and address details, checks them in a fixed order,
 * and posts them as JSON to the guest endpoint. Country and state come only from list dialogs. The
 * dialogs take their names and ids from Parser, and picking a country starts Statelist to fetch
 * that country's states. Typed values are copied into static fields when Register is clicked, and
 * AttemptingToRegistration reads them from there on its worker thread. Both tasks write the shared
 * static parserResp, and the outcome of each is decided by comparing it with "true" or "false".
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CircularImageView;
import com.dorrivio.amri.Utilities.ConnectionDetector;
import com.dorrivio.amri.Utilities.IconContextMenu;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guest checkout form: it collects contact and address fields and posts them as JSON to the guest
 * endpoint, and on a "true" parse result it moves on to GuestRegistration.
 */
public class GustRegistrationCheckout extends Activity {

    static final String LOG_TAG = "PhotoPicker";
    /**
     * Request codes for the camera and gallery intents started from the icon menu; the two picks
     * are told apart by these values, 1 and 4.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 4;
    static final int idIntentID = 2;

    /**
     * mPassword and mConfirmpassword are hidden in setup(), so their trimmed text is normally
     * empty; the password checks at the end of the else chain never run, since every field before
     * them is one that the if condition checks.
     */
    private EditText mEmail, mPassword, mConfirmpassword, mMoblenumber, mPostcode, mFname, mLname,mAddress,mCity,mCountry,mSate;
    private Button mRegistration;
    Model model;
    private AppManager mAppManager;
    private ProgressDialog pDialog;

    String response;

    private ConnectionDetector cd;
    static String email;
    static String password;
    static String confirmpassword;
    static String mobilenumber;
    static String postcodes;
    static String fname;
    static String lname;
    static String address;
    static String city;
    static String country;
    static String state;
    static String parserResp;
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog. They have the same values
     * as the menu item ids below, but those ids belong to IconContextMenu, not to the Activity's
     * dialogs.
     */
    private final int ACOUNTRY = 1;
    private final int ASTATE = 2;

    String picturePath;

    Matcher matcher;
    private  Uri mImageCaptureUri;
    Pattern pattern;
    Bitmap bitmap;
    String test;
    String image_code;
    byte[] imageData = null;
    private IconContextMenu iconContextMenu = null;
    private final int CONTEXT_MENU_ID = 3;
    static String selectedcountry;
    static String selectedcountryid;
    static String selectedstate;
    static String selectedstateid;

    private final int MENU_ITEM_1_ACTION = 1;
    private final int MENU_ITEM_2_ACTION = 2;
    CircularImageView circularImageView,user_image;
    TextView  user_name;
    ImageView profilepic;
    final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);


        // onCreate fills mAppmanager, which TermsClick uses, and setup fills mAppManager, which
        // the tasks use. Both get their value from AppManager.getInstance(this).
        mAppmanager = AppManager.getInstance(this);
        setup();
    }
    AppManager mAppmanager;

    public void setup() {
        mAppManager = AppManager.getInstance(this);

        // The cast only succeeds if the app's Application class is a Model. Otherwise onCreate
        // throws ClassCastException.
        model = (Model) getApplicationContext();

        mEmail = (EditText) findViewById(R.id.username);
        mPassword = (EditText) findViewById(R.id.password);
        mConfirmpassword = (EditText) findViewById(R.id.confirm_password);
        mMoblenumber = (EditText) findViewById(R.id.edt_mobile);
        mPostcode = (EditText) findViewById(R.id.postcode);
        mFname = (EditText) findViewById(R.id.fname);
        mLname = (EditText) findViewById(R.id.lname);
        mAddress= (EditText) findViewById(R.id.adress);
        mCity= (EditText) findViewById(R.id.city);
        mCountry= (EditText) findViewById(R.id.country);
        mSate= (EditText) findViewById(R.id.state);
        mPassword.setVisibility(View.GONE);
        mConfirmpassword.setVisibility(View.GONE);


        // With no key listener the keyboard cannot edit these two fields, so their text only
        // changes through the picker dialogs.
        mCountry.setKeyListener(null);
        mSate.setKeyListener(null);


        mRegistration = (Button) findViewById(R.id.registration);
        cd = new ConnectionDetector(this);

        circularImageView = (CircularImageView)findViewById(R.id.edt_userimage);

        // Returning false leaves the touch to the EditText as well. The dialog opens from the
        // touch rather than from a click.
        mCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                System.out.println("reached state");

                showDialog(ACOUNTRY);
                return false;
            }
        });
        mSate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showDialog(ASTATE);

                return false;
            }
        });

        Resources res = getResources();
        // Builds a two-item menu: item 1 starts a camera capture and item 2 opens a gallery
        // chooser.
        iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
        iconContextMenu.addItem(res, "Camera",R.drawable.ic_launcher, MENU_ITEM_1_ACTION);
        iconContextMenu.addItem(res, "Gallery",R.drawable.ic_launcher, MENU_ITEM_2_ACTION);

        iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
            @Override
            public void onClick(int menuId) {
                switch (menuId) {
                    case MENU_ITEM_1_ACTION:
                        Intent cameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        // The capture is written to a new file in external storage named
                        // tmp_avatar_<current millis>.jpg. The timestamp keeps successive captures
                        // from overwriting one another.
                        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        // If no app can handle the capture intent, ActivityNotFoundException is
                        // caught and only printed, and nothing is launched.
                        try {

                            cameraIntent.putExtra("return-data", true);

                            startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case MENU_ITEM_2_ACTION:
                        Intent photo = new Intent();
                        photo.setType("image/*");
                        photo.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(photo, "Complete action using"), PICK_FROM_FILE);
                        break;
                }
            }
        });

    }
    /**
     * Values are read and trimmed at click time, and the task starts only when all nine visible
     * fields are non-empty, the email matches the pattern and the mobile has at least 9 characters.
     */
    public void registraionClick(View v) {

        // When there is no connection, no field is read, the static values keep whatever the last
        // click stored, and only the alert is shown.
        if (cd.isConnectingToInternet()) {
            email = mEmail.getText().toString().trim();
            password = mPassword.getText().toString().trim();
            confirmpassword = mConfirmpassword.getText().toString().trim();
            mobilenumber = mMoblenumber.getText().toString().trim();
            postcodes = mPostcode.getText().toString().trim();
            fname = mFname.getText().toString().trim();
            lname = mLname.getText().toString().trim();
            address=mAddress.getText().toString().trim();
            city=mCity.getText().toString().trim();
            state=mSate.getText().toString().trim();
            country=mCountry.getText().toString().trim();

            // The same regex is compiled again on every click, and matcher keeps the result for
            // both the if condition and the email branch of the else chain.
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);

            // The password fields take no part in this condition.
            if (!fname.equals("") && !lname.equals("") && !email.equals("") && matcher.matches() && !mobilenumber.equals("") && mobilenumber.length() >= 9 && !address.equals("") && !postcodes.equals("") && !city.equals("")&& !country.equals("")&& !state.equals("")) {
                AttemptingToRegistration RegTask = new AttemptingToRegistration();
                RegTask.execute();
            } else  {
                // Only the first failing check gets focus and an error, and the checks run in the
                // same order as the condition above. For example, with an empty first name and a
                // bad email, only the first-name field is flagged. A mobile of "12345678" is 8
                // characters, so it falls to the mobile branch.
                if (fname.equals("")) {
                    mFname.requestFocus();
                    mFname.setError(
                            "Enter Your firstname!"
                           );
                }
              else if (lname.equals("")) {
                    mLname.requestFocus();
                    mLname.setError(
                            "Enter Your lastname!"
                          );
                }
                else if (email.equals("") || !matcher.matches()) {
                    mEmail.requestFocus();
                    mEmail.setError(
                            "Enter a valid email address"
                );
                }
                else if (mobilenumber.equals("")|| mobilenumber.length()<9) {
                    mMoblenumber.requestFocus();
                    mMoblenumber.setError(
                            "Enter a valid mobile number"
                          );
                }
                else if (address.equals("")) {
                    mAddress.requestFocus();
                    mAddress.setError("Enter your address!"
                    );
                }
                else if (postcodes.equals("")) {

                    mPostcode.requestFocus();
                    mPostcode.setError(
                            "Enter your postcode!"
                           );
                }
                else if (city.equals("")) {

                    mCity.requestFocus();
                    mCity.setError(
                            "Enter your city!"
);
                }
                else if (country.equals("")) {

                    mCountry.requestFocus();
                    mCountry.setError(
                            "Enter your country!"
                        );
                }
                else if (state.equals("")) {

                    mSate.requestFocus();
                    mSate.setError(
                            "Enter your state!"
                          );
                }
                else if (password.equals("") || password.length()<5) {
                    mPassword.requestFocus();
                    mPassword.setError(
                            getString(R.string.password_empty));
                }
                else if (confirmpassword.equals("")) {
                    mConfirmpassword.requestFocus();
                    mConfirmpassword.setError(
                            getString(R.string.password_empty));
                }else if (!confirmpassword.equals(password)) {
                    mConfirmpassword.setError(
                            "Password mismatch!!");
                }


            }
        } else {
            alert("No Internet Connection found..Please connect to network");
        }


    }

    private void alert(String responce) {
        // Builds a one-button alert. The Ok listener does nothing, so pressing it just dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(
                "Alert");
        builder.setIcon(R.drawable.warning_blue);
        builder.setMessage(responce);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * These are filled when a dialog is first built. The click listeners index the name and id
     * arrays with the same position, so they rely on Parser returning the two arrays in matching
     * order.
     */
    static String[] countryname, countryid;
    static String[] statename, stateid;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null for any id other than ACOUNTRY or ASTATE.
        Dialog mnthalert1 = null;
        switch (id) {
            case ACOUNTRY:
                // The country list is read only when the dialog is first created. After that the
                // Activity reuses the same dialog, so later changes in Parser's country arrays do
                // not show.
                countryname = Parser.getCountryName();
                countryid = Parser.getCountryId();
                AlertDialog.Builder mnth = new AlertDialog.Builder(this);
                mnth.setTitle("Select country");
                mnth.setItems(countryname,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {
                                mCountry.setText(countryname[item]);
                                // A state picked earlier belongs to the previous country, so it is
                                // cleared and the user has to choose again.
                                mSate.setText("");
                                selectedcountry = countryname[item];
                                selectedcountryid = countryid[item];
                                // The id is stored both statically and on Model. The registration
                                // request reads Model's copy for country_id.
                                model.selectedcountryid=selectedcountryid;
                                // the state list depends on the country, so rebuild it next time
                                removeDialog(ASTATE);

                               // The new states are fetched under a non-cancelable progress
                               // dialog, so the state field cannot be touched until the fetch
                               // ends.
                               new Statelist().execute();
                            }

                        });
                mnthalert1 = mnth.create();
                break;
            case ASTATE:
                // Built from Parser's state arrays at the time of creation. Because the country
                // listener removes this dialog, the next touch rebuilds it from whatever Statelist
                // left in Parser.
                statename = Parser.getSateName();
                stateid = Parser.getStateId();
                AlertDialog.Builder mnth1 = new AlertDialog.Builder(this);
                mnth1.setTitle("Select State");
                mnth1.setItems(statename,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {
                                mSate.setText(statename[item]);
                                selectedstate = statename[item];
                                // This static id is what the registration request sends as
                                // zone_id.
                                selectedstateid = stateid[item];
                                model.selectedstateid=selectedstateid;
                                System.out.println("selectedstateid="+selectedstateid);
                            }

                        });
                mnthalert1 = mnth1.create();
                break;
        }
        return mnthalert1;
    }
    public void TermsClick(View v) {
        // Stores "2" through AppManager before leaving for TermsAndConditions. This screen
        // finishes, so returning from the terms screen does not come back to this instance.
        mAppmanager.saveclassid("2");

            Intent intent = new Intent(this, TermsAndConditions.class);
            finish();
            startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this Activity, and CheckoutActivity is then started explicitly instead of
        // relying on the back stack.
        super.onBackPressed();
        Intent myIntent = new Intent(this, CheckoutActivity.class);

        finish();

        startActivity(myIntent);
    }
    /**
     * Fetches the state list for selectedcountryid in the background. Parser.StateListing handles
     * the response, and its result goes into the shared parserResp.
     */
    class Statelist extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is one field shared by both tasks, and each task replaces it with its own
            // dialog when it starts.
            pDialog = new ProgressDialog(GustRegistrationCheckout.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(configureURLS.URLStateList+"&id="+selectedcountryid, ServiceHandler.GET);

            // A null response skips parsing and leaves parserResp as it was.
            if (jsonStr != null) {
                try {
                    parserResp = Parser.StateListing(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting the states
            pDialog.dismiss();
            // The states are not read here; the ASTATE dialog picks them up from Parser when it is
            // next built.
            if("true".equals(parserResp)) {

            }
        }
    }
    /**
     * Sends the guest registration: it builds the JSON body from the static fields, posts it,
     * reads the whole reply, and hands it to Parser.Registration.
     */
    private class AttemptingToRegistration extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(GustRegistrationCheckout.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // If the request throws, is stays null, and the reader below fails; that failure is
            // caught and logged, and parserResp stays null.
            InputStream is = null;
            parserResp = null;

            try {
                // Keys are the names the guest endpoint receives. The values come from the static
                // fields that registraionClick filled just before the task started.
                JSONObject nameValuePair = new JSONObject();
                nameValuePair.put("email", email);
                nameValuePair.put("firstname", fname);
                nameValuePair.put("telephone", mobilenumber);
                nameValuePair.put("lastname", lname);
                nameValuePair.put("address_1", address);
                nameValuePair.put("city", city);
                // zone_id comes from the state picker (null until a state is picked), and
                // country_id from Model ("" until a country is picked on a registration screen).
                nameValuePair.put("zone_id", selectedstateid);
                nameValuePair.put("country_id", model.selectedcountryid);
                // Fixed values are sent with every request, whatever the user entered.
                nameValuePair.put("agree", "1");
                nameValuePair.put("tax_id", "1");
                nameValuePair.put("postcode", postcodes);
                nameValuePair.put("address_2", "");
                nameValuePair.put("company_id", "company");
                nameValuePair.put("company", "company");

                HttpPost httpPost = new HttpPost(configureURLS.URLGuest);


                // The session header comes from AppManager, so the session saved there is the one
                // this request is tied to.
                httpPost.setHeader("X-Oc-Merchant-Id", "MERCHANT_ID");
                httpPost.setHeader("X-Oc-Session",mAppManager.getSession());
                // Encoding data
                StringEntity entity = new StringEntity(nameValuePair.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                // A new DefaultHttpClient is created for each request, and the reply body is taken
                // from its entity stream.
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                is = httpEntity.getContent();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reads the reply line by line into one string, adding a newline after each line, and
            // then passes the whole text to Parser.Registration.
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                System.out.println("jjjjj---"+sb.toString());
                parserResp = Parser.Registration(sb.toString());
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }


            // parserResp is static and shared with Statelist; it is cleared above, so a failed
            // request returns null rather than a stale "true" from the state fetch.
            return parserResp;
        }

        @Override
        protected void onPostExecute(String response) {
            // Compares the static parserResp rather than the response parameter, and the two hold
            // the same value here. Any other result, such as null after a network failure, shows
            // no message and only closes the dialog.
            if ("true".equals(parserResp)) {
                mAppManager.saveUserName(email);
                // The password comes from the hidden field, so the value saved is normally the
                // empty string.
                mAppManager.saveUserPassword(password);
                mAppManager.saveFname(fname);
                mAppManager.saveLname(lname);
                mAppManager.saveUseraddress(address);

                // This screen finishes before GuestRegistration starts, so back from there does
                // not come back here.
                Intent intent = new Intent(GustRegistrationCheckout.this,GuestRegistration.class);
                finish();
                startActivity(intent);
            } else if("false".equals(parserResp)) {
                alert("Registration failed!!");
            }
            // The dialog is dismissed on every path, including after finish() on success.
            pDialog.dismiss();
        };
    }

}
