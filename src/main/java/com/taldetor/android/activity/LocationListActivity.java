package com.taldetor.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists texts describing the device's place (the address lines of its last known location); a tap
 * returns the text to the caller.
 */
public class LocationListActivity extends Activity {
    ArrayList<String> locations = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_based_text);

        findViewById(R.id.backId).setOnClickListener(new LocationExitClickListener(this));

        // Must fill the list before the adapter is set and before the empty check below reads it.
        loadLocations();

        ListView listView = (ListView) findViewById(R.id.locationListId);
        listView.setAdapter(new LocationAdapter(this));
        listView.setOnItemClickListener(new LocationItemClickListener(this));

        // Empty when no enabled provider had a location, or the geocoder found nothing or threw.
        // OK goes to LocationCancelClickListener.
        if (locations.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.msg_location_disabled)
                    .setPositiveButton(android.R.string.ok, new LocationCancelClickListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Takes the first enabled provider that knows a last location, and adds every address line
     * the geocoder gives for it.
     */
    private void loadLocations() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers, and their order decides whose location
        // is used.
        for (String provider : locationManager.getProviders(true)) {
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location == null) {
            return;
        }

        try {
            // At most 5 addresses, each adding all of its lines: 2 addresses of 3 lines give 6
            // entries.
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 5);
            // The geocoder gives null or an empty list when it finds nothing.
            if (addresses != null) {
                for (Address address : addresses) {
                    // getMaxAddressLineIndex is the last index, not a count, hence <=. It is -1
                    // for an address without lines, which adds nothing.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        locations.add(address.getAddressLine(i));
                    }
                }
            }
        } catch (IOException e) {
            // A geocoder failure leaves the list empty, so the alert above shows.
            e.printStackTrace();
        }
    }
}
