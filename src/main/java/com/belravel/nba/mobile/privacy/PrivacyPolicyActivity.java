/*
 * Shows a privacy policy screen whose text is read from a raw resource into a string, with a fixed
 * fallback message shown in its place when reading fails.
 */
package com.belravel.nba.mobile.privacy;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.xfl.league.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyActivity extends YinzMenuActivity {

	@Override
	protected void populateViews() {
		this.setContentView(R.layout.privacy_policy_activity);
		format.formatTextView(this, R.id.privacy_policy_text, loadText());
	}

	@Override
	protected void populateTitlebar() {
		this.titlebar.setCenterTitle("PRIVACY POLICY");
	}
	
	/**
	 * Copies the whole resource into memory in 4096-byte chunks until read returns -1, then
	 * decodes it. An IOException at any point gives the fallback text instead.
	 */
	private String loadText() {
        String text = "";
        InputStream is = null;
    	try {
    	    ByteArrayOutputStream os = new ByteArrayOutputStream();
    	    is = getResources().openRawResource(R.raw.privacy_policy);
    	    byte[] buffer = new byte[4096];
    	    int read = -1;
    	    while ((read = is.read(buffer)) != -1) {
    	        os.write(buffer, 0, read);
    	    }
    	    // Decodes with the platform default charset.
    	    text = new String(os.toByteArray());
    	} catch (IOException e) {
    	    DLog.e("Error reading policy", e);
    	    text = "Error loading policy.  Please visit vendor.example to view the privacy policy";
    	} finally {
    	    // Stays null if opening the resource throws, so there is nothing to close.
    	    if (is != null) {
    	        try {
    	            is.close();
    	        } catch (IOException e) {
    	            DLog.e("Error closing policy", e);
    	        }
    	    }
    	}
    	
    	return text;
	}

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_privacy;
    }
	
}
