// Stand-in for Google Mobile Ads (play-services-ads <= 19) AdActivity, the activity that shows full-screen
// ads: Google's Maven only, and ad services are not rebuilt. The app-open observer only tests for it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
