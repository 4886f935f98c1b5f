/*
 * Drives the location picker screen under Robolectric: a GPS fix and a geocoder answer are set
 * before the screen is built, then the test reads the list rows, taps one and checks the result
 * the screen finishes with. The PlaceGeocoder shadow replaces Geocoder.getFromLocation for every
 * instance, so its static addresses field is shared state that each test sets before building the
 * activity. The second test enables no provider and sets a null answer, and expects the
 * location-disabled dialog instead of a list.
 */
package com.taldetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationListActivityTest.PlaceGeocoder.class)
public class LocationListActivityTest {

    /**
     * Robolectric's ShadowGeocoder keeps its setFromLocation list per Geocoder, and the screen makes
     * its own Geocoder, so this shadow gives every Geocoder the same answer.
     */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Shared by every Geocoder the screen creates; being static it carries over between tests
         * unless reassigned, which each test here does first.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the list exactly as set, null included, whatever the coordinates or
            // maxResults.
            return addresses;
        }
    }

    @Test
    public void tapReturnsTheAddressLineAndExitFinishes() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The provider is enabled and given a last known fix so the screen has coordinates to pass
        // to the geocoder.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2);
        location.setLongitude(16.37);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Ring 1");
        address.setAddressLine(1, "Vienna");
        // One address with two lines; the list then has two rows and row 1 shows the second line,
        // "Vienna".
        PlaceGeocoder.addresses = Arrays.asList(address);

        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.locationListId);
        // ListView children exist only after the shadow lays out the items; getChildAt would
        // return null before this.
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("Vienna", ((TextView) list.getChildAt(1).findViewById(R.id.locationName)).getText().toString());
        // Tapping position 1 must finish the screen with RESULT_OK and that row's text under the
        // "text" extra.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Vienna", shadowOf(activity).getResultIntent().getStringExtra("text"));

        // A fresh screen, so the back button is checked without the result set by the earlier tap.
        activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        activity.findViewById(R.id.backId).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void noLocationShowsTheDialogWhoseButtonClosesTheScreen() {
        // A null geocoder answer, with no provider enabled in this test, leads to the
        // disabled-location dialog.
        PlaceGeocoder.addresses = null;
        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_location_disabled), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained so any work posted by the button's click runs before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
