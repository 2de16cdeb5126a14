// Stand-in for Play in-app billing's IInAppBillingService under the obfuscated name the app uses
// (com.a.a.a.a): the three calls the app makes. Billing can't be had here; see com.a.a.a.b.
package com.a.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface a {

	/** getPurchases */
	Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** getBuyIntent */
	Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	/** consumePurchase */
	int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
