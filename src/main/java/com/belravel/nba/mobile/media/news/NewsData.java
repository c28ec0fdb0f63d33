package com.belravel.nba.mobile.media.news;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A news story or blog post, read from the article feed's root node:
 * <pre>
 * &lt;Article&gt;&lt;Id/&gt;&lt;Headline/&gt;&lt;Subtitle/&gt;&lt;Author/&gt;&lt;AuthorImageUrl/&gt;&lt;Timestamp&gt;2020-02-08T14:00:00Z&lt;/Timestamp&gt;
 *   &lt;ReadTime/&gt;&lt;Story/&gt;&lt;StoryHtml/&gt;&lt;BaseUrl/&gt;&lt;StoryUrl/&gt;&lt;ImageUrl/&gt;&lt;Disclaimer/&gt;&lt;Social&gt;..&lt;/Social&gt;&lt;/Article&gt;
 * </pre>
 * The date and time come from the timestamp ("Feb 8, 2020", "2:00 PM"); date_formatted is the long
 * form the blog title shows ("Saturday, February 8"). An unreadable timestamp leaves them as the
 * feed's Date and Time texts.
 */
public class NewsData implements Serializable, ShareData {

    public String id;
    public String headline;
    public String subtitles;
    public String author;
    public String authorImageUrl;
    public String date;
    public String time;
    public String date_formatted;
    public String readTime;
    public String story;
    public String storyHtml;
    public String baseUrl;
    public String storyUrl;
    public String imageUrl;
    public String disclaimer;
    public SocialShareData social;

    public NewsData(Node node) {
        id = node.getTextForChild("Id");
        headline = node.getTextForChild("Headline");
        subtitles = node.getTextForChild("Subtitle");
        author = node.getTextForChild("Author");
        authorImageUrl = node.getTextForChild("AuthorImageUrl");
        readTime = node.getTextForChild("ReadTime");
        story = node.getTextForChild("Story");
        storyHtml = node.getTextForChild("StoryHtml");
        baseUrl = node.getTextForChild("BaseUrl");
        storyUrl = node.getTextForChild("StoryUrl");
        imageUrl = node.getTextForChild("ImageUrl");
        disclaimer = node.getTextForChild("Disclaimer");
        social = new SocialShareData(node.getChildWithName("Social"));
        date = node.getTextForChild("Date");
        time = node.getTextForChild("Time");
        date_formatted = date;
        try {
            Date when = DateFormatter.parseIso8601(node.getTextForChild("Timestamp"));
            date = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(when);
            time = new SimpleDateFormat("h:mm a", Locale.US).format(when);
            date_formatted = new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(when);
        } catch (Exception e) {
            // the feed's own texts stay
        }
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
