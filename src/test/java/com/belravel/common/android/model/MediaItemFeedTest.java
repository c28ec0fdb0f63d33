package com.belravel.common.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaItemFeedTest {

    private static final String FEED =
            "<Media>"
            + "<Section Title=\"Latest\">"
            + "<Item><Id>older</Id><Type>video</Type><VideoType>YOUTUBE</VideoType><VideoId>abc</VideoId>"
            + "<Title>Highlights</Title><Timestamp>2020-02-08T14:00:00Z</Timestamp>"
            + "<Tags><Tag>team-1</Tag><Tag>player-7</Tag></Tags>"
            + "<Social><Text>Watch this</Text><URL>http://127.0.0.1/v/older</URL></Social>"
            + "<CardData><ClickthroughURL>yc://FEATURE/GALLERY?id=3</ClickthroughURL></CardData>"
            + "<Alert><Label>LIVE</Label><BackgroundColor>#FF0000</BackgroundColor></Alert></Item>"
            + "</Section>"
            + "<Section Title=\"More\">"
            + "<Item><Id>newer</Id><Type>NEWS</Type><Subtype>WEBSITE</Subtype><URL>http://127.0.0.1/story</URL>"
            + "<Timestamp>2020-02-09T09:30:00.250-05:00</Timestamp></Item>"
            + "<Item><Id>undated</Id><Type>PODCAST</Type><Date>Last week</Date></Item>"
            + "</Section>"
            + "</Media>";

    @Test
    public void mediaFeedGivesItsSectionsItemsAsTheScreensReadThem() throws Exception {
        Media media = new Media(NodeFactory.nodeFromString(FEED));

        List<MediaItem> items = new ArrayList<>();
        for (MediaSection section : media.mediaSections)
            items.addAll(section.getItems());
        assertEquals(2, media.mediaSections.size());
        assertEquals(3, items.size());

        MediaItem video = items.get(0);
        assertEquals(MediaItem.Type.VIDEO, video.type);
        assertEquals(MediaItem.VideoType.YOUTUBE, video.video_type);
        assertEquals(MediaItem.Subtype.NONE, video.subtype);
        assertEquals("abc", video.video_id);
        assertTrue(video.tagList.contains("player-7"));
        assertTrue(video.social.isShareable);
        assertEquals("http://127.0.0.1/v/older", video.getSocial().url);
        assertEquals("yc://FEATURE/GALLERY?id=3", video.cardData.getClickthroughURL());
        assertTrue(video.alertData.isPresent);
        assertEquals(1581170400000L, video.getDateObject().getTime());

        MediaItem story = items.get(1);
        assertEquals(MediaItem.Subtype.WEBSITE, story.subtype);
        assertFalse(story.social.isShareable);
        assertEquals("", story.cardData.clickthroughURL);
        assertFalse(story.alertData.isPresent);

        // An unknown type reads as NEWS; without a timestamp the date is the feed's text.
        MediaItem undated = items.get(2);
        assertEquals(MediaItem.Type.NEWS, undated.type);
        assertEquals("Last week", undated.date_string);
        assertEquals("", undated.time_formatted);
        try {
            undated.getDateObject();
            fail("no timestamp");
        } catch (ParseException expected) {
        }

        // Sorted newest first, the undated item last.
        Collections.sort(items);
        assertEquals("newer", items.get(0).id);
        assertEquals("older", items.get(1).id);
        assertEquals("undated", items.get(2).id);
    }
}
