// Stand-in for the emoji keyboard library's selection screen (com.belravel.nbamoji, a library not had
// here): with no emoji library, the screen closes at once and the caller stays where it was.
package com.belravel.nbamoji;

import android.app.Activity;
import android.os.Bundle;

public class EmojiSelectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
