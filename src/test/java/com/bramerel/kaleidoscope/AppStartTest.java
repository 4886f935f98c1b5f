/*
 * Starts the launcher activity under Robolectric and checks that the application class is
 * TaldetorApplication, that the draw container's last child is a MirrorKaleidoscopeView and that
 * the tool gallery offers four items.
 */
package com.bramerel.kaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.bramerel.TaldetorApplication;

import garteto.drawing.MirrorKaleidoscopeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsDrawViewAndFourTools() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TaldetorApplication);
        KaleidoscopeActivity activity = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        RelativeLayout container = activity.findViewById(R.id.drawContainer);
        // The last child is the one drawn on top, so the mirror view must come after any other
        // children of the container.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof MirrorKaleidoscopeView);
        Gallery gallery = activity.findViewById(R.id.modeGallery);
        // Four is the tool count of the default mirror mode; the other modes show three tools or
        // one.
        assertEquals(4, gallery.getAdapter().getCount());
    }
}
