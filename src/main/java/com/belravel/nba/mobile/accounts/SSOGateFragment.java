/*
 * Decides where a link leads by asking the server about a gate, while showing nothing to the user.
 * onViewCreated subscribes to the account manager's gate observable, with the work on the IO
 * scheduler and the result on the main thread. Both the answer and an error lead to pass(), which
 * picks the URL, pops the back stack and hands the URL to the URL resolver. The subscription lives
 * in a field so onDestroyView can cancel a pending answer.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A gate in front of a link: asks the sign-on server whether the user may pass gate gateId, then
 * opens allowUrl or denyUrl and takes itself off the screen. When the server can't answer,
 * allowOnFailure decides.
 */
public class SSOGateFragment extends Fragment {

    private static final String ARG_GATE_ID = "gateId";
    private static final String ARG_ALLOW_URL = "allowUrl";
    private static final String ARG_DENY_URL = "denyUrl";
    private static final String ARG_ALLOW_ON_FAILURE = "allowOnFailure";

    private Subscription subscription;

    public static SSOGateFragment newInstance(String gateId, String allowUrl, String denyUrl, boolean allowOnFailure) {
        Bundle args = new Bundle();
        args.putString(ARG_GATE_ID, gateId);
        args.putString(ARG_ALLOW_URL, allowUrl);
        args.putString(ARG_DENY_URL, denyUrl);
        args.putBoolean(ARG_ALLOW_ON_FAILURE, allowOnFailure);
        SSOGateFragment fragment = new SSOGateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame, so the gate has no visible content.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        subscription = BelravelAccountManager.getGateObservable(args.getString(ARG_GATE_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allowed -> pass(allowed), error -> {
                    // The error is only logged at verbose level, and the allowOnFailure argument
                    // then decides the outcome.
                    DLog.v("SSO", "Gate not answered: " + error.getMessage());
                    pass(args.getBoolean(ARG_ALLOW_ON_FAILURE));
                });
    }

    private void pass(boolean allowed) {
        // Skips the work once the fragment has no host, because getFragmentManager() and
        // requireActivity() need one.
        if (!isAdded()) return;
        // For example, allowed == false reads denyUrl.
        String url = getArguments().getString(allowed ? ARG_ALLOW_URL : ARG_DENY_URL);
        // popBackStack is asynchronous, so the activity is still reachable for resolveUrl on the
        // next lines.
        getFragmentManager().popBackStack();
        // With a missing or empty URL the gate only removes itself.
        if (!TextUtils.isEmpty(url)) {
            YCUrlResolver.get().resolveUrl(url, requireActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated assigned the subscription.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }
}
