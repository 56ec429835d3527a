// Stand-in for the ads SDK's video controller, fed with the ad's remote controller.
package com.google.android.gms.ads;

public class VideoController {
    public Object remoteController;

    public void setRemoteController(Object controller) {
        remoteController = controller;
    }
}
