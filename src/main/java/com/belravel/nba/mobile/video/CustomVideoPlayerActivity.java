/*
 * Adds a row of buttons under the player, one per camera angle in the launching Intent. A tap
 * plays that angle's url through the parent's play() and highlights its button; the starting
 * highlight comes from the selected-angle extra. Only the highlight changes here at creation: no
 * play() call is made.
 */
package com.belravel.nba.mobile.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The video player with the venue's camera angles ("List of video url and title") under the
 * video: it opens on the selected one ("Selected camera angle") and a tap on another angle
 * switches the stream to it.
 */
public class CustomVideoPlayerActivity extends VideoPlayerActivity {

    public static final String EXTRA_CAMERAS = "List of video url and title";
    public static final String EXTRA_SELECTED_CAMERA = "Selected camera angle";

    private ArrayList<CustomCameraAngle> cameras;
    private LinearLayout cameraButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameras = getIntent().getParcelableArrayListExtra(EXTRA_CAMERAS);
        // A launch without the list gets an empty one, so the loop adds no buttons and the row is
        // hidden.
        if (cameras == null)
            cameras = new ArrayList<>();
        cameraButtons = findViewById(R.id.video_player_cameras);
        for (int i = 0; i < cameras.size(); i++) {
            // A final copy lets the listener capture this button's position. For three angles, the
            // buttons call select(0), select(1) and select(2).
            final int index = i;
            Button button = new Button(this);
            button.setText(cameras.get(i).title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            cameraButtons.addView(button);
        }
        // With no angles the row takes no space.
        cameraButtons.setVisibility(cameras.isEmpty() ? View.GONE : View.VISIBLE);
        markSelected(getIntent().getIntExtra(EXTRA_SELECTED_CAMERA, 0));
    }

    private void select(int index) {
        CustomCameraAngle camera = cameras.get(index);
        play(camera.url, camera.title);
        markSelected(index);
    }

    private void markSelected(int index) {
        // Clears every other child's selected state, so only the button at index stays marked. An
        // index past the last button marks none.
        for (int i = 0; i < cameraButtons.getChildCount(); i++)
            cameraButtons.getChildAt(i).setSelected(i == index);
    }
}
