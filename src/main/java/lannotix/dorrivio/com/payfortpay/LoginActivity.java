package lannotix.dorrivio.com.payfortpay;

import android.app.Activity;

public class LoginActivity extends Activity {
}
