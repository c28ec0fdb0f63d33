/*
 * Shows a Slide's items as a three-column selectable grid, preselected from the value already
 * stored in the user's profile segment, and uploads the new selection to that same segment.
 * onCreateView subscribes to the segment on an io thread and builds the adapter on the main thread
 * when the data arrives. Until then the adapter is null and Continue does nothing. The
 * subscription is cancelled in onDestroyView. A successful upload advances the page, while a
 * failure shows a Toast and keeps the user here, and nothing is saved to local favorites.
 */
package com.belravel.nba.mobile.personalization;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.onboarding.EmbeddedFragmentColorChangeListener;
import com.belravel.nba.mobile.personalization.adapter.SSOPersonalizationRecyclerViewAdapter;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SSOPersonalizationFragment extends YinzSupportFragment {

    private Slide slide;
    private List<Item> selectedItems = new ArrayList<>();
    private ImageView previousSelected = null;
    private static final String SLIDE_ARG = "sso personalization fragment slide";
    private EmbeddedFragmentColorChangeListener embeddedFragmentColorChangeListener;
    LayoutSsoPersonalizationSelectionBinding binding;
    private SSOPersonalizationRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Kept so that onDestroyView can cancel a profile fetch that is still running.
     */
    private Subscription profileSubscription;

    private Context context;
    private EmbeddableFragmentListener embeddableFragmentListener;

    public static SSOPersonalizationFragment newInstance(Slide slide){

        Bundle bundle = new Bundle();
        bundle.putParcelable(SLIDE_ARG, slide);

        SSOPersonalizationFragment ssoPersonalizationFragment = new SSOPersonalizationFragment();
        ssoPersonalizationFragment.setArguments(bundle);

        return ssoPersonalizationFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof EmbeddedFragmentColorChangeListener){
            this.embeddedFragmentColorChangeListener = (EmbeddedFragmentColorChangeListener) context;
        }

        if (context instanceof EmbeddableFragmentListener) {
            this.embeddableFragmentListener = (EmbeddableFragmentListener) context;
        }

        this.context = context;



    }

    public void onAttach(Fragment parentFragment) {


        if(parentFragment instanceof EmbeddableFragmentListener){
            this.embeddableFragmentListener = (EmbeddableFragmentListener) parentFragment;
        }


    }






    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if(getArguments() != null){
            slide = getArguments().getParcelable(SLIDE_ARG);
        }

        onAttach(getParentFragment());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutSsoPersonalizationSelectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_sso_personalization_selection, container, false);
        binding.setSlide(slide);
        if(slide != null) {

            binding.selectionRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
            binding.selectionRecyclerView.setHasFixedSize(true);
            if(slide != null) {
                // Fetches the segment named by the Slide on the io scheduler and delivers the
                // result on the main thread, where the adapter and the RecyclerView are touched.
                profileSubscription = BelravelAccountManager.getProfileSegmentObservable(slide.getSegment()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProfileData>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(ProfileData profileData) {
                        ArrayList<String> profileArray = new ArrayList<>();
                        // A missing key leaves the list empty. A stored value "12,7" becomes
                        // ["12","7"], and an empty stored value becomes [""].
                        if (profileData.get(slide.getUserProfileKey()) != null) {
                            profileArray = new ArrayList<>(Arrays.asList(profileData.get(slide.getUserProfileKey()).value.split(",")));
                        }

                        recyclerViewAdapter = new SSOPersonalizationRecyclerViewAdapter(slide, profileArray);
                        // Each emission replaces the adapter, so any selection held by the
                        // previous adapter is dropped.
                        binding.selectionRecyclerView.setAdapter(recyclerViewAdapter);
                    }
                });
            }
        }

        binding.selectionSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(embeddableFragmentListener != null){
                    embeddableFragmentListener.embeddedSendToNextPage();
                }
            }
        });

        binding.selectionContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(recyclerViewAdapter != null){
                    // Unlike Continue on the other personalization page, this one only uploads and
                    // does not save favorites locally.
                    validateAndUpload(recyclerViewAdapter.getSelectedItems());

                }

            }
        });

        if(embeddedFragmentColorChangeListener != null){
            embeddedFragmentColorChangeListener.changeColorTo(getResources().getColor(android.R.color.white),getResources().getColor(android.R.color.black));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops a late onNext from setting an adapter on
        // a view that has been destroyed.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
            profileSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.embeddableFragmentListener = null;
        this.context = null;
    }

    private void validateAndUpload(List<Item> selectedItems) {
        if(selectedItems == null){
            Toast.makeText(context, "Please Make Sure You Have Made a Valid Selection", Toast.LENGTH_SHORT).show();
        } else{
            // Both the user profile key and the segment must be non-empty. Otherwise nothing is
            // sent and the page stays.
            if(slide != null && !TextUtils.isEmpty(slide.getUserProfileKey()) && !TextUtils.isEmpty(slide.getSegment())) {
                List<String> ids = new ArrayList<>();
                for(Item item : selectedItems){
                    ids.add(item.getId());
                }
                KeyValuePair<String> selected = new KeyValuePair<>(slide.getUserProfileKey(), listToCsv(ids, ','));
                List<KeyValuePair> selectedList = new ArrayList<>();
                selectedList.add(selected);
                // Writes to the Slide's own segment, which is the same segment that was read for
                // preselection.
                BelravelAccountManager.updateDeviceProfileSegment(slide.getSegment(), selectedList, new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType requestType, Object result) {
                        if (embeddableFragmentListener != null) {
                            embeddableFragmentListener.embeddedSendToNextPage();
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType requestType, int retryNum, SSOErrorResponse error) {
                        if (context != null) {
                            Toast.makeText(context, "Error Sending to Server", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a separator-joined string with no trailing separator. For example, ["12","7"] with
     * ',' gives "12,7", and an empty list gives "". Elements that contain the separator are not
     * escaped.
     */
    String listToCsv(List<String> strings, char separator) {
        StringBuilder stringBuilder = new StringBuilder();

        // All but the last element with a separator
        for (int i = 0; i < strings.size() - 1; i++) {
            stringBuilder.append(strings.get(i)).append(separator);
        }

        // Last element without separator
        if (strings.size() > 0) {
            stringBuilder.append(strings.get(strings.size() - 1));
        }

        return stringBuilder.toString();
    }


}
