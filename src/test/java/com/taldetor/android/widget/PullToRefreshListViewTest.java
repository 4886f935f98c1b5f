/*
 * Checks that tapping the header of a PullToRefreshListView starts one refresh, switches its label
 * to the refreshing text and shows the progress view, and that a second tap with no completion
 * signalled in between does not call the listener again.
 */
package com.taldetor.android.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldetor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void headerTapRefreshesOnceUntilDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        // A one-element array lets the lambda count, since a captured local must be effectively
        // final.
        int[] refreshes = {0};
        list.setOnRefreshListener(() -> refreshes[0]++);
        // Position 0 of getAdapter() is the refresh header, ahead of the items "a" and "b".
        View header = list.getAdapter().getView(0, null, list);
        TextView label = header.findViewById(R.id.pull_to_refresh_text);
        assertEquals(activity.getString(R.string.pull_to_refresh_tap_label), label.getText().toString());

        header.performClick();
        assertEquals(1, refreshes[0]);
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.pull_to_refresh_progress).getVisibility());

        header.performClick();
        // Still 1: a refresh already under way ignores taps.
        assertEquals(1, refreshes[0]);
    }
}
