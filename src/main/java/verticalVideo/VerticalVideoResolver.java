package verticalVideo;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * Opens VERTICAL_VIDEO links in the vertical video screen the app chose (its league's
 * implementation), with the link's parameters as the screen's extras (the video in "url").
 */
public class VerticalVideoResolver extends AbstractYcUrlResolver {

    private final Class activityClass;

    public VerticalVideoResolver(Class activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public String[] getFeatures() {
        return new String[] {"VERTICAL_VIDEO"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        Intent intent = new Intent(context, activityClass);
        addDefaultIntentExtras(intent, ycUrl);
        return intent;
    }
}
