package com.belravel.nba.mobile.personalization;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.xfl.league.R;

/**
 * Hosts personalization pages in a child container and acts as their listener. Each page's next or
 * back steps through the slide chain here. Control passes to this fragment's own host only when
 * the chain ends.
 */
public class PersonalizationWrapperFragment extends Fragment implements EmbeddableFragmentListener{
    private static final String PERSONALIZATION_ID = "Personalization Wrapper Fragment Personalization ID";
    private static final String SLIDE_ID = "Personalization Wrapper Fragment Slide ID";
    private String personalizationId;
    private String slideId;
    private Personalization onboardingPersonalization;


    private EmbeddableFragmentListener embeddableFragmentListener;
    private Activity activity;
    private Slide currentSlide;

    public static PersonalizationWrapperFragment newInstance(String personalizationID, String slideId){

        Bundle bundle = new Bundle();
        bundle.putString(PERSONALIZATION_ID, personalizationID);
        bundle.putString(SLIDE_ID, slideId);

        PersonalizationWrapperFragment personalizationWrapperFragment = new PersonalizationWrapperFragment();
        personalizationWrapperFragment.setArguments(bundle);

        return personalizationWrapperFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof EmbeddableFragmentListener){
            this.embeddableFragmentListener = (EmbeddableFragmentListener) context;

        }
        // Kept for building the error dialog in onCreate.
        if(context instanceof Activity){
            this.activity = (Activity) context;

        }

    }



    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();



    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late dialog click or child callback cannot advance a detached host.
        this.embeddableFragmentListener  = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personalization_wrapper,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            if(getArguments().containsKey(PERSONALIZATION_ID)){
                personalizationId = getArguments().getString(PERSONALIZATION_ID, null);

            }
            if(getArguments().containsKey(SLIDE_ID)){
                slideId = getArguments().getString(SLIDE_ID);
            }
        }
        // Keeps the personalization with id "Onboarding", the last one if several match. If none
        // matches, getNextPersonalizeSlide hands control straight to the host.
        if(BelravelAccountManager.getPersonalizations() != null) {
            for(Personalization personalization: BelravelAccountManager.getPersonalizations()) {
                if (personalization.getId().equals("Onboarding")) {
                    onboardingPersonalization = personalization;
                }
            }
        }

        boolean slideCheck = false;
        // Both ids must be non-empty and personalizations loaded, or the error dialog is shown.
        if(!TextUtils.isEmpty(personalizationId) && !TextUtils.isEmpty(slideId) && BelravelAccountManager.getPersonalizations() != null){

            for (Personalization personalization : BelravelAccountManager.getPersonalizations()){
                if(personalization.getId().equals(personalizationId) && personalization.getSlides() != null){
                    for(Slide slide : personalization.getSlides()){
                        if(!slide.getName().equals(slideId)) continue;
                        // The first page, the slide asked for, is not added to the back stack, so
                        // popping from later pages stops at it.
                        getChildFragmentManager().beginTransaction().replace(R.id.personalization_wrapper_container, PersonalizationFragment.newInstance(slide)).commit();

                        slideCheck = true;



                    }
                }
            }
        }

        // If no page was added, OK still passes control to the host so onboarding does not stall.
        if(!slideCheck){
            new AlertDialog.Builder(activity)
                    .setTitle("Error")
                    .setMessage("Content not found, please try again later")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(embeddableFragmentListener != null ){
                                embeddableFragmentListener.embeddedSendToNextPage();

                            }
                            dialog.dismiss();
                        }
                    })
                    .show();

        }


    }

    /**
     * The first call starts from the slide named by slideId in the Onboarding personalization and
     * moves to its successor. Successors are looked up in the first personalization in the list. A
     * null name or unknown successor ends the chain and passes control to the host.
     */
    public void getNextPersonalizeSlide(){

        if(currentSlide == null) {
            // currentSlide stays null here, and the null check below sends the host on.
            if(onboardingPersonalization == null){
                currentSlide = null;
            } else{
                currentSlide = onboardingPersonalization.getSlideByName(slideId);
                if (currentSlide.getNextSlide() != null && BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide()) != null) {
                    currentSlide = BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide());
                } else {
                    if (embeddableFragmentListener != null) {
                        embeddableFragmentListener.embeddedSendToNextPage();
                    }
                    return;
                }


            }
        }else{
            if (currentSlide.getNextSlide() != null && BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide()) != null) {
                currentSlide = BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide());
            } else {
                if (embeddableFragmentListener != null) {
                    embeddableFragmentListener.embeddedSendToNextPage();
                }
                return;
            }
        }


        if(currentSlide == null){
            if(embeddableFragmentListener != null ){
                embeddableFragmentListener.embeddedSendToNextPage();

            }
        } else{
            // Added to the back stack so embeddedReturnToPreviousPage can pop back to the previous
            // page.
            getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.personalization_wrapper_container,PersonalizationFragment.newInstance(currentSlide)).commit();
        }

    }

    @Override
    public void embeddedSendToNextPage() {
        getNextPersonalizeSlide();
    }

    @Override
    public void embeddedReturnToPreviousPage() {
        // Pops one page. With an empty back stack this does nothing.
        getChildFragmentManager().popBackStack();
    }
}
