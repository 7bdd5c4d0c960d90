package com.apps.songqin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's own TabHost shadow, which puts tab indicators straight into the
 * TabHost instead of its TabWidget: with these TabHost and TabSpec run their real Android code.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
