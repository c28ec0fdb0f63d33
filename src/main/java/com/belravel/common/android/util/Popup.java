/*
 * Builds and shows alert dialogs for an activity: each public method puts its title, message and
 * buttons into a Builder callback, and show runs that callback on the activity's UI thread. Every
 * button variant goes through buttons, which puts up to three labels into the positive, negative
 * and neutral slots and wraps each Runnable with run. sharePopup instead shows a four-item list
 * whose tapped index picks one of the Shareable's share calls. No state is kept between calls;
 * each dialog is built fresh.
 */
package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belravel.common.android.social.twitter.Shareable;

/**
 * Alert dialogs over an activity. Every method may be called from any thread: the dialog is
 * built on the activity's UI thread, and nothing is shown once the activity is finishing.
 * A button's Runnable (may be null) runs on the UI thread after the dialog is dismissed.
 */
public class Popup {

    /**
     * Passes a null listener, so OK only dismisses the dialog.
     */
    public static void popup(Activity activity, String title, String message) {
        popup(activity, null, title, message);
    }

    /** One "OK" button that calls the listener. */
    public static void popup(final Activity activity, final DialogInterface.OnClickListener listener, final String title, final String message) {
        // The Builder runs later on the UI thread, so the parameters it reads are captured as
        // finals.
        show(activity, new Builder() {
            public void build(AlertDialog.Builder b) {
                b.setTitle(title).setMessage(message).setPositiveButton("OK", listener);
            }
        });
    }

    /** One "OK" button; the activity finishes when it is pressed. */
    public static void popupAndPop(final Activity activity, final String title, final String message) {
        show(activity, new Builder() {
            public void build(AlertDialog.Builder b) {
                // With setCancelable(false), back cannot dismiss the dialog, so OK, which finishes
                // the activity, is the only way out.
                b.setTitle(title).setMessage(message).setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
            }
        });
    }

    /**
     * Fixed title and message with a plain OK button that does nothing more.
     */
    public static void serverError(Activity activity) {
        popup(activity, "Server Error", "There was a problem contacting the server. Please try again later.");
    }

    public static void actionPopup(Activity activity, String title, String message, Runnable action, String actionLabel) {
        // Cancelable, with only a positive button; the other two labels are null, so those buttons
        // are left out.
        buttons(activity, title, message, true, action, actionLabel, null, null, null, null);
    }

    public static void actionPopup(Activity activity, String title, String message, Runnable action, String actionLabel,
                                   Runnable other, String otherLabel) {
        // action goes on the positive button and other on the negative one.
        buttons(activity, title, message, true, action, actionLabel, other, otherLabel, null, null);
    }

    /** As actionPopup without the handler: the dialog is built on the activity's UI thread in any case. */
    public static void actionPopup(Activity activity, android.os.Handler handler, String title, String message, Runnable action, String actionLabel) {
        actionPopup(activity, title, message, action, actionLabel);
    }

    public static void actionPopup(Activity activity, android.os.Handler handler, String title, String message, Runnable action, String actionLabel,
                                   Runnable other, String otherLabel) {
        actionPopup(activity, title, message, action, actionLabel, other, otherLabel);
    }

    /** Up to three buttons (a null label leaves its button out). */
    public static void actionPopup(Activity activity, String title, String message, Runnable first, String firstLabel,
                                   Runnable second, String secondLabel, Runnable third, String thirdLabel) {
        buttons(activity, title, message, true, first, firstLabel, second, secondLabel, third, thirdLabel);
    }

    /**
     * cancelable is passed on as given, so true makes this behave like the two-button actionPopup.
     */
    public static void actionPopupNoCancel(Activity activity, String title, String message, Runnable action, String actionLabel,
                                           Runnable other, String otherLabel, boolean cancelable) {
        buttons(activity, title, message, cancelable, action, actionLabel, other, otherLabel, null, null);
    }

    /** Up to three buttons (a null label leaves its button out); back does not dismiss it. */
    public static void forcedPopup(Activity activity, String title, String message, Runnable first, String firstLabel,
                                   Runnable second, String secondLabel, Runnable third, String thirdLabel) {
        buttons(activity, title, message, false, first, firstLabel, second, secondLabel, third, thirdLabel);
    }

    /** The ways to share: Facebook, email, text message and the system's share sheet. */
    public static void sharePopup(Activity activity, final Shareable shareable) {
        // The order here must match the switch below: index 0 is Facebook, 1 email, 2 text
        // message.
        final String[] choices = {"Facebook", "Email", "Text Message", "More..."};
        show(activity, new Builder() {
            public void build(AlertDialog.Builder b) {
                b.setTitle("Share").setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index; anything past 2, which here is only
                        // "More...", goes to systemShare.
                        switch (which) {
                            case 0: shareable.shareOnFacebook(); break;
                            case 1: shareable.shareInEmail(); break;
                            case 2: shareable.shareInTextMessage(); break;
                            default: shareable.systemShare(); break;
                        }
                    }
                });
            }
        });
    }

    /**
     * A non-null label with a null Runnable still adds a button, which then only closes the
     * dialog.
     */
    private static void buttons(Activity activity, final String title, final String message, final boolean cancelable,
                                final Runnable first, final String firstLabel, final Runnable second, final String secondLabel,
                                final Runnable third, final String thirdLabel) {
        show(activity, new Builder() {
            public void build(AlertDialog.Builder b) {
                b.setTitle(title).setMessage(message).setCancelable(cancelable);
                // Each slot holds one button, so first, second and third go to the positive,
                // negative and neutral slots.
                if (firstLabel != null) b.setPositiveButton(firstLabel, run(first));
                if (secondLabel != null) b.setNegativeButton(secondLabel, run(second));
                if (thirdLabel != null) b.setNeutralButton(thirdLabel, run(third));
            }
        });
    }

    /**
     * The null check happens at click time, so callers may pass null actions.
     */
    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) action.run();
            }
        };
    }

    /**
     * Fills in a fresh AlertDialog.Builder; show calls it once on the UI thread, just before
     * showing the dialog.
     */
    interface Builder {
        void build(AlertDialog.Builder builder);
    }

    /**
     * Every popup in this class goes through here.
     */
    static void show(final Activity activity, final Builder builder) {
        // A null activity shows nothing and raises no error.
        if (activity == null)
            return;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so background threads can call this.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked inside the UI task, because the activity may start finishing between the
                // post and the run.
                if (activity.isFinishing())
                    return;
                // The builder takes the activity itself, as a dialog window needs an activity
                // context.
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                builder.build(b);
                b.show();
            }
        });
    }
}
