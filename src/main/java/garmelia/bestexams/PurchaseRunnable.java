/*
 * Runs one billing call on a background thread, passing the purchase's token and the app's package
 * name.
 */
package garmelia.bestexams;

import org.json.JSONObject;

/**
 * Consumes a completed purchase through the billing service, off the UI thread, so that the
 * course can be bought again. Failures are only printed.
 */
final class PurchaseRunnable implements Runnable {
	final ActSubscribe activity;
	private final JSONObject purchase;

	PurchaseRunnable(ActSubscribe subscribe, JSONObject purchase) {
		activity = subscribe;
		this.purchase = purchase;
	}

	@Override
	public final void run() {
		try {
			// getString throws if the purchase JSON lacks purchaseToken; that failure is caught
			// and printed like any other.
			activity.billingService.b(3, activity.getPackageName(), purchase.getString("purchaseToken"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
