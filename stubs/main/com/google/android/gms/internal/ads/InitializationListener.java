// Stand-in for the ads SDK's initialization listener.
package com.google.android.gms.internal.ads;

public class InitializationListener {
}
