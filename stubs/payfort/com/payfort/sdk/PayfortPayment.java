/*
 * Stand-in for the Payfort payment SDK, a billing service that is not served here. It holds only
 * what CheckoutActivity calls and takes no money: every payment answers unpaid. Only the tests
 * may make it answer paid, by setting the package-private field below.
 */
package com.payfort.sdk;

public final class PayfortPayment {

	/** What every payment answers; false (unpaid) unless a test sets it. */
	static boolean paid = false;

	private PayfortPayment() {
	}

	/** Pays amount with the store's sdk token; true when the payment went through. */
	public static boolean pay(String sdkToken, String amount) {
		return paid;
	}
}
