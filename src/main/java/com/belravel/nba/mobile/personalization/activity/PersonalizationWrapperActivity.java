package com.belravel.nba.mobile.personalization.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.personalization.PersonalizationWrapperFragment;

/**
 * Full-screen host for PersonalizationWrapperFragment, opened for one personalization id and slide
 * id. Leaving the embedded sequence in either direction resets the entry ids and finishes.
 */
public class PersonalizationWrapperActivity extends YinzMenuActivity implements EmbeddableFragmentListener {

    private final static String PERSONALIZATION_ID = "Personalization Wrapper Activity Personalization ID";
    private final static String SLIDE_ID = "Personalization Wrapper Activity Slide ID";
    /**
     * There is no layout file, so the container needs a generated id. generateViewId never
     * collides with ids assigned by aapt.
     */
    private final int fragmentContainer = View.generateViewId();

    public static Intent buildIntent(Context context, String personalizationID, String slideID){
        Intent intent = new Intent(context, PersonalizationWrapperActivity.class);
        intent.putExtra(PERSONALIZATION_ID, personalizationID);
        intent.putExtra(SLIDE_ID, slideID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The embedded fragment fills the screen without the menu title bar.
        titlebar.setVisibility(View.GONE);

        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setId(fragmentContainer);
        setContentView(frameLayout);

        String personalizationID = getIntent().getStringExtra(PERSONALIZATION_ID);
        String slideID = getIntent().getStringExtra(SLIDE_ID);

        boolean fragmentInitialised = false;

        // The fragment is shown only when the id matches a loaded personalization that has a
        // slides list. slideID is passed through without being checked.
        if (!TextUtils.isEmpty(personalizationID) && !TextUtils.isEmpty(personalizationID) && BelravelAccountManager.getPersonalizations() != null){
            for (Personalization p: BelravelAccountManager.getPersonalizations()) {
                if (p.getId().equals(personalizationID) && p.getSlides() != null) {
                    for (Slide s: p.getSlides()) {
                        // replace runs once per slide, so the container still ends up holding a
                        // single fragment. An empty slides list commits nothing and leads to the
                        // error dialog.
                        getSupportFragmentManager().beginTransaction()
                                .replace(fragmentContainer, PersonalizationWrapperFragment.newInstance(personalizationID, slideID))
                                .commit();
                        fragmentInitialised = true;
                    }
                }
            }
        }

        // Reached when no matching personalization or no slide was found. OK closes the activity,
        // because it has nothing else to show.
        if (!fragmentInitialised) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Content not found, please try again later")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PersonalizationWrapperActivity.this.finish();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void embeddedSendToNextPage() {
        //Here we jump out of the sequence, reset the persistent values to empty
        resetEntryCurrentID();
        finish();
    }

    @Override
    public void embeddedReturnToPreviousPage() {
        //Here we jump out of the sequence, reset the persistent values to empty
        resetEntryCurrentID();
        finish();
    }
}
