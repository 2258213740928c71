package lannotix.dorrivio.com.payfortpay;

import org.json.JSONObject;

/**
 * Static holder for values parsed from server JSON; every caller sees the most recent parse.
 */
public class Parser {
    static String sdk_token;
    static String Loginemail;
    static String user_id, sessionids;
    static String cart, wishlist;
    static String llastname, lfname, lerror, adressid, phone;

    /**
     * A parse failure leaves the token from the previous call in place, so a failed parse never
     * returns null once a token has been seen; a missing key gives "" (optString's default).
     */
    public static String SDKRespons(String data) {
        try {
            JSONObject mainObject = new JSONObject(data);
            sdk_token = mainObject.optString("sdk_token");

        } catch (Exception e) {
        }
        return sdk_token;
    }

    public static String getUserToken() {
        return sdk_token;
    }
    public static String getUserEmail() {
        return Loginemail;
    }



}
