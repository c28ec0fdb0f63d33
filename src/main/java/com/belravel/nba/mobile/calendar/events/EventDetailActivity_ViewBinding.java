/*
 * Binds each view field of EventDetailActivity by looking up its id under a source view and
 * casting the result to the field's type, and clears those fields again on unbind. The constructor
 * fills every field in one pass, so the layout must already be in place. unbind nulls all the
 * fields and the target, and a second unbind throws.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private EventDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public EventDetailActivity_ViewBinding(EventDetailActivity target){
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or if the view has another type, and the
     * field text goes into that error message. pushContainer is looked up without a type because
     * its field is a plain View.
     */
    public  EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
        this.target = target;

        //find ImageView
        target.eventImageView = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImageView'", ImageView.class);

        //find shareButton
        target.eventShareButton = Utils.findRequiredViewAsType(source, R.id.event_share_button, "field 'eventShareButton'", ImageView.class);

        // find mEventTitle
        target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", TextView.class);
        //find eventDay
        target.eventDay = Utils.findRequiredViewAsType(source, R.id.event_date_day, "field 'eventDay'", TextView.class);

        //find eventMonth
        target.eventMonth = Utils.findRequiredViewAsType(source, R.id.event_date_month, "field 'eventMonth'", TextView.class);
        //find eventTime
        target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_date_time, "field 'eventTime'", TextView.class);

        //find descriptionScrollView
        target.descriptionScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'descriptionScrollView'", ScrollView.class);

        //find mEventDescription
        target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_description, "field 'mEventDescription'", TextView.class);

        //find eventDescriptionHtml
        target.eventDescriptionHtml = Utils.findRequiredViewAsType(source, R.id.event_description_html, "field 'eventDescriptionHtml'", WebView.class);

        //find mEventNativeContainer
        target.mEventNativeContainer = Utils.findRequiredViewAsType(source, R.id.event_native_container, "field 'mEventNativeContainer'", ViewGroup.class);

        //find eventState
        target.eventState = Utils.findRequiredViewAsType(source, R.id.event_state, "field 'eventState'", TextView.class);

        //find buttonsContainer
        target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", ViewGroup.class);

        //find pushContainer
        target.pushContainer = Utils.findRequiredView(source, R.id.push_parent_container, "field 'pushContainer'");

        //find pushTextView
        target.pushTextView = Utils.findRequiredViewAsType(source, R.id.push_tag_name, "field 'pushTextView'", TextView.class);

        //find pushToggle
        target.pushToggle = Utils.findRequiredViewAsType(source, R.id.push_tag_toggle, "field 'pushToggle'", SwitchCompat.class);

        //Find Venue
        target.mEventSubVenue = Utils.findRequiredViewAsType(source, R.id.event_sub_venue, "field 'mEventSubVenue'", TextView.class);
    }

    @Override
    public void unbind() {

        EventDetailActivity source = target;
        // Target is cleared below, so a second call reaches this throw.
        if(source == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the binding as spent before the activity's fields are
        // released.
        target = null;

        // Nulling the fields drops the view references, so any use of them after unbind sees null.
        source.eventImageView = null;
        source.eventShareButton = null;
        source.mEventTitle = null;
        source.eventDay = null;
        source.eventMonth = null;
        source.eventTime = null;
        source.descriptionScrollView = null;
        source.mEventDescription = null;
        source.eventDescriptionHtml = null;
        source.mEventNativeContainer = null;
        source.eventState = null;
        source.buttonsContainer = null;
        source.pushContainer = null;
        source.pushTextView = null;
        source.pushToggle = null;
        source.mEventSubVenue = null;

    }
}
