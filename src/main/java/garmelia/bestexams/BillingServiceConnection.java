/*
 * Keeps ActSubscribe's billingService field tied to the bound billing service: it is set from the
 * binder through b.a when the connection opens and reset to null when the connection drops.
 */
package garmelia.bestexams;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.a.b;

final class BillingServiceConnection implements ServiceConnection {
	final ActSubscribe activity;

	BillingServiceConnection(ActSubscribe subscribe) {
		activity = subscribe;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder paramIBinder) {
		activity.billingService = b.a(paramIBinder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}
}
