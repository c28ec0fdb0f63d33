// Stand-in for the native multicast media player (com.belravel.nativemedia, a player library not had here):
// with no multicast player, the screen closes at once and the caller stays where it was.
package com.belravel.nativemedia.app;

import android.app.Activity;
import android.os.Bundle;

public class MulticastPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
