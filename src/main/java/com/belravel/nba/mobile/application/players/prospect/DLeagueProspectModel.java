/*
 * Downloads the prospect list as JSON over HTTP and parses it into DLeagueProspect objects,
 * exposed as an RxJava Observable. The network work runs only when something subscribes, on
 * whatever scheduler the subscriber picks.
 */
package com.belravel.nba.mobile.application.players.prospect;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belravel.common.android.network.OkConnectionFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class DLeagueProspectModel {
    public DLeagueProspectModel() {
    }

    public Observable<List<DLeagueProspect>> getObservable(final String url) {
        // fromCallable defers getProspects until subscription and emits the whole list as one
        // item.
        return Observable.fromCallable(new Callable<List<DLeagueProspect>>(){
            @Override
            public List<DLeagueProspect> call() throws Exception {
                return Arrays.asList(getProspects(url));
            }
        });
    }

    /**
     * Makes a blocking call with the shared cached OkHttp client. An IOException is logged and
     * gives an empty array, so the Observable emits an empty list instead of an error.
     */
    private DLeagueProspect[] getProspects(String url) {
        final OkHttpClient client = OkConnectionFactory.getCachedClient();

        Request request = new Request.Builder().url(url).build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // UPPER_CAMEL_CASE maps a JSON key such as "FirstName" to a Java field named firstName.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        Gson gson = gsonBuilder.create();

        try {
            Response response =
                    client
                            .newCall(request)
                            .execute();

            try {
                return gson.fromJson(response.body().charStream(), DLeagueProspect[].class);
            } finally {
                // Closing in finally frees the connection even if parsing throws.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new DLeagueProspect[0];
        }
    }
}
