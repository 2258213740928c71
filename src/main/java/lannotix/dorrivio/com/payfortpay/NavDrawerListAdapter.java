package lannotix.dorrivio.com.payfortpay;

/** The drawer list's adapter; the drawer now uses ExpandableListAdapter, and this stays only as a field type. */
public class NavDrawerListAdapter {
}
