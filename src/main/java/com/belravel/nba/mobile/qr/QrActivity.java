/*
 * Starts an external barcode scanner for a QR code when the screen is created and again on each
 * button tap, then opens the scanned text as a URI in any app that accepts browsable links. It
 * also receives QR processor callbacks: each hides the spinner and shows the icon, then either
 * starts the intent it was given or shows an error popup. Those view changes go through
 * runOnUiThread, so the callbacks may arrive on any thread. If no scanner is installed, a popup
 * offers to open the scanner's store page.
 */
package com.belravel.nba.mobile.qr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.xfl.league.R;

public class QrActivity extends YinzMenuActivity implements QRProcessor.QRProcessorListner, View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_SCAN_QR = 0;
	/**
	 * Set in populate, which onCreate runs before launchScanner, so the callbacks and click
	 * handler can use them.
	 */
	private View icon, spinner, button;
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		populate();
		launchScanner();
	}

	@Override	
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void populateTitlebar(){
		
		if (TextUtils.isEmpty(mTitle)) {
			 mTitle = getResources().getString(R.string.qr);
		}	
		super.populateTitlebar();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes, and scans that did not return RESULT_OK such as a
		// cancelled scan, are ignored.
		if (requestCode == REQUEST_SCAN_QR) {
            if (resultCode == RESULT_OK) {
                // The scanner returns the decoded text in the SCAN_RESULT extra.
                String contents = data.getStringExtra("SCAN_RESULT");
                Intent qrLaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contents));
                // Requiring the browsable category, and clearing the component and selector,
                // leaves resolution to the action, the URI and this category alone.
                qrLaunchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                qrLaunchIntent.setComponent(null);
                qrLaunchIntent.setSelector(null);
                try {
                    startActivity(qrLaunchIntent);
                } catch (ActivityNotFoundException e) {
                    DLog.e("No activity can open the scanned QR code", e);
                    Popup.popup(this, "Error processing QR Code", "No app on this phone can open the scanned QR Code.");
                }
            }
        }
	}
	
	@Override
	public void onError(Exception e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		
		DLog.e("Error processing qr code", e);
		// The popup is shown right away, while the icon and spinner change is posted to the UI
		// thread.
		Popup.popup(this, "Error processing QR Code", "An error occurred while processing your QR Code. Please verify that it is a Example Arena QR Code and try again");
	}
	

	@Override
	public void onIntentReceived(Intent intent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		
		// Unlike the scan-result path, this start is not wrapped in an ActivityNotFoundException
		// handler.
		super.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Only the retry button relaunches the scanner.
		if (v.equals(button)) {
			launchScanner();
		}
	}
	
	private void populate() {
		setContentView(R.layout.qr_activity);
		
		icon = findViewById(R.id.qr_activity_icon);
		spinner = findViewById(R.id.qr_activity_spinner);
		// Hidden with GONE at first, so it takes no space, while the callbacks later hide it with
		// INVISIBLE.
		spinner.setVisibility(View.GONE);
		button = findViewById(R.id.qr_activity_button);
		button.setOnClickListener(this);
	}
	
	private void launchScanner() {
		// When this flag is set, no scanner is launched, so both onCreate and the button do
		// nothing here.
		if (!BaseConfig.isFromAmazonStore) {
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            // Asks the scanner to decode only QR codes.
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");

            try {
                super.startActivityForResult(intent, REQUEST_SCAN_QR);
            } catch (ActivityNotFoundException e) {
            	Popup.actionPopup(this, 
            			"Barcode scanner not found", 
            			"This phone does not appear to have a barcode scanner.  Please download \"Barcode Scanner\" from \"ZXing Team\" from the Google Play Store.", 
            			new Runnable() {
            				@Override
							public void run() {
            					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.zxing.client.android"));
                                startActivity(marketIntent);
            				}
            			}, 
            			"Open Market", 
            			new Runnable() {
            				// Cancel runs an empty action.
            				@Override
							public void run() {
            				}
            			}, 
            			"Cancel");
            }
        }
	}

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_qr;
    }
}
