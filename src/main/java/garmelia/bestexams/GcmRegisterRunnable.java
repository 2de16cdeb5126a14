/*
 * Sends the gcm_id extra of the given intent, with the current user ID and the local IP address,
 * to ServiceHelper.manageGcmId. It then logs the reply under the GCMId tag.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.util.Log;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.reports.ServiceHelper;

final class GcmRegisterRunnable implements Runnable {

    final ServiceGCMIdStore service;
    private final Intent intent;

    GcmRegisterRunnable(ServiceGCMIdStore service, Intent intent) {

        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            String result = ServiceHelper.manageGcmId(AppSettings.userId,
                    intent.getExtras().getString("gcm_id"), ServiceHelper.getLocalIpAddress());
            Log.d("GCMId", result);
        } catch (Exception e) {
            // Any exception from reading the extras or from the request is logged as a failure
            // instead of propagating out of run.
            Log.d("GCMId", "Fail registered ");
        }

    }

}
