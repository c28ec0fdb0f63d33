package com.belravel.nba.mobile.player;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A player feed per id, served by path (/api/Stats/Player/{id}), as the player pages load them. */
final class PlayerFeeds extends Dispatcher {

    static String feed(String id, String name) {
        return "<Player><Id>" + id + "</Id><PlayerCard><Name>" + name + "</Name><Number>" + id + "</Number>"
                + "<HtmlBio>&lt;p&gt;Bio of " + name + "&lt;/p&gt;</HtmlBio></PlayerCard>"
                + "<PlayerCardStats/>"
                + "<PlayerCardStats0 Title=\"Accuracy\"><Stat Title=\"Goals\" Value=\"62%\" ValueNum=\"62\" MaxNum=\"100\" GraphType=\"PercentCircle\"/></PlayerCardStats0>"
                + "<PlayerCardStats1 Title=\"Season\"><Stat Title=\"Kicks\" Value=\"20\" ValueNum=\"20\" GraphType=\"Bar\"/>"
                + "<Stat Title=\"Marks\" Value=\"10\" ValueNum=\"10\" GraphType=\"Bar\"/></PlayerCardStats1>"
                + "<RecentGameStats><StatsSection Heading=\"Last games of " + name + "\"><Row><Stat Value=\"RND\"/><Stat Value=\"K\"/></Row>"
                + "<Game><Row><Stat Value=\"R1\"/><Stat Value=\"20\"/></Row></Game></StatsSection></RecentGameStats>"
                + "<StatsSections/><RecentMedia/></Player>";
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().split("\\?")[0];
        if (path.equals("/api/Stats/Player/7")) return new MockResponse().setBody(feed("7", "Ann Alpha"));
        if (path.equals("/api/Stats/Player/9")) return new MockResponse().setBody(feed("9", "Bea Beta"));
        return new MockResponse().setResponseCode(404);
    }
}
