/*
 * Handles geofencing events delivered by intent on the service's worker thread: it rebuilds the
 * event, logs and stops if it carries an error, then logs whether the transition is an enter or
 * exit or some other type.
 */
package org.telegram.HuluChat.ShakeMe;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceTransitionsIntentService extends IntentService {
    /**
     * Calls the IntentService constructor with a name for the worker thread.
     */
    public GeofenceTransitionsIntentService(String name) {
        super(name);
    }

    /**
     * Gives the worker thread a fixed name; Android creates services through a no-argument
     * constructor, so this one is the one the system uses.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            Log.e("MediaCodecInfo","geio facne error");
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Only enter and exit count as handled transitions; any other transition type, such as
        // dwell, goes to the invalid-type log.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            geofencingEvent.getTriggeringGeofences();
            Log.i("MediaCodecInfo","geion transsn");
        } else {
            Log.i("MediaCodecInfo","geofence_transition_invalid_type");
        }
    }
}
