/*
 * Builds one onboarding page from a Page passed as a parcelable argument and routes its
 * interactions to the hosting activity, which must implement OnboardingPageInteractionListener.
 * onAttach captures the host and onCreate reads the page and reports its launch actions.
 * onCreateView then adds a padded vertical column of title, optional description and buttons into
 * the inflated binding root.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.onboarding.modern.Page;
import com.belravel.nba.mobile.onboarding.modern.listener.OnboardingPageInteractionListener;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingPageBinding;

/**
 * The standard onboarding page (a page with no or an unknown pageType): its title, its description
 * and a button per page button; a page without buttons gets one that goes to its next page.
 */
public class OnboardingPageFragment extends Fragment {

    /**
     * Bundle key for the page; newInstance stores the page under it and onCreate reads it back.
     */
    private static final String ARG_PAGE = "onboarding page fragment onboarding page argument";

    private Page page;
    private OnboardingPageInteractionListener listener;

    public static OnboardingPageFragment newInstance(Page page) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PAGE, page);
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive page events, since every button calls the
        // listener.
        if (!(context instanceof OnboardingPageInteractionListener)) {
            throw new IllegalStateException("Parent Activity must implement OnboardingPageInteractionListener");
        }
        listener = (OnboardingPageInteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getParcelable(ARG_PAGE);
        // onAttach runs before onCreate, so listener is already set here. The page's actions go to
        // the host with its next page id as soon as the fragment is created, before any view
        // exists.
        if (page.actions != null) listener.onLaunchActions(page.nextPageId, page.actions);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentOnboardingPageBinding binding = FragmentOnboardingPageBinding.inflate(inflater, container, false);
        ViewGroup root = (ViewGroup) binding.getRoot();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // This is 24 dp of padding, which at density 3 is 72 px; the description gets half of it
        // above and below.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(page.title);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        column.addView(title);

        // A page without a description shows only the title and buttons.
        if (page.descriptionHtml != null) {
            TextView description = new TextView(getContext());
            description.setText(Html.fromHtml(page.descriptionHtml));
            description.setGravity(Gravity.CENTER);
            description.setPadding(0, padding / 2, 0, padding / 2);
            column.addView(description);
        }

        if (page.buttons != null && !page.buttons.isEmpty()) {
            for (final Page.Button pageButton : page.buttons) {
                Button button = new Button(getContext());
                button.setText(pageButton.text);
                // Each button reports its own target page and actions, captured on each pass of
                // the loop.
                button.setOnClickListener(v -> listener.onButtonClick(pageButton.targetPageId, pageButton.actions));
                column.addView(button);
            }
        } else {
            Button next = new Button(getContext());
            next.setText(android.R.string.ok);
            // The fallback button takes the skip path to the page's next page id.
            next.setOnClickListener(v -> listener.onSkipClick(page.nextPageId));
            column.addView(next);
        }
        root.addView(column);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment leaves its activity.
        listener = null;
    }
}
