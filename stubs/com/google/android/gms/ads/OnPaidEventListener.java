// Stand-in for Google Mobile Ads (not served here): paid-event listener (the stand-in never fires it).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
