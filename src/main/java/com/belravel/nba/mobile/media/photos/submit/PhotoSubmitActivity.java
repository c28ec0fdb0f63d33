/*
 * Runs a screen that lets the user pick or take a photo, previews it, optionally collects name,
 * email and comments, then sends the photo by an email chooser or an HTTP POST, depending on the
 * loaded destination. The base loading activity supplies a node that loadWithNode turns into the
 * destination, and populate then shows the form. A four-value State field drives every button
 * label, enabled flag and thumbnail visibility through populateState, which worker threads reach
 * through runOnUiThread. Photos arrive in onActivityResult, are decoded at falling sample sizes
 * when memory runs out, and camera shots are also written as a JPEG copy to device storage.
 * Storage and camera permissions are requested first, and the pending pick or take action is
 * replayed once they are granted.
 */
package com.belravel.nba.mobile.media.photos.submit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.keepsake.KeepsakeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PhotoSubmitActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * View references found in populateViews; they are null until the base class calls it, so
     * populate and populateState must not run earlier.
     */
    private View rootView;
    private TextView title;
    private TextView text;
    private Button buttonSelect;
    private Button buttonSubmit;
    private View inputFrame;
    private EditText inputEmail;
    private EditText inputFirstName;
    private EditText inputLastName;
    private EditText inputComments;

    private ImageView userThumb;

    /**
     * First destination parsed from the loaded node; null when the node held none, in which case
     * populate leaves the screen invisible.
     */
    private Destination data;

    private byte [] resultPhotoBytes;

    /**
     * Current step of the submit flow; set from both the UI thread and worker threads, and read by
     * populateState and onClick to decide what the buttons do.
     */
    private State state;

    // url of user photo (as returned from image browser)
    private Uri userPhotoURI;

    // user photo as processed by this activity
    private Bitmap userPhoto;

    /**
     * Permission request codes; onRequestPermissionsResult tests the literals 1 and 2, which are
     * these two values.
     */
    public static final int EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE = 1;
    private static final int EDIT_FRAGMENT_CAMERA = 2;




    /**
     * Submit flow states, in the order the user moves through them; S3 is never kept, because
     * populateState turns it back into S0 as soon as it is shown.
     */
    private enum State
    {
        S0_NEED_PHOTO,      // has not chosen any image (no thumb shown)
        S1_WAIT_SUBMIT,     // has chosen image, ready to submit (thumb shown)
        S2_SUBMITTING,      // submitting (thumb shown, submit button disabled)
        S3_POST_SUBMIT,     // done submitting, clears the form and returns to S0_NEED_PHOTO
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Assigned before super.onCreate, so the field is already set should the base onCreate
        // lead into populate; a switch on a null enum would throw.
        this.state = State.S0_NEED_PHOTO;
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void populateViews()
    {
        // Builds the view tree with the root hidden and both buttons disabled; nothing becomes
        // usable until populate has a destination and calls populateState.
        setContentView( R.layout.photo_submit_activity );

        this.rootView = findViewById( R.id.feature_root );
        this.rootView.setVisibility(View.INVISIBLE);

        this.buttonSelect = (Button)findViewById( R.id.photo_submit_button_select_photo );
        this.buttonSelect.setOnClickListener( this );
        this.buttonSelect.setEnabled( false );

        this.buttonSubmit = (Button)findViewById( R.id.photo_submit_button_submit );
        this.buttonSubmit.setOnClickListener( this );
        this.buttonSubmit.setEnabled( false );

        this.title = (TextView)findViewById( R.id.photo_submit_title );
        this.text = (TextView)findViewById( R.id.photo_submit_text );

        this.inputFrame = findViewById( R.id.input_fields_frame );
        this.inputFrame.setVisibility(View.GONE);
        this.inputEmail = (EditText)findViewById( R.id.input_email );
        this.inputFirstName = (EditText)findViewById( R.id.input_first_name );
        this.inputLastName = (EditText)findViewById( R.id.input_last_name );
        this.inputComments = (EditText)findViewById( R.id.input_comments );

        this.userThumb = (ImageView) findViewById( R.id.photo_submit_user_thumb );
        this.userThumb.setVisibility( View.GONE );

    }

    @Override
    protected void loadWithNode(Node node) {
        // Only the first parsed destination is used; any further ones are ignored, and an empty
        // list leaves data null.
        Destinations destinations = new Destinations(node);

        if (destinations.size() > 0)
            this.data = destinations.get(0);
    }

    @Override
    protected void populate()
    {
        // Without a destination the root view set invisible in populateViews stays hidden, and the
        // buttons stay disabled.
        if ( this.data == null )
            return;

        this.populateTitlebar();
        this.rootView.setVisibility(View.VISIBLE);
        this.title.setText( this.data.title );
        this.text.setText( this.data.description );
        // The destination decides whether the name, email and comment fields are shown;
        // inputsValid checks the same flag, so hidden fields are never validated.
        this.inputFrame.setVisibility( this.data.showInputFields ? View.VISIBLE : View.GONE );

        this.populateState();

    }

    @Override
    protected void populateTitlebar() {
        // The destination's title bar text is used only when the base class holds no title in
        // mTitle and a destination has been loaded.
        if (TextUtils.isEmpty(mTitle) && this.data != null) {
            this.setTitle(this.data.titlebar);
        }
    }


    /**
     * Applies the current state to the views; it touches widgets, so callers off the UI thread
     * must go through postPopulateState or runOnUiThread.
     */
    private void populateState()
    {
        switch ( this.state )
        {
            case S0_NEED_PHOTO:
                this.buttonSelect.setText( R.string.photo_submit_text_button_select_s0 );
                this.buttonSelect.setEnabled( true );
                this.buttonSubmit.setText( R.string.photo_submit_text_button_submit_s0 );
                this.buttonSubmit.setEnabled( false );
                this.userThumb.setVisibility( View.GONE );
                break;
            case S1_WAIT_SUBMIT:
                this.buttonSelect.setText( R.string.photo_submit_text_button_select_s1 );
                this.buttonSubmit.setText( R.string.photo_submit_text_button_submit_s0 );
                this.buttonSubmit.setEnabled( true );

                // The bitmap is set even when null, but visibility is only turned on for a real
                // bitmap, so a null photo leaves the thumbnail hidden or as it was.
                this.userThumb.setImageBitmap( this.userPhoto );
                if (this.userPhoto == null) {
                    DLog.v("Just set user thumb to null because userPhoto is null");
                } else {
                    this.userThumb.setVisibility(View.VISIBLE);
                }

                break;
            case S2_SUBMITTING:
                this.buttonSelect.setText( R.string.photo_submit_text_button_select_s1 );
                this.buttonSubmit.setText( R.string.photo_submit_text_button_submit_s0 );
                this.buttonSubmit.setEnabled( false );

                this.userThumb.setImageBitmap( this.userPhoto );
                this.userThumb.setVisibility( View.VISIBLE );
                break;
            // Clears and re-hints all four inputs, re-attaches the listeners and enables only the
            // select button, which is the same layout as S0; the state then drops to S0 without a
            // second pass through the switch.
            case S3_POST_SUBMIT:
                this.inputFirstName.setText( "" );
                this.inputLastName.setText( "" );
                this.inputEmail.setText( "" );
                this.inputComments.setText( "" );
                this.inputFirstName.setHint( R.string.acc_photo_submit_first_name_hint );
                this.inputLastName.setHint( R.string.acc_photo_submit_last_name_hint );
                this.inputEmail.setHint( R.string.acc_photo_submit_email_hint );
                this.inputComments.setHint( R.string.acc_photo_submit_description );
                this.buttonSelect.setText( R.string.photo_submit_text_button_select_s0 );
                this.buttonSelect.setOnClickListener( this );
                this.buttonSelect.setEnabled( true );
                this.buttonSubmit.setText( R.string.photo_submit_text_button_submit_s0 );
                this.buttonSubmit.setOnClickListener( this );
                this.buttonSubmit.setEnabled( false );
                this.userThumb.setVisibility( View.GONE );
                this.state = State.S0_NEED_PHOTO;
                break;
        }
    }

    private void postPopulateState()
    {
        // Hands populateState to the UI thread, so worker threads (saving, network submit) can
        // refresh the views.
        this.runOnUiThread( new Runnable() {
             public void run() {
                 populateState();
             }
         });
    }

    @Override
    public void onClick( View clickedView )
    {

        // Select is active only in S0 and S1, so the user cannot swap the photo mid-submit; clicks
        // on any other view in those states also open the photo chooser.
        if ( clickedView.equals( this.buttonSelect ) )
        {
            switch ( this.state )
            {
                case S0_NEED_PHOTO:
                    this.getUserPhoto();
                    break;
                case S1_WAIT_SUBMIT:
                    this.getUserPhoto();
                    break;
                default:
                    break;
            }
        }
        else if ( clickedView.equals( this.buttonSubmit ) )
        {
            switch ( this.state )
            {
                case S0_NEED_PHOTO:
                    // nothing to do here
                    break;
                case S1_WAIT_SUBMIT:

                    // Validation runs on the UI thread because it shows popups; an empty field
                    // stops the submit before any analytics request or thread is started.
                    if ( !this.inputsValid() )
                        return;

                    // submit
                    String application = getResources().getString(R.string.analytics_event_minor_photo_submit);
                    // The analytics request key is kept in the base class field
                    // analyticsKeyRequest.
                    this.analyticsKeyRequest = AnalyticsManager.startRequest(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), application);

                    // Submission runs on its own thread because the network path makes a blocking
                    // connection; when the destination has a disclaimer, the user must accept it
                    // first and the accept action starts another thread.
                    new Thread(){
                        @Override
                        public void run() {

                            if(data.disclaimer_enabled)
                            {
                                showDisclaimer();
                            }
                            else
                            {
                                submit();
                            }
                        }
                    }.start();


                    break;
                case S2_SUBMITTING:
                    // nothing to do here
                    break;
                case S3_POST_SUBMIT:
                    // nothing to do here
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch ( this.state )
            {
                case S0_NEED_PHOTO:
                case S1_WAIT_SUBMIT:
                    this.getUserPhoto();
                    break;
                default:
                    break;
            }

        }


        // The base class still receives every click, whatever this method did with it.
        super.onClick( clickedView );
    }

    /**
     * Validates the form items
     * @return true if the input fields are hidden or all of them are filled in
     */
    private boolean inputsValid()
    {
        // Hidden fields count as valid, so a destination without input fields can submit with only
        // a photo.
        if ( ! this.data.showInputFields )
        {
            // if input fields are hidden, then there's nothing to validate
            return true;
        }

        // grab the inputs as strings
        String first = this.inputFirstName.getText().toString();
        String last = this.inputLastName.getText().toString();
        String email = this.inputEmail.getText().toString();
        String comments = this.inputComments.getText().toString();

        // Fields are checked in the order first name, last name, email, comments; only the first
        // empty one gets a popup per tap. Only emptiness is checked, so a single space passes.
        if (first.length() == 0)
        {
            // no first name
            Popup.popup( PhotoSubmitActivity.this,
                         getResources().getString( R.string.first_name_error_title ),
                         getResources().getString( R.string.first_name_error_message ) );
            return false;
        }

        if (last.length() == 0)
        {
            // no last name
            Popup.popup( PhotoSubmitActivity.this,
                    getResources().getString( R.string.last_name_error_title ),
                    getResources().getString( R.string.last_name_error_message ) );
            return false;
        }

        if ( email.length() == 0 )
        {
            // no email
            Popup.popup( PhotoSubmitActivity.this,
                    getResources().getString( R.string.email_error_title ),
                    getResources().getString( R.string.email_error_message ) );
            return false;
        }

        if ( comments.length() == 0 )
        {

            // no comments
            Popup.popup( PhotoSubmitActivity.this,
                    getResources().getString( R.string.comment_error_title ),
                    getResources().getString( R.string.comment_error_message ) );
            return false;
        }

        return true;
    }

    private void submit()
    {
        // Guards against a submit when no photo URI has been set by the picker result or by saving
        // a taken photo.
        if ( this.userPhotoURI == null )
        {
            // we should never be here
            return;
        }

        // Email destinations attach the URI through a chooser; other types compress and POST the
        // bitmap. The POST blocks this worker thread until the server answers.
        if ( this.data.type == Destination.Type.EMAIL )
        {
            submitUserPhotoEmail( this.userPhotoURI );
        }
        else
        {
            // The spinner is posted before the blocking upload so the user sees progress;
            // submitUserPhotoNetwork hides it when done.
            this.postShowSpinner();
            this.submitUserPhotoNetwork();
        }

        // move to post-submit state
        this.runOnUiThread( new Runnable() {
            public void run() {
                PhotoSubmitActivity.this.state = State.S3_POST_SUBMIT;
                PhotoSubmitActivity.this.populateState();
            }
        });

    }

    private void showDisclaimer()
    {

        // Confirmation popup with the disclaimer text: the submit action starts a new thread for
        // submit, and cancel does nothing, leaving the state in S1.
        Popup.actionPopup( this,
                getResources().getString( R.string.photo_submit_text_button_submit_s0 ),
                this.data.disclaimer,
                new Runnable() {
                    public void run() {
                        new Thread() {
                            @Override
                            public void run() {
                                submit();
                            }
                        }.start();
                    }
                }, getResources().getString( R.string.submit_lower ),
                new Runnable() {
                    public void run() {

                    }
                }, getResources().getString( R.string.cancel ) );


    }

    /**
     * Where Config.CANNED is set or there is no camera, only the pick option (plus cancel) is
     * offered; otherwise pick, take and cancel.
     */
    private void getUserPhoto()
    {
        if ( Config.CANNED || !Config.HAS_CAMERA )
        {
            Popup.actionPopup( this,
                    getResources().getString( R.string.choose_an_image ),
                    getResources().getString( R.string.photo_submit_text_button_select_photo ),
                    new Runnable() {
                        public void run() {
                            pickUserPhoto();
                        }
                    }, getResources().getString( R.string.pick_image ),
                    new Runnable() {
                        public void run() {

                        }
                    }, getResources().getString( R.string.cancel ) );
        }
        else
        {
            Popup.actionPopup( this,
                    getResources().getString( R.string.choose_an_image ),
                    getResources().getString( R.string.keepsake_text_pick_image_message ),
                    new Runnable() {
                        public void run() {
                            pickUserPhoto();
                        }
                    }, getResources().getString( R.string.pick_image ),
                    new Runnable() {
                        public void run() {
                            takeUserPhoto();
                        }
                    }, getResources().getString( R.string.take_image ),
                    new Runnable() {
                        public void run() {

                        }
                    }, getResources().getString( R.string.cancel ) );
        }
    }

    /**
     * Remember which action was waiting for a permission grant so onRequestPermissionsResult can
     * replay it; each setter clears the other flag.
     */
    boolean pickPhoto = false;
    boolean takePhoto = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for one permission, so only the first grant result is checked; a
        // cancelled request gives an empty array and nothing is replayed.
        if ( requestCode == 1 || requestCode == 2) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Replaying re-enters the same method, which checks permissions again; for a take,
                // a storage grant leads on to the camera request and a second replay.
                if(takePhoto)
                {
                    takeUserPhoto();
                }
                else if(pickPhoto)
                {
                    pickUserPhoto();
                }

            }
        }
    }

    private void pickUserPhoto()
    {
        // The photo picker is only launched once storage permission is granted; otherwise the pick
        // is flagged and the permission requested, with a rationale dialog added when the system
        // says one should be shown.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                new AlertDialog.Builder(this)
                        .setMessage("Files access is required to save your images.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Prompt the user once explanation has been shown
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .create()
                        .show();


            }
            pickPhoto = true;
            takePhoto = false;
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            // reset any potentially existing user photo data
            this.clearUserPhoto();

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            // Any image MIME type is accepted; the result comes back to onActivityResult under
            // REQUESET_PICK_USER_PHOTO.
            i.setType("image/*");
            this.startActivityForResult(i, REQUESET_PICK_USER_PHOTO);
        }
    }

    private void takeUserPhoto()
    {
        // Taking a photo needs two grants in sequence: storage first under code 1, then camera
        // under code 2. Each denial stops the flow, and each grant replays this method through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                new AlertDialog.Builder(this)
                        .setMessage("Files access is required to save your images.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Prompt the user once explanation has been shown
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .create()
                        .show();


            }
            takePhoto = true;
            pickPhoto = false;
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA)) {


                    new AlertDialog.Builder(this)
                            .setMessage("Camera access is required to take a picture.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Prompt the user once explanation has been shown
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, EDIT_FRAGMENT_WRITE_EXTERNAL_STORAGE);
                                }
                            })
                            .create()
                            .show();


                }
                takePhoto = true;
                pickPhoto = false;
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        EDIT_FRAGMENT_CAMERA);
            }
            else
            {
                // generate us a file path that we can retrieve the actual image file at
                this.userPhotoTemporaryPath = KeepsakeActivity.getOutputMediaFileUri( this, String.valueOf( System.currentTimeMillis() ) + ".jpg" );
                DLog.v( "creating temporary filepath: " +  this.userPhotoTemporaryPath.getPath() );

                // reset any potentially existing user photo data
                this.clearUserPhoto();

                // Launches the camera app; onActivityResult later reads the image back from
                // userPhotoTemporaryPath.
                Intent i = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                i.putExtra( MediaStore.EXTRA_OUTPUT, this.userPhotoTemporaryPath );
                this.startActivityForResult( i, REQUESET_TAKE_USER_PHOTO );
            }
        }
    }

    private void clearUserPhoto()
    {
        // Releasing the reference lets the large bitmap be collected before a new one is decoded,
        // and System.gc asks the runtime to reclaim it.
        this.userPhoto = null;
        System.gc();

        this.state = State.S0_NEED_PHOTO;
        this.postPopulateState();

    }

    /**
     * Activity result codes, kept apart from the permission request codes since the two callbacks
     * are separate.
     */
    private static final int REQUESET_TAKE_USER_PHOTO = 1;
    private static final int REQUESET_PICK_USER_PHOTO = 2;
    /**
     * Width cap for picked photos in compressUserPhoto; camera photos are not scaled by it.
     */
    private static final int MAX_IMAGE_WIDTH = 1000;
    /**
     * Fixed English popup texts for the save, take and pick failure cases in onActivityResult.
     */
    private static final String MSG_SAVE_ERROR = "An error occured while saving your picture.  Please try again later.";
    private static final String TITLE_SAVE_ERROR = "Unable to save picture";
    private static final String MSG_TAKE_ERROR = "An error occured while taking a picture.  Please pick a photo from your library or try again";
    private static final String TITLE_TAKE_ERROR = "Unable to take picture";
    private static final String MSG_TAKE_MEM_ERROR = "The picture taken is too large for this app to import. Try reducing your camera's resolution settings and try again.";
    private static final String TITLE_TAKE_MEM_ERROR = "Unable to use picture";
    private static final String MSG_TAKE_RETRIEVE_ERROR = "There was a problem retrieving the photo just taken.  You can retrieve it by choosing \"Pick Image\" and navigating to the photo, or you can try taking another one.";
    private static final String TITLE_TAKE_RETRIEVE_ERROR = "Error Retrieving Photo";
    private static final String MSG_PICK_ERROR = "An error occured while loading your picture.  Please take a photo with your camera or try again";
    private static final String TITLE_PICK_ERROR = "Unable to load picture";
    private static final String MSG_PICK_MEM_ERROR = "The chosen photo is too large for this app to import. Please choose a photo with a smaller file size, or take a picture with your camera on a lower resolution setting.";
    private static final String TITLE_PICK_MEM_ERROR = "Unable to load picture";
    private static final String MSG_PICK_RETRIEVE_ERROR = "Error Retrieving Photo";
    private static final String TITLE_PICK_RETRIEVE_ERROR = "Error Retrieving Photo";

    /**
     * Output URI handed to the camera app; read in onActivityResult and its file deleted after
     * decoding.
     */
    private Uri userPhotoTemporaryPath;

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Any URI in the returned intent replaces userPhotoURI before the request code is checked;
        // a camera app that writes to EXTRA_OUTPUT may return no intent, and then the previous
        // value stays.
        if (data != null) {
            this.userPhotoURI = data.getData();
        }
        DLog.v("URI retrieved: " + this.userPhotoURI);
        switch ( requestCode )
        {
            case REQUESET_TAKE_USER_PHOTO:
            {
                if ( resultCode == Activity.RESULT_OK )
                {
                    // confirm temporary path
                    if ( this.userPhotoTemporaryPath == null )
                    {
                        // Without a temporary path there is nothing to read; the error popup is
                        // posted one second later on mainHandler instead of being shown at once.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Popup.popup( (Activity) PhotoSubmitActivity.this,
                                        getResources().getString(R.string.photo_retrieve_error_title),
                                        getResources().getString(R.string.photo_retrieve_error_message));
                            }
                        },1000);
                        break;
                    }
                    else
                    {
                        // Kept so the temporary file can be deleted in the finally block once it
                        // has been decoded or has failed to decode.
                        File temporaryFile = new File( this.userPhotoTemporaryPath.getPath() );

                        try
                        {
                            // this will load the image with no scaling, and work down to the first scale size that works without an OOM
                            try
                            {
                                DLog.v( "Trying scale 1" );
                                // Sample sizes 1, 2 and 4 are tried in turn, each only after an
                                // OutOfMemoryError; scale 2 halves each side, so a 4000x3000 shot
                                // decodes at 2000x1500, and at scale 4 at 1000x750.
                                this.userPhoto = this.decodeFile( userPhotoTemporaryPath.getPath(), 1 );
                                this.state = State.S1_WAIT_SUBMIT;
                                populateState();
                            }
                            catch ( OutOfMemoryError oom )
                            {
                                try
                                {
                                    DLog.v( "Trying scale 2" );
                                    this.userPhoto = this.decodeFile( userPhotoTemporaryPath.getPath(), 2 );
                                    this.state = State.S1_WAIT_SUBMIT;
                                    populateState();
                                }
                                catch ( OutOfMemoryError oom2 )
                                {
                                    try
                                    {
                                        DLog.v( "Trying scale 4" );
                                        this.userPhoto = this.decodeFile( userPhotoTemporaryPath.getPath(), 4 );
                                        this.state = State.S1_WAIT_SUBMIT;
                                        populateState();
                                    }
                                    catch ( OutOfMemoryError oom3 )
                                    {
                                        DLog.v( "Out of memory loading taken photo" );
                                        DLog.e( "Out of memory loading taken photo", oom3 );
                                        Popup.popup( this, TITLE_TAKE_MEM_ERROR, MSG_TAKE_MEM_ERROR );
                                    }
                                }

                            }
                        }
                        finally
                        {
                            // we save the image to device storage either way so that the user
                            // doesn't lose anymore than necessary if they have to try again
                            this.saveResultImage( this.userPhoto );

                            temporaryFile.delete();

                            // A null bitmap here means every scale failed, so the URI is cleared
                            // and the form goes back to S0 with a retrieve error.
                            if ( this.userPhoto == null )
                            {
                                this.userPhotoURI = null;
                                Popup.popup( this, TITLE_TAKE_RETRIEVE_ERROR, MSG_TAKE_RETRIEVE_ERROR );
                                this.state = State.S0_NEED_PHOTO;
                                this.populateState();
                            }

                            System.gc();
                        }
                    }
                }
                else
                {
                    // user canceled
                    return;
                }
                break;
            }
            case REQUESET_PICK_USER_PHOTO:
            {
                if ( resultCode == Activity.RESULT_OK )
                {
                    // Each scale reopens the content URI through the content resolver, because a
                    // failed decode has already consumed the previous stream.
                    try
                    {
                        // load and compress image at various scales to work around OOM
                        // i.e. downscale by 1, then 2, then 4 if OOM each time
                        try
                        {
                            DLog.v( "Trying scale 1" );
                            // The decoded bitmap is then capped at MAX_IMAGE_WIDTH by
                            // compressUserPhoto.
                            this.userPhoto = compressUserPhoto(
                                    this.decodeFileStream(
                                            this.getContentResolver().openAssetFileDescriptor( data.getData(), "r" ).createInputStream(),
                                            1 ) );
                        }
                        catch ( OutOfMemoryError oom )
                        {
                            try
                            {
                                DLog.v( "Trying scale 2" );
                                this.userPhoto = compressUserPhoto( this.decodeFileStream(
                                        this.getContentResolver().openAssetFileDescriptor( data.getData(), "r" ).createInputStream(),
                                        2 ) );
                            }
                            catch ( OutOfMemoryError oom2 )
                            {
                                try
                                {
                                    DLog.v( "Trying scale 4" );
                                    this.userPhoto = compressUserPhoto( this.decodeFileStream(
                                            this.getContentResolver().openAssetFileDescriptor( data.getData(), "r" ).createInputStream(),
                                            4 ) );
                                }
                                catch ( OutOfMemoryError oom3 )
                                {
                                    DLog.v( "Out of memory loading picked image" );
                                    DLog.e( "Out of memory loading picked image", oom3 );
                                    Popup.popup( this, TITLE_PICK_MEM_ERROR, MSG_PICK_MEM_ERROR );
                                }
                            }

                        }
                    }
                    catch ( FileNotFoundException e )
                    {
                        DLog.e( "Cannot find picked image", e );
                        Popup.popup( this, TITLE_PICK_ERROR, MSG_PICK_ERROR );
                    }
                    catch ( IOException e )
                    {
                        DLog.e( "Error loading picked image", e );
                        Popup.popup( this, TITLE_PICK_ERROR, MSG_PICK_ERROR );
                    }
                    finally
                    {
                        // The state follows the outcome: a bitmap moves to S1, otherwise S0 with a
                        // retrieve popup, which can follow a memory or load popup already shown.
                        if ( this.userPhoto == null )
                        {
                            Popup.popup( this, TITLE_PICK_RETRIEVE_ERROR, MSG_PICK_RETRIEVE_ERROR );
                            this.state = State.S0_NEED_PHOTO;
                        }
                        else
                        {
                            this.state = State.S1_WAIT_SUBMIT;
                        }
                        this.populateState();
                        System.gc();
                    }
                }
                break;
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives
     * 180, ROTATE_270 gives 270. Any other tag value, a missing tag, or a read failure (which is
     * caught and printed) gives 0.
     */
    public static int getCameraPhotoOrientation(Context context, String filePath) {
        int rotate = 0;
        try {
            File imageFile = new File(filePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * inSampleSize shrinks each side by the scale, and the result is rotated by the EXIF
     * orientation so portrait shots display upright. A 90 degree rotation swaps width and height,
     * for example 2000x1500 becomes 1500x2000.
     */
    private Bitmap decodeFile( String file, int scale )
    {
        // decode with the given sample size, then rotate according to the EXIF orientation
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap b = BitmapFactory.decodeFile( file, options );
        int rotate = getCameraPhotoOrientation(getBaseContext(), file);
        Matrix m = new Matrix();
        m.postRotate(rotate);

        Bitmap rotated = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(),m,true);
        return rotated;
    }

    /**
     * Same sampling as decodeFile but from a stream and without EXIF rotation; null options
     * padding means no padding rectangle is filled in.
     */
    private Bitmap decodeFileStream( FileInputStream file, int scale )
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeStream( file, null, options );
    }

    /**
     * Decodes the whole array, from offset 0 for its full length, with the given sample size.
     */
    private Bitmap decodeByteArray( byte [] imageData, int scale )
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // set sample size (to avoid memory overflow)
        options.inSampleSize = scale;
        return BitmapFactory.decodeByteArray( imageData, 0, imageData.length, options );
    }


    /**
     * Sends the photo URI as EXTRA_STREAM to a chooser of apps that handle ACTION_SEND, addressed
     * to the destination's single email address with its subject.
     */
    private void submitUserPhotoEmail( Uri pathToImage )
    {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.data.email_address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.data.email_subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, this.data.email_body);
        emailIntent.setType("image/*");
        emailIntent.putExtra(Intent.EXTRA_STREAM, pathToImage );
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        PhotoSubmitActivity.this.startActivity( Intent.createChooser( emailIntent, "Email with: " ) );
        // Only the field is reset to S0; the view refresh comes from the S3 step that submit posts
        // afterwards.
        PhotoSubmitActivity.this.state = State.S0_NEED_PHOTO;
    }

    private void submitUserPhotoNetwork()
    {
        // grab the inputs as strings
        String first = this.inputFirstName.getText().toString();
        String last = this.inputLastName.getText().toString();
        String email = this.inputEmail.getText().toString();
        String comments = this.inputComments.getText().toString();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 50 trades image detail for a smaller upload; compress returns false if
        // encoding fails, which leads to the error branch and back to S1.
        if ( this.userPhoto.compress( Bitmap.CompressFormat.JPEG, 50, baos ) )
        {
            byte [] byteArray = baos.toByteArray();

            // The upload URL is the image base URL, then the upload path, then the destination id,
            // joined with no separator added.
            String path = getResources().getString(R.string.image_base_url) + getResources().getString(R.string.LOADING_PATH_PHOTO_UPLOAD) + this.data.id;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type","image/jpeg");
            headers.put("FirstName", first);
            headers.put("LastName", last);
            headers.put("Email", email);
            headers.put("Description", comments);
            final Connection con = ConnectionFactory.getConnection(path, ConnectionFactory.RequestMethod.POST, byteArray, headers, null, true, true, false);

            // Only an exact 200 counts as success; any other code, such as 201 or 500, takes the
            // failure path and its server error popup.
            if (con.code == 200) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSendSuccess();
                    }
                });
            }
            else
            {
                final int code = con.code;
                this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        onSendFailure();
                    }
                });
            }
        }
        else
        {
            Popup.popup( this, getResources().getString(R.string.photo_submit_error_title), getResources().getString(R.string.photo_submit_error_message) );
            this.state = State.S1_WAIT_SUBMIT;
        }

        // The final state is drawn on the UI thread and the spinner is hidden whether the upload
        // succeeded or not.
        this.postPopulateState();
        super.postHideSpinner();

    }

    private void onSendSuccess()
    {
        Popup.popup( this,
                getResources().getString( R.string.photo_submit_success_title ),
                getResources().getString( R.string.photo_submit_success_message ) );

        endSend();
    }

    private void onSendFailure()
    {
        Popup.serverError( this );
        endSend();
    }

    /**
     * Shared end of both outcomes: hides the spinner and resets the state field to S0 without
     * redrawing.
     */
    private void endSend(){
        this.postHideSpinner();
        this.state = State.S0_NEED_PHOTO;
    }

    /**
     * Images narrower than MAX_IMAGE_WIDTH are returned unchanged; wider ones are scaled to that
     * width keeping the aspect ratio. For 3000x2000, ratio is 0.6667, newWidth 1000, and newHeight
     * truncates to 666.
     */
    private static Bitmap compressUserPhoto( Bitmap input )
    {
        if ( input.getWidth() < MAX_IMAGE_WIDTH )
            return input;

        float ratio = (float)input.getHeight() / (float)input.getWidth();
        int newWidth = Math.min( input.getWidth(), MAX_IMAGE_WIDTH );
        int newHeight = (int)( (float)ratio * (float)newWidth );

        // Filtering is off, so the downscale uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap( input, newWidth, newHeight, false );
    }

    /**
     * The spinner is shown on the calling thread, then the JPEG encoding and file write run on a
     * new thread, which hides it again.
     */
    private void saveResultImage( final Bitmap bitmap )
    {
        super.showSpinner();
        new Thread(){
            @Override
            public void run() {
                saveResultImageSync( bitmap );
            }
        }.start();
    }

    private void saveResultImageSync( Bitmap bitmap )
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG quality 50 before writing; if compress fails the copy
        // is skipped and the form returns to S0.
        if ( bitmap.compress( Bitmap.CompressFormat.JPEG, 50, baos ) )
        {
            String state = Environment.getExternalStorageState();
            DLog.v( "...External Storage state: " + state );
            boolean mExternalStorageAvailable = false;
            boolean mExternalStorageWriteable = false;

            // Only the MEDIA_MOUNTED state allows a write; read-only or any other state reaches
            // the storage popup and S0.
            if ( Environment.MEDIA_MOUNTED.equals( state ) ) {
                // We can read and write the media
                mExternalStorageAvailable = mExternalStorageWriteable = true;
            } else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals( state ) ) {
                // We can only read the media
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                // to know is we can neither read nor write
                mExternalStorageAvailable = mExternalStorageWriteable = false;
            }

            if ( mExternalStorageAvailable && mExternalStorageWriteable )
            {
                File imageFile = KeepsakeActivity.getOutputMediaFile(this, "image_" + String.valueOf( System.currentTimeMillis() ) + ".jpg" );

                try
                {
                    DLog.v( "...Attempting to save file to : " + imageFile.getAbsolutePath() );
                    OutputStream fos = new FileOutputStream( imageFile );
                    fos.write( baos.toByteArray() );
                    fos.close();
                    DLog.v(  "Setting uri for saved image: " + "file://" + imageFile.getAbsolutePath() );
                    String uri = "file://" + imageFile.getAbsolutePath();
                    this.userPhotoURI = Uri.parse( uri );
                    // The new file is passed to MediaFileScanner.scanFile, and the state becomes
                    // S1 so the photo can be submitted.
                    new MediaFileScanner( this, imageFile ).scanFile();
                    this.state = State.S1_WAIT_SUBMIT;
                }
                catch( IOException e )
                {
                    String errMsg = "ExternalStorage Error writing " + imageFile +": " + e.getMessage();
                    DLog.v( errMsg );
                    this.state = State.S0_NEED_PHOTO;
                }

            }
            else
            {
                String errMsg = "Device storage media unavailable: state:" + state;
                DLog.v( errMsg );
                Popup.popup( this, getResources().getString(R.string.keepsake_text_result_title_save_error), getResources().getString(R.string.audio_download_storage_error_message_1) );
                this.state = State.S0_NEED_PHOTO;
            }
        }
        else
        {
            String errMsg = "Compress not successful:";
            DLog.v( errMsg );
            Popup.popup( this, getResources().getString(R.string.keepsake_text_result_title_save_error), getResources().getString(R.string.keepsake_text_result_message_save_error) );
            this.state = State.S0_NEED_PHOTO;

        }

        // Runs after every branch, so the spinner shown by saveResultImage is always hidden and
        // the chosen state drawn.
        super.postHideSpinner();
        this.runOnUiThread( new Runnable() {
            public void run() {
                populateState();
            }
        });

    }

    private String getDateString( Calendar calendar, String format )
    {
        // Formats the calendar's time with the given SimpleDateFormat pattern in the default
        // locale, for example "yyyyMMdd".
        SimpleDateFormat sdf = new SimpleDateFormat( format );
        return sdf.format( calendar.getTime() );
    }

    @Override
    protected int getAnalyticsMajorResource() {

        // String resource the base class uses as the major analytics name for this screen.
        return R.string.analytics_res_major_photo_submit;
    }

    @Override
    protected int getLoadingPath() {
        // String resource the base class uses as the path to load; the loaded node reaches
        // loadWithNode.
        return R.string.LOADING_PATH_PHOTO_UPLOADS;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        // Returns false to the base class's refresh-on-resume check.
        return false;
    }
}
