// Plain stand-in for Play in-app billing (IInAppBillingService.Stub, obfuscated com.a.a.a.b):
// billing can't be had here. As a bound service it answers unpaid: it owns no items, consumes
// nothing, and its buy intent names a Play purchase screen that isn't here, so no purchase ever
// completes. Only a test's own call may deliver that screen's result. Where nothing answers the
// app's bind, a(IBinder) gives null and the app takes its own "no market" path.
package com.a.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class b extends Binder implements a {
	static final int RESULT_OK = 0;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;

	/** The stand-in service, running in context. */
	public b(Context context) {
		this.context = context;
	}

	/** asInterface */
	public static a a(IBinder binder) {
		// A binder from another process gives null here; AIDL's generated asInterface would wrap
		// it in a proxy.
		return binder instanceof a ? (a) binder : null;
	}

	public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", RESULT_OK);
		// Unlike Play billing, no item or signature list is put.
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		return owned;
	}

	public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("sku", sku);
		Bundle buy = new Bundle();
		buy.putInt("RESPONSE_CODE", RESULT_OK);
		buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, sku.hashCode(), purchase, PendingIntent.FLAG_IMMUTABLE));
		return buy;
	}

	public int b(int apiVersion, String packageName, String purchaseToken) {
		return RESULT_ITEM_NOT_OWNED;
	}
}
