package com.belravel.nba.mobile.http;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.xfl.league.R;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The box score of the game going on now: the home feed names the current game, and its box score
 * comes from the box score path followed by that id. Fails (onError) when a request fails or the
 * home feed names no current game. Nothing runs until it is subscribed.
 */
public class CurrentGameRequest {

    private final String baseUrl;
    private final String homePath;
    private final String boxScorePath;

    public CurrentGameRequest(Context context) {
        baseUrl = context.getString(R.string.base_url);
        homePath = context.getString(R.string.LOADING_PATH_HOME);
        boxScorePath = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
    }

    public Observable<BoxScoreData> call() {
        return Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {
                String gameId = new HomeData(get(baseUrl + homePath)).currentGameId;
                if (gameId == null || gameId.length() == 0) {
                    throw new IllegalStateException("No current game");
                }
                return new BoxScoreData(get(baseUrl + boxScorePath + gameId));
            }
        });
    }

    private static Node get(String url) {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        if (!connection.successfulResponse()) {
            throw new IllegalStateException("Request failed (" + connection.code + "): " + url);
        }
        return NodeFactory.nodeFromBytes(connection.data);
    }
}
