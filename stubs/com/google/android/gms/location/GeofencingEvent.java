package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' geofencing event, which no registry serves (the location
 * service that delivers it is a device's). It reads the event from the delivered intent's extras:
 * EXTRA_ERROR (an error code, absent for none), EXTRA_TRANSITION and EXTRA_IDS (the triggering
 * fences' request ids).
 */
public class GeofencingEvent {
    public static final String EXTRA_ERROR = "geofence_error";
    public static final String EXTRA_TRANSITION = "geofence_transition";
    public static final String EXTRA_IDS = "geofence_ids";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    /**
     * A null intent is wrapped here and fails on first use, whereas the Play services method
     * returns null.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return intent.hasExtra(EXTRA_ERROR);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
        if (ids != null) {
            for (String id : ids) {
                geofences.add(() -> id);
            }
        }
        return geofences;
    }
}
