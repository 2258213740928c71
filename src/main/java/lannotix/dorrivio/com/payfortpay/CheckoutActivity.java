package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;

public class CheckoutActivity extends Activity {
}
