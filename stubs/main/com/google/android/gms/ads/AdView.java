// Stand-in for the ads SDK's banner view: an empty view that keeps the request it is given and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.c.b.b.a.e_2;

public class AdView extends View {
    public e_2 request;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // destroy
    public void a() {
        destroyed = true;
    }

    // load an ad
    public void b(e_2 adRequest) {
        request = adRequest;
    }
}
