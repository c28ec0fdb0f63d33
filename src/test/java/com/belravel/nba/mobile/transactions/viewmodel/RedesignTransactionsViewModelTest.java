package com.belravel.nba.mobile.transactions.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;

import com.belravel.nba.mobile.transactions.data.TransactionData;
import com.belravel.xfl.league.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class RedesignTransactionsViewModelTest {

    /** The app, with base_url pointing at the test's server (the app reads it from its resources). */
    static class AppOn extends Application {
        private final Resources resources;

        AppOn(Application app, String baseUrl) {
            attachBaseContext(app);
            Resources base = app.getResources();
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.base_url ? baseUrl : super.getString(id);
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    private static TransactionData await(RedesignTransactionsViewModel model, int loads) throws InterruptedException {
        for (int i = 0; i < 200 && (model.getSpinnerAction().getValue() == null || model.getSpinnerAction().getValue()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getTransactionsData().getValue();
    }

    @Test
    public void aSeasonsTransactionsComeByMonthAndAFailureGivesNone() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<Transactions><Filters><Filter Current=\"2024\"><FilterItems>"
                    + "<Items Id=\"2024\" Name=\"2024\"/><Items Id=\"2023\" Name=\"2023\"/></FilterItems></Filter></Filters>"
                    + "<Month Label=\"March\"><Day Date=\"Mar 2\">Signed QB Sam Jones</Day><Day Date=\"Mar 9\">Waived K Al Kerr</Day></Month>"
                    + "<Month Label=\"April\"><Day Date=\"Apr 1\">Traded for WR Jo Samson</Day></Month></Transactions>"));
            server.enqueue(new MockResponse().setResponseCode(500));
            server.start();
            RedesignTransactionsViewModel model = new TransactionsViewModelFactory(new AppOn(RuntimeEnvironment.getApplication(), server.url("/").toString()))
                    .create(RedesignTransactionsViewModel.class);

            model.fetchLatestTransactionsData();
            TransactionData data = await(model, 1);

            assertEquals(2, data.months.size());
            assertEquals("March", data.months.get(0).label);
            assertEquals("Waived K Al Kerr", data.months.get(0).days.get(1).transaction);
            assertEquals("2024", data.yearFilter.currentSelectionId);
            assertEquals("/transactions", server.takeRequest().getRequestUrl().encodedPath());

            model.fetchSeasonTransactionsData("2023");
            assertNull(await(model, 2));
            RecordedRequest season = server.takeRequest();
            assertEquals("2023", season.getRequestUrl().queryParameter("year"));
            assertFalse(model.getSpinnerAction().getValue());
        }
    }
}
