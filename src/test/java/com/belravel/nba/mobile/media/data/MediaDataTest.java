package com.belravel.nba.mobile.media.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaDataTest {

    private static final String FEED = "<Media LargeImages=\"true\" TopCropImages=\"false\">"
            + "<Buttons><Button><Title>All</Title></Button><Button><Title>Video</Title></Button></Buttons>"
            + "<Group Title=\"Today\">"
            + "<Item><Id>v1</Id><Type>VIDEO</Type><Title>Highlights</Title><ThumbUrl>http://127.0.0.1/v1.png</ThumbUrl></Item>"
            + "<Item><Id>n1</Id><Type>NEWS</Type><Title>Preview</Title></Item>"
            + "</Group>"
            + "<Group Title=\"Yesterday\">"
            + "<Item><Id>a1</Id><Type>AUDIO</Type><Title>Podcast</Title></Item>"
            + "</Group>"
            + "</Media>";

    @Test
    public void groupsItemsAndKindsAreReadAsTheMediaScreenReadsThem() {
        MediaData data = new MediaData(NodeFactory.nodeFromString(FEED));

        assertEquals(2, data.size());
        assertTrue(data.hasLargeImages);
        assertFalse(data.topCropImages);
        assertEquals(2, data.buttons.size());

        // as MediaActivity and HomeActivity walk it
        List<String> titles = new ArrayList<>();
        for (MediaGroup group : data) {
            for (MediaItem item : group) titles.add(group.title + "/" + item.title);
        }
        assertEquals("[Today/Highlights, Today/Preview, Yesterday/Podcast]", titles.toString());
        assertEquals("http://127.0.0.1/v1.png", data.get(0).get(0).thumbUrl);

        MediaGroup today = data.get(0);
        assertTrue(today.hasVideo && today.hasNews);
        assertFalse(today.hasAudio || today.hasPhotos || today.hasBlogs);
        assertTrue(data.get(1).hasAudio);
        assertFalse(data.get(1).hasVideo);
    }
}
