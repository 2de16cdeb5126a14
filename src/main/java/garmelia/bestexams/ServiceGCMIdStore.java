/*
 * Start-only service that passes each start intent to a new worker thread.
 */
package garmelia.bestexams;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the "gcm_id" extra; stores that push registration id on the server through
 * GcmRegisterRunnable, on a worker thread.
 */
public class ServiceGCMIdStore extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new GcmRegisterRunnable(this, intent)).start();
		// START_NOT_STICKY: if the process is killed, the system does not restart the service
		// unless new starts are pending.
		return START_NOT_STICKY;
	}
}
