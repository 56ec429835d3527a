// Stand-in for the ads SDK's banner view: an empty view that keeps the request it is given and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This extends View, unlike the ads SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {
    public AdRequest request;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        destroyed = true;
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
