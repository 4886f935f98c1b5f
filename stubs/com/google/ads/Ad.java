// Stand-in for the old Google (AdMob) ad SDK, not the real one: no registry serves that SDK, so
// this plain type only lets the app's ad code build and run. An ad is whatever the stand-in AdView
// hands to its listener.
package com.google.ads;

public interface Ad {
}
