/*
 * Builds every store endpoint as a constant by appending a route to BASE. BASE is read once, when
 * the class is first loaded, so setting the store.url property later changes none of these values.
 * Routes ending in '=' are prefixes that callers finish by appending a value. The others are
 * complete but may take extra '&name=value' parameters, as the cart removal adds '&key='.
 */
package com.dorrivio.amri.Utilities;

public class configureURLS {
    // The store's address; the system property "store.url" points it at another host.
    public static final String BASE = System.getProperty("store.url", "http://shop.example/") + "index.php?route=rest/";

    public static final String URLSession = BASE + "session/session";
    public static final String URLCategories = BASE + "category/category";
    public static final String URLbanner = BASE + "banner/banner";
    public static final String URLDetailsfeatured = BASE + "featured/featured";
    public static final String URLBestSellers = BASE + "bestsellers/bestsellers";
    /**
     * The page number is appended. Example: URLDetails + "2" ends in limit=10&page=2.
     */
    public static final String URLDetails = BASE + "product/products&limit=10&page=";
    public static final String URLCategoryplist = BASE + "product/products&category=";
    public static final String URLSearchList = BASE + "product/products&search=";
    public static final String URLProductDetails = BASE + "product/products";
    public static final String URLCartDetails = BASE + "cart/cart";
    public static final String URLWishlistDetails = BASE + "wishlist/wishlist";
    /**
     * URLWishlistAdd and URLWishlistDelete are identical strings, so any difference between adding
     * and deleting has to come from the caller's request.
     */
    public static final String URLWishlistAdd = BASE + "wishlist/wishlist&id=";
    public static final String URLWishlistDelete = BASE + "wishlist/wishlist&id=";
    public static final String URLLogin = BASE + "login/login";
    public static final String URLLogout = BASE + "logout/logout";
    public static final String URLForgotPassword = BASE + "forgotten/forgotten";
    public static final String URLRegister = BASE + "register/register";
    public static final String URLGuest = BASE + "guest/guest";
    public static final String URLGuestShipping = BASE + "guest_shipping/guestshipping";
    public static final String URLShippingAddress = BASE + "shipping_address/shippingaddress";
    public static final String URLPaymentAddress = BASE + "payment_address/paymentaddress";
    public static final String URLShippingMethods = BASE + "shipping_method/shippingmethods";
    public static final String URLSdkToken = BASE + "payfort/sdktoken";
    public static final String URLConfirm = BASE + "confirm/confirm";
    /**
     * URLCountryList and URLStateList are the same route; whatever separates them must come from
     * what the caller appends or sends.
     */
    public static final String URLCountryList = BASE + "country/country";
    public static final String URLStateList = BASE + "country/country";
    public static final String URLOderHistory = BASE + "order/orders";
    /**
     * An order id is appended after id=. Example: URLHistoryProductDetails + "7".
     */
    public static final String URLHistoryProductDetails = BASE + "order/orders&id=";
    public static final String URLAccount = BASE + "account/account";
    public static final String URLChangePassword = BASE + "account/password";
}
