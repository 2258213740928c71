/*
 * Application subclass whose public string fields hold app-wide values. Activities and adapters
 * reach them by casting getApplicationContext() to Model, which works only when the manifest names
 * this class as the application. The values are kept only in memory, so they return to these
 * defaults once the process ends.
 */
package lannotix.dorrivio.com.payfortpay;

import android.app.Application;

/** What one screen hands the next, kept for the life of the app. */
public class Model extends Application {
	/**
	 * CheckoutActivity writes "4" and "5" here and treats "1" and "4" as a guest whose address is
	 * known; the empty default does not pass that check.
	 */
	public String checkoutid = "";
	public String classid = "";
	public String fragment_id = "";
	public String initialclassid = "1";
	/**
	 * Starts at "0"; the cart adapter sets it to "1" after a successful removal.
	 */
	public String modelcart = "0";
	public String option_value_id = "";
	public String option_value_id1 = "";
	public String product_option_id = "";
	public String product_option_id1 = "";
	public String order_id = "";
	public String productid = "";
	public String productoffer = "";
	public String selectedcountryid = "";
	public String selectedstateid = "";
	public String sortid = "";
	public String sproductid = "";
	/**
	 * Kept as text: CheckoutActivity shows it and passes it unchanged to PayfortPayment as the
	 * amount.
	 */
	public String totalamnt = "";
}
