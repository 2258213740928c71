/*
 * Turns JSON reply strings from a shop backend into static fields and lists that callers then read
 * through getters. Each parse method takes one raw reply, reads a "success" or "status" flag,
 * fills its own static fields or rebuilds a list of Utilities item objects, and returns the flag
 * as a string. All state is static and shared, so a getter returns whatever the latest matching
 * parse left behind, and its parse method must run first. Failure values differ by method
 * ("false", "False" or "FALSE", and null for CountryListing). Several methods also write the
 * shared errormessage and lerror fields.
 */
package com.dorrivio.Parsing;

import com.dorrivio.amri.Utilities.CartItem;
import com.dorrivio.amri.Utilities.Categories;
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.Historydeails;
import com.dorrivio.amri.Utilities.Homebannerdata;
import com.dorrivio.amri.Utilities.HomepageListItems;
import com.dorrivio.amri.Utilities.ItemTotals;
import com.dorrivio.amri.Utilities.OderListitem;
import com.dorrivio.amri.Utilities.ProductImages;
import com.dorrivio.amri.Utilities.ProductOptions;
import com.dorrivio.amri.Utilities.Reviews;
import com.dorrivio.amri.Utilities.SubCategories;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {
    /**
     * Number of countries in the last reply that CountryListing parsed; it sets the size of both
     * the id and Country arrays.
     */
    static int arraylength;
    static int arraylengthstate;
    /**
     * Login fills the user fields here. A failed login writes only loginstatus and lerror, so
     * earlier user values stay readable. status and session_id belong to Session, and sdk_token
     * belongs to SDKRespons.
     */
    static String sessionids, user_id, cart, wishlist, mobile, sdk_token, lfname,status, llastname, adressid, loginstatus = null, lerror, session_id;
    static String reguser_sessionid, registerstatus = null, regemail, regerror, regfname, reglaname, Forgotpassstatus, conformpassstatus, Changepasswordstatus = null;
    /**
     * ViewProfle fills these fields. errormessage is also written by the failure branch of
     * CountryListing, ViewProfle and the list and category parsers, so getViewprofileError returns
     * the message from whichever of these failed last.
     */
    static String firstname, lname, email, phoneno, statusviewprofle, errormessage, pupdate_status, pupdate_message;
    static String productliststatus, productliststatusd, productliststatusf, productliststatuscart, productliststatuswishlist, productliststatusbs, categorystatus, OrderHistoryStatus, Changepasswordmessage,productHistoryStatus;
    /**
     * Parallel arrays: id[n] and Country[n] describe the same country. Each successful
     * CountryListing replaces both arrays.
     */
    static String[] id, Country;
    static String[] stateid, statename;
    /**
     * Each length holds the size of the list in the last reply. productlistlenbs is written by
     * both ProductlistBestsellersData and Categories, so it holds the count from whichever ran
     * last.
     */
    static int productlistlen, productlistlend, productlistlenf, productlistlencart, productlistlenwishlist, productlistlenbs, bannerlenghth;
    /**
     * count1 and count2 hold the numbers of products and totals in the last cart reply. totalpdts
     * is exposed through getProdctTotalproducts.
     */
    static int countwishlist, countOderlist, imageslend, colorlength, citylength, reviewslength, imageslen, imageslencart, imageslenwishlist, categorylength, count1, count2, subcategorylength,ststuasarrayln,totalpdts,totalprice,productHistorylen;
    static String statestatus, errormessagestate, cartaddstatus = null, sessionstatus = null;
    /**
     * sizeee, bssize and ordersize are set to "true" or "false" depending on whether the raw reply
     * text contained the expected list key.
     */
    static String bannerstatus, totalcartno, Paymentstatus,sizeee,bssize,ordersize;
    public static String shippingmethodstatus1,shippingmethodstatus;
    public static String shippingprice;
    /**
     * Address ids start as null and change only when the matching address reply succeeds.
     */
    static String getshippingaddrid = null, addressstatus;
    static String getpaymentaddrid = null, paymentmthdstatus = null, paymenthdcode, paymentmethod;
    /**
     * Created once and never replaced. ProductlistFullData clears it before it parses, but
     * ProductlistFullData1 does not, so repeated ProductlistFullData1 calls keep adding to the
     * same list.
     */
    static ArrayList<CopyOfProductListItems> productlist = new ArrayList<CopyOfProductListItems>();
    static ArrayList<CopyOfProductListItems> productlistd;
    static ArrayList<Reviews> Prodctreviews;
    static ArrayList<CopyOfProductListItems> productlistf;
    static ArrayList<CartItem> productlistcart;
    static ArrayList<ItemTotals> productlistprice;
    static ArrayList<CartItem> productlistwishlist;
    /**
     * Created once and shared. ProductlistFullData clears it. ProductlistFullDatad clears it and
     * fills it with one product's images, and getProductimages returns it.
     */
    static ArrayList<ProductImages> imagessar = new ArrayList<ProductImages>();
    static ArrayList<ProductImages> imagessard;
    static ArrayList<ProductOptions> Prodctclrs;
    static ArrayList<HomepageListItems> productlistbs;
    static ArrayList<Homebannerdata> homeBannerdata;
    static ArrayList<Categories> categories;
    static ArrayList<SubCategories> subcategories;
    static ArrayList<OderListitem> OderHistory;
    static ArrayList<Historydeails> productHistory;
   /**
    * Holds the "error_warning" text from the last ShipingMethods reply that reached that step.
    * Only an empty value counts as no warning.
    */
   public static String errormessages;
    /**
     * 1 when the last shipping reply had no warning, 0 when it had one. As a static int it is also
     * 0 before any call.
     */
    static int Shipingmethos;

    /**
     * Scratch objects for the parse loops. Each pass assigns a new instance before adding it, so
     * every list entry is a distinct object.
     */
    static CopyOfProductListItems objproductlist, objproductlistd, objproductlistf;
    static ProductImages pdtimagess, pdtimagessd;
    static CartItem objproductlistcart, objproductlistwishlist;
    static ItemTotals objproductlistcart1;
    static ProductOptions objProdctclrs;
    static Reviews objProdctreviews;
    static HomepageListItems objproductlistbs;
    static Homebannerdata objhomebanner;
    static Categories objcategory;
    static SubCategories subobjcategory;
    static OderListitem objOderHistory;
    static Historydeails objproductHistory;


    /**
     * Succeeds only when "success" is exactly the string "true". optString yields "" for a missing
     * key, so a missing key counts as failure, and so does a reply that throws while parsing.
     */
    public static String Login(String data) {
        // Any exception, including one from malformed text, skips straight to the catch. User
        // fields already written in the success block stay as they are.
        try {
            JSONObject dataObject = new JSONObject(data);
            loginstatus = dataObject.optString("success");
            // This block assumes "data" is present. If it is absent, the first optString throws
            // and the catch reports the login as failed.
            if (loginstatus.equals("true")) {
                JSONObject jObject = dataObject.optJSONObject("data");
                sessionids = jObject.optString("session").toString();
                user_id = jObject.optString("customer_id").toString();
                Loginemail = jObject.optString("email").toString();
                cart = jObject.optString("cart").toString();
                wishlist = jObject.optString("wishlist").toString();
                lfname = jObject.optString("firstname").toString();
                llastname = jObject.optString("lastname").toString();
                adressid = jObject.optString("address_id").toString();
                mobile = jObject.optString("telephone").toString();
            } else {
                // Any value other than "true" becomes "false", so callers only need to test for
                // those two strings.
                loginstatus = "false";
                // lerror is shared with GetshippingAddress and GetPaymentAddress, so getLoginerror
                // may return an address error if one of those failed later.
                lerror = dataObject.optString("error");
            }

        } catch (Exception e) {
            loginstatus = "false";
        }
        return loginstatus;
    }

    /**
     * Declared after Login but used inside it. That works because Java resolves static fields
     * regardless of where they appear in the class.
     */
    static String Loginemail;

    /**
     * Each getter here returns the value from the last successful Login. The value is null until
     * then, and later failed logins leave it unchanged.
     */
    public static String getUserId() {

        return user_id;
    }

    public static String getUserEmail() {

        return Loginemail;
    }

    public static String getUserSession() {

        return sessionids;
    }

    public static String getUserCart() {

        return cart;
    }

    public static String getUserWishlist() {

        return wishlist;
    }

    public static String getLoginerror() {

        return lerror;
    }

    public static String getUserFname() {

        return lfname;
    }

    public static String getUserlname() {

        return llastname;
    }

    public static String getUseradressid() {

        return adressid;
    }

    public static String getUserMobile() {

        return mobile;
    }
    /**
     * Returns the shared sdk_token rather than a status. A reply without the key stores "" through
     * optString. Malformed text leaves the previous token, or null if none was ever set.
     */
    public static String SDKRespons(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            sdk_token = dataObject.optString("sdk_token");
        } catch (Exception e) {
        }

        return sdk_token;
    }
    public static String getUserToken(){
        return sdk_token;
    }
    /**
     * Fills id and Country as parallel arrays, so the entry at index n in both describes the same
     * country. It returns a local status, so a parse failure returns null.
     */
    public static String CountryListing(String data) throws Exception {
        // Stays null if the text fails to parse or has no "success" key, because getString throws
        // before the assignment.
        String CountryStatus = null;
        try {

            JSONObject cobj = new JSONObject(data);
            // getString throws on a missing key, so this reply needs "success" to be present.
            CountryStatus = cobj.getString("success");

            if (CountryStatus.equals("true"))

            {
                JSONArray jArray = cobj.optJSONArray("data");
                arraylength = jArray.length();
                id = new String[arraylength];
                Country = new String[arraylength];
                // Both arrays are replaced before the loop runs. If an entry lacks a key,
                // getString throws partway through, the status already holds "true", and the slots
                // after that point stay null.
                for (int count = 0; count < arraylength; count++) {
                    JSONObject kobj = jArray.getJSONObject(count);
                    id[count] = kobj.getString("country_id");
                    Country[count] = kobj.getString("name");

                }

            } else {
                // Reparses the reply to read "message". If that key is missing, the catch swallows
                // the error and errormessage keeps its previous text.
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {

        }

        return CountryStatus;
    }

    public static String[] getCountryId() {

        return id;
    }

    public static String[] getCountryName() {

        return Country;
    }

    /**
     * Unlike countries, the zones sit in a "zone" array inside a "data" object. A failure is
     * reported as "false" through the catch.
     */
    public static String StateListing(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            statestatus = cobj.getString("success");

            if (statestatus.equals("true"))

            {

                JSONObject kobja = cobj.optJSONObject("data");
                JSONArray jArraya = kobja.optJSONArray("zone");
                arraylengthstate = jArraya.length();
                stateid = new String[arraylengthstate];
                statename = new String[arraylengthstate];
                for (int count = 0; count < arraylengthstate; count++) {
                    JSONObject kobj = jArraya.getJSONObject(count);
                    stateid[count] = kobj.getString("zone_id");
                    statename[count] = kobj.getString("name");

                }

            } else if (statestatus.equals("FALSE")) {
                errormessagestate = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            // Also covers the case where "data" or "zone" is absent, because the null returned by
            // optJSONObject or optJSONArray throws on the next call.
            statestatus = "false";
        }

        return statestatus;
    }

    public static String[] getStateId() {

        return stateid;
    }

    public static String[] getSateName() {

        return statename;
    }

    public static String getSateError() {

        return errormessagestate;
    }
    /**
     * Success is the exact string "true"; everything else becomes "false".
     */
    public static String Registration(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            registerstatus = dataObject.optString("success");
            if (registerstatus.equals("true")) {
                JSONObject jObject = dataObject.optJSONObject("data");
                reguser_sessionid = jObject.optString("session").toString();
                // Registration stores the "tockencode" value in regemail and the "user_id" value
                // in both name fields. The getters return exactly these.
                regemail = jObject.optString("tockencode").toString();
                regfname = jObject.optString("user_id").toString();
                reglaname = jObject.optString("user_id").toString();
            } else {
                registerstatus = "false";
                // Reads the "warning" field from an "error" object. If "error" is missing,
                // optJSONObject returns null, the call throws, and the catch sets "false" while
                // regerror keeps its previous text.
                regerror = dataObject.optJSONObject("error").optString("warning").toString();
            }
        } catch (Exception e) {
            registerstatus = "false";
        }

        return registerstatus;
    }

    public static String getRegSession() {

        return reguser_sessionid;
    }

    public static String getRegEmail() {

        return regemail;
    }

    public static String getregfname() {

        return regfname;
    }

    public static String getreglname() {

        return reglaname;
    }

    public static String getRegError() {

        return regerror;
    }

    /**
     * Reads a "status" key rather than "success" and compares it with upper-case "TRUE". The
     * method returns "TRUE" or "FALSE" and keeps no message.
     */
    public static String forgot_password(String data) {

        try {
            Forgotpassstatus = new JSONObject(data).getString("status");

            if (Forgotpassstatus.equals("TRUE")) {
                System.out.println(" password  changed");
            } else {
                Forgotpassstatus = "FALSE";
                System.out.println(" password not changed");
            }

        } catch (Exception e) {
            Forgotpassstatus = "FALSE";
        }

        return Forgotpassstatus;
    }

    /**
     * The message is stored on both paths, so getProfileUpdate returns the reply's message whether
     * the update succeeded or not. A malformed reply leaves the previous message in place.
     */
    public static String ProfileUpdate(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            pupdate_status = dataObject.optString("status");
            if (pupdate_status.equals("TRUE")) {
                pupdate_message = dataObject.optString("message").toString();
            } else {
                pupdate_status = "false";
                pupdate_message = dataObject.optString("message").toString();
            }
        } catch (Exception e) {
            pupdate_status = "false";
        }

        return pupdate_status;
    }

    public static String getProfileUpdate() {

        return pupdate_message;
    }

    /**
     * Each field reads the nested "data" object again. If one key is missing, the fields read
     * before it have already been overwritten when the catch returns "false".
     */
    public static String ViewProfle(String data) throws Exception {
        try {
            JSONObject dataObject = new JSONObject(data);
            statusviewprofle = dataObject.optString("success").toString();

            if (statusviewprofle.equals("true")) {
                firstname = dataObject.getJSONObject("data").getString("firstname").toString();
                lname = dataObject.getJSONObject("data").getString("lastname").toString();
                email = dataObject.getJSONObject("data").getString("email").toString();
                phoneno = dataObject.getJSONObject("data").getString("telephone").toString();
            } else if (statusviewprofle.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            statusviewprofle = "false";
        }

        return statusviewprofle;
    }

    public static String getfname() {

        return firstname;
    }

    public static String getUseremail() {

        return email;
    }

    public static String getlname() {

        return lname;
    }

    public static String getUserphone_no() {

        return phoneno;
    }

    public static String getViewprofileError() {

        return errormessage;
    }

    /**
     * Follows the same "status"/"TRUE" scheme as forgot_password, and its result is kept in a
     * separate field.
     */
    public static String change_password(String data) {

        try {
            conformpassstatus = new JSONObject(data).getString("status");

            if (conformpassstatus.equals("TRUE")) {
                System.out.println(" password  changed");
            } else {
                conformpassstatus = "FALSE";
                System.out.println(" password not changed");
            }

        } catch (Exception e) {
            conformpassstatus = "FALSE";
        }

        return conformpassstatus;
    }

    /**
     * Returns "TRUE" on success and the mixed-case "False" otherwise. Callers comparing strings
     * must match this casing.
     */
    public static String ChangePassword(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            System.out.println("Reached inside parser login");
            Changepasswordstatus = dataObject.optString("status");
            if (Changepasswordstatus.equals("TRUE")) {
                Changepasswordmessage = dataObject.optString("message").toString();
            } else {
                Changepasswordstatus = "False";
                Changepasswordmessage = dataObject.optString("message").toString();
            }
        } catch (Exception e) {
            Changepasswordstatus = "False";
        }

        return Changepasswordstatus;
    }

    public static String getChangepassmessage() {
        return Changepasswordmessage;
    }

    /**
     * Both shared lists are cleared first, so after this call getProdctList holds only this
     * reply's products. On the error branch the list is left empty.
     */
    public static String ProductlistFullData(String data) throws Exception {
        productlist.clear();
        imagessar.clear();
        try {

            JSONObject cobj = new JSONObject(data);
            productliststatus = cobj.getString("success");

            if (productliststatus.equals("true"))

            {
                JSONArray jArray = cobj.optJSONArray("data");
                productlistlen = jArray.length();

                // Every entry needs all eight keys. A missing key stops the loop, and the products
                // added before it stay in the list while the method returns "false".
                for (int count = 0; count < productlistlen; count++) {
                    JSONObject kobj = jArray.getJSONObject(count);

                    objproductlist = new CopyOfProductListItems();
                    objproductlist.setproductid(kobj.getString("id"));
                    objproductlist.setproductimage(kobj.getString("image"));
                    objproductlist.setProductname(kobj.getString("name"));
                    objproductlist.setProductoffer(kobj.getString("special"));
                    objproductlist.setproductprice(kobj.getString("price"));
                    // The same "rating" value is stored through two setters.
                    objproductlist.setproductratingvalue(kobj.getString("rating"));
                    objproductlist.setproductrate(kobj.getString("rating"));
                    objproductlist.setproducttag(kobj.getString("tag"));

                    productlist.add(objproductlist);
                }
            } else if (productliststatus.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            productliststatus = "false";
        }

        return productliststatus;
    }

    /**
     * Parses the same shape as ProductlistFullData but does not clear productlist first. Products
     * from each call are added after those already present.
     */
    public static String ProductlistFullData1(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            productliststatus = cobj.getString("success");

            if (productliststatus.equals("true"))

            {
                JSONArray jArray = cobj.optJSONArray("data");
                productlistlen = jArray.length();

                for (int count = 0; count < productlistlen; count++) {
                    JSONObject kobj = jArray.getJSONObject(count);

                    objproductlist = new CopyOfProductListItems();
                    objproductlist.setproductid(kobj.getString("id"));
                    objproductlist.setproductimage(kobj.getString("image"));
                    objproductlist.setProductname(kobj.getString("name"));
                    objproductlist.setProductoffer(kobj.getString("special"));
                    objproductlist.setproductprice(kobj.getString("price"));
                    objproductlist.setproductratingvalue(kobj.getString("rating"));
                    objproductlist.setproductrate(kobj.getString("rating"));
                    objproductlist.setproducttag(kobj.getString("tag"));

                    productlist.add(objproductlist);
                }
            } else if (productliststatus.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            productliststatus = "false";
        }

        return productliststatus;
    }

    /**
     * Returns the live shared list, not a copy. A later ProductlistFullData call clears it in
     * place, and that change shows in any reference a caller still holds.
     */
    public static ArrayList<CopyOfProductListItems> getProdctList() {
        return productlist;
    }

    /**
     * Parses a single product's detail: "data" is one object, not an array. It fills productlistd
     * with that one product and fills imagessar, Prodctclrs and Prodctreviews from the same reply.
     */
    public static String ProductlistFullDatad(String data) throws Exception {

        try {

            JSONObject cobj = new JSONObject(data);
            productliststatusd = cobj.getString("success");

            if (productliststatusd.equals("true")) {
                JSONObject jArray = cobj.optJSONObject("data");

                // New lists are created only on success. On a non-"true" reply the getters still
                // return the lists from the previous detail parse.
                productlistd = new ArrayList<CopyOfProductListItems>();
                productlistd.clear();
                imagessard = new ArrayList<ProductImages>();
                imagessard.clear();
                Prodctclrs = new ArrayList<ProductOptions>();
                Prodctclrs.clear();
                Prodctreviews = new ArrayList<Reviews>();
                Prodctreviews.clear();

                objproductlistd = new CopyOfProductListItems();
                objproductlistd.setproductid(jArray.getString("id"));
                objproductlistd.setproductimage(jArray.getString("image"));
                objproductlistd.setProductname(jArray.getString("name"));
                objproductlistd.setProductoffer(jArray.getString("special"));
                objproductlistd.setproductprice(jArray.getString("price"));
                objproductlistd.setproductMinimum(jArray.getString("minimum"));

                if (jArray.getString("rating").equals("0")) {
                    objproductlistd.setproductrate("0");
                } else {
                    objproductlistd.setproductrate(jArray.getString("rating"));
                }

                objproductlistd.setproductdiscription(jArray.getString("description"));
                objproductlistd.setproductstockstatus(jArray.getString("stock_status"));

                // The "reviews" object supplies both the total stored here and, later, the
                // individual reviews array.
                JSONObject reviews = jArray.getJSONObject("reviews");

                objproductlistd.setproductstotalReviews(reviews.getString("review_total"));

                productlistd.add(objproductlistd);

                // The array is read before imagessar is cleared, so a missing "images" key leaves
                // the previous images in place.
                JSONArray imagearray = jArray.getJSONArray("images");
                imageslen = imagearray.length();
                imagessar.clear();

                // The main image always comes first, followed by each entry of "images". For
                // example, an image of "a" with images ["b","c"] gives three entries, a, b, c, all
                // with the same product id.
                pdtimagess = new ProductImages();
                pdtimagess.setProductId(jArray.getString("id").toString());
                pdtimagess.setproductimage(jArray.getString("image"));
                imagessar.add(pdtimagess);

                for (int count1 = 0; count1 < imageslen; count1++) {
                    pdtimagess = new ProductImages();
                    pdtimagess.setProductId(jArray.getString("id").toString());
                    pdtimagess.setproductimage(imagearray.get(count1).toString());

                    imagessar.add(pdtimagess);
                }

                JSONArray colorArray = jArray.getJSONArray("options");
                colorlength = colorArray.length();

                // Options are flattened into one list with one entry per option value. Each entry
                // also carries the parent's name and product_option_id. For example, an option
                // named "Color" with values Red and Blue gives two entries, both of type "Color".
                for (int count2 = 0; count2 < colorlength; count2++) {
                    JSONObject kobj1 = colorArray.getJSONObject(count2);
                    System.out.println("ufuufu===" + kobj1.getString("product_option_id").toString());
                    JSONArray colorarray1 = kobj1.getJSONArray("option_value");
                    citylength = colorarray1.length();

                    for (int count3 = 0; count3 < citylength; count3++) {
                        objProdctclrs = new ProductOptions();
                        objProdctclrs.setproducttype(kobj1.getString("name").toString());
                        objProdctclrs.setproductColor(colorarray1.getJSONObject(count3).getString("name").toString());
                        objProdctclrs.setProdctoptnvalueId(colorarray1.getJSONObject(count3).getString("product_option_value_id").toString());
                        objProdctclrs.setProdctvalueId(kobj1.getString("product_option_id").toString());
                        objProdctclrs.setproductprice(colorarray1.getJSONObject(count3).getString("price").toString());
                        Prodctclrs.add(objProdctclrs);
                    }
                }

                JSONArray reviewsArray = reviews.getJSONArray("reviews");
                reviewslength = reviewsArray.length();

                for (int count5 = 0; count5 < reviewslength; count5++) {
                    objProdctreviews = new Reviews();
                    objProdctreviews.setreviewAuther(reviewsArray.getJSONObject(count5).getString("author").toString());
                    objProdctreviews.setreviewDate(reviewsArray.getJSONObject(count5).getString("date_added").toString());
                    objProdctreviews.setreviewrate(reviewsArray.getJSONObject(count5).getString("rating").toString());
                    objProdctreviews.setreviewtext(reviewsArray.getJSONObject(count5).getString("text").toString());
                    Prodctreviews.add(objProdctreviews);


                }
                System.out.println("fSAFAff===" + Prodctreviews.size());

            } else if (productliststatusd.equals("false")) {

                errormessage = new JSONObject(data).getString("message");

            }
        } catch (Exception e) {
            // A failure after the lists were recreated leaves them holding whatever had been added
            // up to that point.
            e.printStackTrace();
            productliststatusd = "false";
        }

        return productliststatusd;
    }

    public static ArrayList<CopyOfProductListItems> getProdctListd() {

        return productlistd;
    }

    public static ArrayList<Reviews> getProdctReviews() {

        return Prodctreviews;
    }

    public static ArrayList<ProductImages> getProductimages() {

        return imagessar;
    }

    public static ArrayList<ProductOptions> getProductclrs() {

        return Prodctclrs;
    }

    /**
     * "data" is an array of groups, and each group holds its own "products" array.
     */
    public static String ProductlistFeaturedData(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            productliststatusf = cobj.getString("success");

            if (productliststatusf.equals("true")) {
                JSONArray jArrays = cobj.optJSONArray("data");

                int counts = jArrays.length();
                // The check searches the raw reply text, not the keys, so any occurrence of the
                // word passes. A group without a "products" array then throws, and the method
                // returns "false".
                if (data.contains("products")) {
                    sizeee="true";
                    // One list for all groups, so getProdctListfeatured holds every group's
                    // products in order.
                    productlistf = new ArrayList<CopyOfProductListItems>();
                    for (int k = 0; k < counts; k++) {
                        JSONArray PlistArray = jArrays.getJSONObject(k).getJSONArray("products");
                        // Holds only the size of the group processed last, not the total across
                        // groups.
                        productlistlenf = PlistArray.length();

                        for (int count = 0; count < productlistlenf; count++) {
                            JSONObject kobj = PlistArray.getJSONObject(count);
                            objproductlistf = new CopyOfProductListItems();

                            // This reply names its fields "thumb" and "product_id", unlike the
                            // "image" and "id" used by ProductlistFullData.
                            objproductlistf.setproductimage(kobj.getString("thumb"));
                            objproductlistf.setProductname(kobj.getString("name"));
                            objproductlistf.setProductoffer(kobj.getString("special"));
                            objproductlistf.setproductprice(kobj.getString("price"));
                            objproductlistf.setproductratingvalue(kobj.getString("rating"));
                            objproductlistf.setproductrate(kobj.getString("rating"));
                            objproductlistf.setproductid(kobj.getString("product_id"));
                            productlistf.add(objproductlistf);
                        }
                    }
                }
                else {
                    // sizeee changes only when success is "true". A failed reply leaves its
                    // previous value for getProdctListfeaturedSize.
                    sizeee="false";
                }
            } else if (productliststatusf.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            productliststatusf = "false";
        }

        return productliststatusf;
    }

    public static ArrayList<CopyOfProductListItems> getProdctListfeatured() {

        return productlistf;
    }
    public static String getProdctListfeaturedSize() {

        return sizeee;
    }

    public static String ProductlistFullDataCart(String data) throws Exception {

        try {

            JSONObject cobj = new JSONObject(data);
            productliststatuscart = cobj.getString("success");
            // Read before the status check. If "data" is missing it is null, and a "true" reply
            // then throws in the next step and returns "false".
            JSONObject jArrays = cobj.optJSONObject("data");

            if (productliststatuscart.equals("true"))

            {

                // Both "products" and "totals" must be present. If either is absent, the length
                // call throws before any list is replaced.
                JSONArray jArraya = jArrays.optJSONArray("products");
                JSONArray jArraytot = jArrays.optJSONArray("totals");
                count1 = jArraya.length();
                count2 = jArraytot.length();
                productlistcart = new ArrayList<CartItem>();
                productlistprice = new ArrayList<ItemTotals>();

                for (int j = 0; j < count1; j++) {

                    JSONObject kobj = jArraya.getJSONObject(j);

                    objproductlistcart = new CartItem();
                    objproductlistcart.setitemImages(kobj.getString("thumb"));
                    objproductlistcart.setItemName(kobj.getString("name"));
                    objproductlistcart.setitemQuantity(kobj.getString("quantity"));
                    objproductlistcart.setitemCost(kobj.getString("total"));
                    // The "model" value is stored through setitemcolor.
                    objproductlistcart.setitemcolor(kobj.getString("model"));
                    objproductlistcart.setproductkey(kobj.getString("key"));
                    productlistcart.add(objproductlistcart);
                }

                // Each total becomes one title/text pair in its own list, separate from the cart
                // items. For example, {"title":"Sub-Total","text":"10.00"} gives one ItemTotals
                // entry.
                for (int p = 0; p < count2; p++) {

                    JSONObject kobj1 = jArraytot.getJSONObject(p);

                    objproductlistcart1 = new ItemTotals();
                    objproductlistcart1.setitemtotal(kobj1.getString("text"));
                    objproductlistcart1.setitemtotalheader(kobj1.getString("title"));

                    productlistprice.add(objproductlistcart1);
                }
            } else if (productliststatuscart.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            productliststatuscart = "false";
        }

        return productliststatuscart;
    }

    public static ArrayList<CartItem> getProdctListcart() {

        return productlistcart;
    }

    public static ArrayList<ItemTotals> getProdctListcartprice() {

        return productlistprice;
    }

    /**
     * Reuses CartItem for wishlist entries, storing "stock" through setdeliveryDate and "special"
     * through setproductspecial.
     */
    public static String ProductlistFullDatawishlist(String data) throws Exception {

        try {

            JSONObject cobj = new JSONObject(data);
            productliststatuswishlist = cobj.getString("success");
            JSONObject jArrays = cobj.optJSONObject("data");

            if (productliststatuswishlist.equals("true"))

            {

                JSONArray jArraya = jArrays.optJSONArray("products");
                countwishlist = jArraya.length();
                productlistwishlist = new ArrayList<CartItem>();

                for (int j = 0; j < countwishlist; j++) {

                    JSONObject kobj = jArraya.getJSONObject(j);

                    objproductlistwishlist = new CartItem();
                    objproductlistwishlist.setproductid(kobj.getString("product_id"));
                    objproductlistwishlist.setitemImages(kobj.getString("thumb"));
                    objproductlistwishlist.setItemName(kobj.getString("name"));
                    objproductlistwishlist.setdeliveryDate(kobj.getString("stock"));
                    objproductlistwishlist.setitemCost(kobj.getString("price"));
                    objproductlistwishlist.setproductspecial(kobj.getString("special"));
                    productlistwishlist.add(objproductlistwishlist);
                }
            } else if (productliststatuswishlist.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            productliststatuswishlist = "false";
        }

        return productliststatuswishlist;
    }

    public static ArrayList<CartItem> getProdctListwishlist() {

        return productlistwishlist;
    }

    /**
     * Returns "true" or "False". The session goes into session_id, which is separate from the
     * sessionids value that Login sets.
     */
    public static String Session(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            status = dataObject.optString("success");
            if (status.equals("true")) {
                session_id = dataObject.optJSONObject("data").optString("session").toString();
            } else {

                status = "False";
            }
        } catch (Exception e) {
            status = "False";
        }

        return status;
    }

    public static String getSession() {
        return session_id;
    }

    public static String AddingCart(String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            cartaddstatus = dataObject.optString("success");
            // Read before the status check, so getCartno reflects the reply's "total" even when
            // adding fails. A missing key gives "".
            totalcartno =dataObject.optString("total").toString();
            System.out.println("hdgfggff===="+totalcartno);
            if (cartaddstatus.equals("true")) {
                dataObject.optJSONObject("product");
            } else {

                cartaddstatus = "false";
            }
        } catch (Exception e) {
            cartaddstatus = "false";
        }

        return cartaddstatus;
    }


    public static String getCartno() {
        return totalcartno;
    }

    /**
     * Like the featured list, homeBannerdata is built once and holds every group's banners.
     */
    public static String Producthomebanner(String data) throws Exception {

        try {

            JSONObject cobj = new JSONObject(data);
            bannerstatus = cobj.getString("success");

            if (bannerstatus.equals("true"))

            {
                JSONArray jArrays = cobj.optJSONArray("data");

                int counts = jArrays.length();
                homeBannerdata = new ArrayList<Homebannerdata>();

                // Each group's "banners" array is added to the single list in order. For example,
                // groups with 2 and 3 banners give 5 entries.
                for (int k = 0; k < counts; k++) {
                    JSONArray PlistArray = jArrays.getJSONObject(k).getJSONArray("banners");
                    // Holds only the size of the last group processed.
                    bannerlenghth = PlistArray.length();

                    for (int count = 0; count < bannerlenghth; count++) {
                        JSONObject kobj = PlistArray.getJSONObject(count);

                        objhomebanner = new Homebannerdata();
                        objhomebanner.setitemImage(kobj.getString("image"));
                        objhomebanner.setitemtotalheader(kobj.getString("title"));
                        objhomebanner.setitemlink(kobj.getString("link"));
                        homeBannerdata.add(objhomebanner);
                    }
                    System.out.println("hgius98geyw====" + homeBannerdata.size());
                }
            } else if (bannerstatus.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            bannerstatus = "false";
        }

        return bannerstatus;
    }

    public static ArrayList<Homebannerdata> getProdctListbanner() {

        return homeBannerdata;
    }

    /**
     * Unlike the featured list, the bestseller "products" array sits directly inside a "data"
     * object.
     */
    public static String ProductlistBestsellersData(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            productliststatusbs = cobj.getString("success");
            JSONObject jArrays = cobj.optJSONObject("data");

            if (productliststatusbs.equals("true"))

            {
                // Tests the raw text for the word, as ProductlistFeaturedData does. bssize changes
                // only on a "true" reply.
                if (data.contains("products")) {
                    bssize="true";
                    JSONArray jArraya = jArrays.optJSONArray("products");
                    productlistlenbs = jArraya.length();
                    productlistbs = new ArrayList<HomepageListItems>();

                    for (int count = 0; count < productlistlenbs; count++) {
                        JSONObject kobj = jArraya.getJSONObject(count);

                        objproductlistbs = new HomepageListItems();
                        objproductlistbs.setproductimage(kobj.getString("thumb"));
                        objproductlistbs.setProductname(kobj.getString("name"));
                        objproductlistbs.setProductoffer(kobj.getString("special"));
                        objproductlistbs.setproductprice(kobj.getString("price"));
                        objproductlistbs.setproductratingvalue(kobj.getString("rating"));
                        objproductlistbs.setproductrate(kobj.getString("rating"));
                        objproductlistbs.setproductid(kobj.getString("product_id"));

                        productlistbs.add(objproductlistbs);
                    }
                }
                else {
                    bssize="false";
                }
            } else if (productliststatusbs.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            productliststatusbs = "false";
        }

        return productliststatusbs;
    }

    public static ArrayList<HomepageListItems> getProdctListBS() {

        return productlistbs;
    }
    public static String getProdctListBSSize() {

        return bssize;
    }
    /**
     * Builds two flat lists: top-level categories and every child category from all parents in one
     * list. Children are linked back only through their parent_id.
     */
    public static String Categories(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            categorystatus = cobj.getString("success");
            JSONArray jArray = cobj.optJSONArray("data");

            if (categorystatus.equals("true"))

            {
                // This reuses the bestseller length field to hold the category count.
                productlistlenbs = jArray.length();
                categories = new ArrayList<Categories>();
                subcategories = new ArrayList<SubCategories>();

                for (int count = 0; count < productlistlenbs; count++) {
                    JSONObject kobj = jArray.getJSONObject(count);

                    objcategory = new Categories();
                    objcategory.setcategory_image(kobj.getString("image"));
                    objcategory.setCategoryid(kobj.getString("category_id"));
                    objcategory.setCategoryname(kobj.getString("name"));

                    categories.add(objcategory);

                    // Entries whose "categories" value reads as the text "null" are skipped. Any
                    // other value is parsed as an array of children.
                    if (!kobj.getString("categories").equals("null")) {
                        JSONArray Subcatarray = kobj.getJSONArray("categories");
                        subcategorylength = Subcatarray.length();
                        for (int count1 = 0; count1 < subcategorylength; count1++) {
                            JSONObject kobj1 = Subcatarray.getJSONObject(count1);

                            subobjcategory = new SubCategories();

                            subobjcategory.setPerentid(kobj1.getString("parent_id").toString());
                            subobjcategory.setSubCategory_image(kobj1.getString("image").toString());
                            subobjcategory.setSubCategoryid(kobj1.getString("category_id").toString());
                            subobjcategory.setSubCategoryname(kobj1.getString("name").toString());
                            System.out.println("jgjgjgjjg==" + kobj1.getString("name").toString());
                            subcategories.add(subobjcategory);
                        }
                    }
                }
                System.out.println("odoodoo===" + categories.size());
            } else if (categorystatus.equals("false")) {
                errormessage = new JSONObject(data).getString("message");
            }
        } catch (Exception e) {
            categorystatus = "false";
        }

        return categorystatus;
    }

    public static ArrayList<Categories> getCategories() {

        return categories;
    }

    public static ArrayList<SubCategories> getSubCategories() {

        return subcategories;
    }

    /**
     * "data" must be an object with an "orders" array. A reply with success not equal to "true" is
     * reported as "false", with ordersize also set to "false".
     */
    public static String OderHistory(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            OrderHistoryStatus = cobj.getString("success");
            JSONObject jArrays = cobj.optJSONObject("data");

            if (OrderHistoryStatus.equals("true"))

            {
                // Checks the raw reply text, so ordersize is "true" whenever the word appears
                // anywhere, even outside the "orders" key.
                if (data.contains("orders")) {
                    ordersize="true";
                    JSONArray jArraya = jArrays.optJSONArray("orders");
                    countOderlist = jArraya.length();
                    OderHistory = new ArrayList<OderListitem>();

                    for (int j = 0; j < countOderlist; j++) {
                        JSONObject kobj = jArraya.getJSONObject(j);

                        objOderHistory = new OderListitem();
                        objOderHistory.setItemOrder_id(kobj.getString("order_id"));
                        objOderHistory.setName(kobj.getString("name"));
                        objOderHistory.setStatus(kobj.getString("status"));
                        objOderHistory.setDate(kobj.getString("date_added"));
                        objOderHistory.setProducts(kobj.getString("products"));
                        objOderHistory.setTotal(kobj.getString("total"));

                        OderHistory.add(objOderHistory);
                    }
                } else {
                    ordersize="false";
                }
            } else {
                OrderHistoryStatus = "false";
                ordersize="false";
                // Reads "message" after both flags are already "false". A missing message throws,
                // but the catch keeps the result "false".
                errormessage = new JSONObject(data).getString("message");

            }
        } catch (Exception e) {
            e.printStackTrace();
            OrderHistoryStatus = "false";
        }

        return OrderHistoryStatus;
    }

    public static ArrayList<OderListitem> getProdctOders() {

        return OderHistory;
    }

    public static String getordersize() {

        return ordersize;
    }

    /**
     * Parses one order's detail into a single Historydeails object in a one-item list. On a
     * non-"true" reply nothing is replaced, and getProdctOderDetails returns the previous order.
     */
    public static String ProductHistory(String data) throws Exception {
        try {

            JSONObject cobj = new JSONObject(data);
            productHistoryStatus = cobj.getString("success");

            if (productHistoryStatus.equals("true")) {
                JSONObject jArray = cobj.optJSONObject("data");

                productHistory = new ArrayList<Historydeails>();
                productHistory.clear();


                objproductHistory = new Historydeails();
                objproductHistory.setproductDate(jArray.getString("date_added"));
                objproductHistory.setProductPhone(jArray.getString("telephone"));
                objproductHistory.setproductEmail(jArray.getString("email"));
                // Joins prefix and number with a space. For example, "INV-" and "12" give "INV-
                // 12".
                objproductHistory.setproductOderid(jArray.getString("invoice_prefix")+" "+jArray.getString("invoice_no"));
                objproductHistory.setproductShadress(jArray.getString("shipping_address"));
                objproductHistory.setproductPymntAdress(jArray.getString("payment_address"));
                objproductHistory.setproductUsername(jArray.getString("firstname")+" "+jArray.getString("lastname"));
//Fetching Products
                JSONArray productArray = jArray.getJSONArray("products");
                totalpdts = productArray.length();

                // Each pass calls the same setters on the one object, using the "return" value as
                // the image. totalpdts keeps the product count for getProdctTotalproducts.
                for (int q = 0; q < totalpdts; q++) {
                    objproductHistory.setproductimage(productArray.getJSONObject(q).getString("return").toString());
                    objproductHistory.setproductName(productArray.getJSONObject(q).getString("name").toString());

                }
                //fetching stock status
                JSONArray statusArray = jArray.getJSONArray("histories");
                ststuasarrayln = statusArray.length();
                // Each history entry's status is passed to the same setter in turn, in array
                // order.
                for (int q = 0; q < ststuasarrayln; q++) {
                    objproductHistory.setproductstockstatus(statusArray.getJSONObject(q).getString("status").toString());

                }
//getting totals
                JSONArray TotalArray = jArray.getJSONArray("totals");
                totalprice = TotalArray.length();
                // Each total's "value" is passed to setProductPadtmnt in turn, in array order.
                for (int q = 0; q < totalprice; q++) {
                    objproductHistory.setProductPadtmnt(TotalArray.getJSONObject(q).getString("value").toString());

                }

                productHistory.add(objproductHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
            productHistoryStatus = "false";
        }

        return productHistoryStatus;
    }

    public static ArrayList<Historydeails> getProdctOderDetails() {

        return productHistory;
    }

    public static int getProdctTotalproducts() {

        return totalpdts;
    }

    /**
     * Stores the shipping address id on success. On failure it writes the reply's "error" into the
     * lerror field that Login also uses.
     */
    public static String GetshippingAddress(String data) {

        try {
            JSONObject dataObject = new JSONObject(data);
            addressstatus = dataObject.optString("success");

            if (addressstatus.equals("true")) {

                getshippingaddrid = dataObject.optJSONObject("data").optString("address_id").toString();

            } else {
                addressstatus = "false";
                lerror = dataObject.optString("error");
            }

        } catch (Exception e) {
            addressstatus = "false";
        }

        return addressstatus;
    }

    public static String getUserAddressId() {
        return getshippingaddrid;
    }



    /**
     * Mirrors GetshippingAddress but stores the id in getpaymentaddrid. It also writes failures
     * into the shared lerror.
     */
    public static String GetPaymentAddress(String data) {

        try {
            JSONObject dataObject = new JSONObject(data);
            Paymentstatus = dataObject.optString("success");

            if (Paymentstatus.equals("true")) {

                getpaymentaddrid = dataObject.optJSONObject("data").optString("address_id").toString();

            } else {
                Paymentstatus = "false";
                lerror = dataObject.optString("error");
            }

        } catch (Exception e) {
            Paymentstatus = "false";
        }

        return Paymentstatus;
    }

    public static String getUserPaymentAddressId() {
        return getpaymentaddrid;
    }


    public static String ShipingMethods(String data) throws Exception {
        try {
            JSONObject cobj = new JSONObject(data);
            shippingmethodstatus = cobj.getString("success");
            // Read before the status is checked. A reply without "data" makes the next call throw,
            // so the method returns "false" and leaves Shipingmethos unchanged.
            JSONObject job=cobj.optJSONObject("data");
            errormessages = job.optString("error_warning").toString();
            // Only an empty or missing warning counts as no error. In that case the flat-rate cost
            // is read from data.shipping_methods.flat.quote.flat.cost. If any level on that path
            // is missing, the chain throws and the method returns "false".
            if (errormessages.equals("")){
                Shipingmethos=1;
               if (shippingmethodstatus.equals("true")){
                    JSONObject job1 =job.optJSONObject("shipping_methods");
                   JSONObject job2 =job1.optJSONObject("flat");
                   JSONObject job3 = job2.optJSONObject("quote");
                   JSONObject job4 = job3.optJSONObject("flat");
                   // shippingprice is updated only on this path. After a reply with a warning,
                   // shippingPrice still returns the earlier cost.
                   shippingprice = job4.optString("cost").toString();
                }
            } else {
                Shipingmethos = 0;
            }
        } catch (Exception e) {
            shippingmethodstatus = "false";
        }

        return shippingmethodstatus;
    }

    /**
     * Returns the flag set by ShipingMethods: 1 when no warning was reported and 0 otherwise,
     * including before any call.
     */
    public static int shippingsize() {
        return Shipingmethos;
    }
    public static String shippingPrice() {
        return shippingprice;
    }
}
