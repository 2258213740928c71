/*
 * Keeps the signed-in user's profile and the app's current selections in a private
 * SharedPreferences file, behind one process-wide instance. Callers get the instance with
 * getInstance and then use matching saveX and getX pairs. Both methods of a pair use the same key
 * constant, so changing a constant's string makes old data unreachable under the new key. Every
 * save opens an editor, puts one value and commits it. Every string getter returns an empty string
 * when nothing was saved, so callers cannot tell an unset entry from a saved empty one.
 */
package com.dorrivio.amri.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppManager {
	/**
	 * Names a second preferences file, opened in the constructor alongside the main one.
	 */
	private static final String PREF_Name = "sfsound";
	/**
	 * Names the file that backs every save and get method below.
	 */
	private static final String PREF_TAG = "sfsettings";
	/**
	 * Each key from here down names one entry inside the PREF_TAG file; two constants holding
	 * equal strings would read and overwrite the same entry.
	 */
	private static final String PREF_TAG_USER_NAME = "username";
	private static final String PREF_TAG_PASSWORD = "password";
	private static final String PREF_TAG_USER_TOKEN = "token";
	private static final String PREF_TAG_USER_ID = "";
	private static final String PREF_TAG_Useraddress = "adress";
	private static final String PREF_TAG_UseraddressId = "adressId";
	private static final String USER_MOBILE = "usermobile";
	private static final String USER_PAYMENT = "userPAYMENT";
	private static final String USER_EMAIL = "emailuser";
	private static final String PREF_TAG_TOCOCTOR_ADAPTER = "dadapter";

	private static final String PREF_TAG_CURRENT_CLASS = "currentclass";
	private static final String PREF_TAG_CURRENT_LIST = "currentlist";
	private static final String PREF_TAG_JOB_ORDERSTATUS = "orderstatus";

	private static final String PREF_TAG_FNAME = "fname";
	private static final String PREF_TAG_Lname = "lname";
	private static final String PREF_TAG_FB_ACCESS_TOCKEN = "fbtocken";
	private static final String FB_TOCKEN_EXP = "tockenexp";
	private static final String PREF_TAG_CURRENT_REG_CLASS = "regclass";
	private static final String PREF_TAG_CURRENT_NONP = "nopatient";
	private static final String PREF_TAG_FINAL = "finalconfirm";
	private static final String PREF_TAG_CURRENT_GENDERTYPE = "gendertype";
	private static final String PREF_TAG_START_DATE = "Startdate";
	private static final String PREF_TAG_classId = "classId";
	private static final String PREF_TAG_SESSION = "session";
	private static final String PREF_TAG_Cart = "cart";
	private static final String PREF_TAG_Wishlist = "wishlist";
	private static final String PREF_TAG_CLASS_ID_NOT_ME = "class_id_notme";

	/**
	 * Backing store for all accessors; opened once in the constructor and reused for the
	 * instance's lifetime.
	 */
	private SharedPreferences mSharedPreference;
	private SharedPreferences sfSharedPreference;
	private boolean mCanUseSDCard = false;
	private String mDataMediaFolder;
	/**
	 * Single shared instance, created on the first getInstance call and never reset.
	 */
	private static AppManager mAppManager = null;
	private Context mContext;

	private String lanuageNAme;
	private Boolean mIsRunningForeground = true;

	/**
	 * Private, so instances come only from getInstance; MODE_PRIVATE limits both files to this
	 * app.
	 */
	private AppManager(Context context) {
		mContext = context;
		mSharedPreference = mContext.getSharedPreferences(PREF_TAG,
				Context.MODE_PRIVATE);
		sfSharedPreference = mContext.getSharedPreferences(PREF_Name,
				Context.MODE_PRIVATE);

	}

	/**
	 * Synchronized so two threads racing on the first call cannot build two instances. The Context
	 * passed on the first call is kept, and the argument of every later call is ignored.
	 */
	public static synchronized AppManager getInstance(Context context) {
		if (mAppManager == null) {

			mAppManager = new AppManager(context);
		}
		return mAppManager;
	}

	/**
	 * Throws unconditionally, so clone cannot produce a second instance.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	/**
	 * The pattern every save method follows: a fresh editor, a single put, then commit. commit
	 * writes to disk synchronously on the calling thread and returns a success flag that is not
	 * checked here.
	 */
	public void saveUserName(String etUsername) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_USER_NAME, etUsername);
		editor.commit();
	}

	/**
	 * Returns "" until saveUserName has run at least once.
	 */
	public String getUserName() {
		return mSharedPreference.getString(PREF_TAG_USER_NAME, "");
	}
	public void saveUserPassword(String password) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_PASSWORD, password);
		editor.commit();
	}

	public String getUserPassword() {
		return mSharedPreference.getString(PREF_TAG_PASSWORD, "");
	}
	public void saveUserToken(String token) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_USER_TOKEN, token);
		editor.commit();
	}

	public String getUserToken() {
		return mSharedPreference.getString(PREF_TAG_USER_TOKEN, "");

	}
	public void saveUserId(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_USER_ID, id);
		editor.commit();
	}

	public String getUserId() {
		return mSharedPreference.getString(PREF_TAG_USER_ID, "");

	}
	public void saveCurrentdcoadapter(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_TOCOCTOR_ADAPTER, id);
		editor.commit();
	}

	public String getCurrentdcoadapter() {
		return mSharedPreference.getString(PREF_TAG_TOCOCTOR_ADAPTER, "");

	}
	/**
	 * Paired with getCurrentclassnotmeId, which reads the same PREF_TAG_CLASS_ID_NOT_ME entry.
	 */
	public void saveCurrennotmeId(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CLASS_ID_NOT_ME, id);
		editor.commit();
	}

	public String getCurrentclassnotmeId() {
		return mSharedPreference.getString(PREF_TAG_CLASS_ID_NOT_ME, "");

	}
	public void saveCurrentSdate(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_START_DATE, id);
		editor.commit();
	}

	public String getCurrentSdate() {
		return mSharedPreference.getString(PREF_TAG_START_DATE, "");

	}
	public void saveCurrentclass(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CURRENT_CLASS, id);
		editor.commit();
	}

	public String getCurrentclass() {
		return mSharedPreference.getString(PREF_TAG_CURRENT_CLASS, "");

	}
	/**
	 * Stores the whole list as one string, so joining the ids before saving and splitting them
	 * after reading is left to the caller.
	 */
	public void saveCurrentlist(String ids) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CURRENT_LIST, ids);
		editor.commit();
	}

	public String getCurrentlist() {
		return mSharedPreference.getString(PREF_TAG_CURRENT_LIST, "");

	}
	public void saveCurrentJobOrderStatus(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_JOB_ORDERSTATUS, id);
		editor.commit();
	}

	public String getCurrentJobOrderStatus() {
		return mSharedPreference.getString(PREF_TAG_JOB_ORDERSTATUS, "");

	}


	/**
	 * Used with saveAccessExpires below; the token and its expiry are stored as two separate
	 * entries, and each needs its own save.
	 */
	public void saveAccessTocken(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_FB_ACCESS_TOCKEN, id);
		editor.commit();
	}
	public String getAccessTocken() {
		return mSharedPreference.getString(PREF_TAG_FB_ACCESS_TOCKEN, "");

	}
	/**
	 * Stored with putLong, so the entry must be read back with getLong; reading this key with
	 * getString would throw ClassCastException.
	 */
	public void saveAccessExpires(long id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putLong(FB_TOCKEN_EXP, id);
		editor.commit();
	}
	/**
	 * Returns 0 when no expiry has been saved, so callers see 0 before the first
	 * saveAccessExpires.
	 */
	public long getAccessExpires() {
		return mSharedPreference.getLong(FB_TOCKEN_EXP, 0);

	}
	public void saveCurrentregclass(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CURRENT_REG_CLASS, id);
		editor.commit();
	}

	public String getCurrentregclass() {
		return mSharedPreference.getString(PREF_TAG_CURRENT_REG_CLASS, "");

	}

	/**
	 * getfinalapp below reads back this same PREF_TAG_FINAL entry despite its different name.
	 */
	public void saveCurrentfinalapp(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_FINAL, id);
		editor.commit();
	}

	public String getfinalapp() {
		return mSharedPreference.getString(PREF_TAG_FINAL, "");

	}
	public void saveCurrentnopmobile(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CURRENT_NONP, id);
		editor.commit();
	}

	public String getCurrentnopmobile() {
		return mSharedPreference.getString(PREF_TAG_CURRENT_NONP, "");

	}
	public void saveCurrentgendertype(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_CURRENT_GENDERTYPE, id);
		editor.commit();
	}

	public String getCurrentgendertype() {
		return mSharedPreference.getString(PREF_TAG_CURRENT_GENDERTYPE, "");

	}
	public void saveSession(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_SESSION, id);
		editor.commit();
	}

	public String getSession() {
		return mSharedPreference.getString(PREF_TAG_SESSION, "");

	}
	public void saveFname(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_FNAME, id);
		editor.commit();
	}

	public String getFname() {
		return mSharedPreference.getString(PREF_TAG_FNAME, "");

	}
	public void saveLname(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_Lname, id);
		editor.commit();
	}

	public String getLname() {
		return mSharedPreference.getString(PREF_TAG_Lname, "");

	}
	/**
	 * The count is kept as text, and getcartcount returns "" when unset, so a caller parsing it as
	 * a number must handle the empty case first.
	 */
	public void saveCartcount(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_Cart, id);
		editor.commit();
	}

	public String getcartcount() {
		return mSharedPreference.getString(PREF_TAG_Cart, "");

	}
	/**
	 * Like the cart count, kept as text and read back as "" when never saved.
	 */
	public void savewishlistct(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_Wishlist, id);
		editor.commit();
	}

	public String getwishlistct() {
		return mSharedPreference.getString(PREF_TAG_Wishlist, "");

	}
	public void saveUseraddress(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_Useraddress, id);
		editor.commit();
	}

	public String getUseraddress() {
		return mSharedPreference.getString(PREF_TAG_Useraddress, "");

	}
	public void saveUseraddressid(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_UseraddressId, id);
		editor.commit();
	}

	public String getUseraddressid() {
		return mSharedPreference.getString(PREF_TAG_UseraddressId, "");

	}
	public void saveclassid(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(PREF_TAG_classId, id);
		editor.commit();
	}

	public String getclassid() {
		return mSharedPreference.getString(PREF_TAG_classId, "");

	}
	public void saveUserMobile(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(USER_MOBILE, id);
		editor.commit();
	}

	public String getUserMobile() {
		return mSharedPreference.getString(USER_MOBILE, "");

	}
	public void saveUserPaymentaddr(String id) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(USER_PAYMENT, id);
		editor.commit();
	}

	public String getUserPaymentaddr() {
		return mSharedPreference.getString(USER_PAYMENT, "");

	}
	public void saveUserEmail(String emailuser) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(USER_EMAIL, emailuser);
		editor.commit();
	}

	/**
	 * Reads the USER_EMAIL entry written by saveUserEmail.
	 */
	public String getUserUserEmail() {
		return mSharedPreference.getString(USER_EMAIL, "");

	}
}
