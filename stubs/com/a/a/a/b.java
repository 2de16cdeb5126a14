// Plain stand-in for Play in-app billing (IInAppBillingService.Stub, obfuscated com.a.a.a.b):
// billing can't be had here. As a bound service it answers unpaid: it owns no items and never
// hands out a buy intent, so no purchase ever completes. Where nothing answers the app's bind,
// a(IBinder) gives null and the app takes its own "no market" path.
package com.a.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class b extends Binder implements a {
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	/** asInterface */
	public static a a(IBinder binder) {
		return binder instanceof a ? (a) binder : null;
	}

	public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", RESULT_OK);
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		return owned;
	}

	public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle unpaid = new Bundle();
		unpaid.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
		return unpaid;
	}

	public int b(int apiVersion, String packageName, String purchaseToken) {
		return RESULT_ITEM_NOT_OWNED;
	}
}
