/*
 * Shows the items of a Slide as a three-column selectable grid during onboarding and, on Continue,
 * records each chosen item as the favorite team on the device and then uploads the chosen ids to
 * the account profile. newInstance packs the Slide into the arguments, onCreate unpacks it and
 * looks up the page listener, and onCreateView builds the adapter and wires the Skip and Continue
 * buttons. Continue runs saveFavTeamtoPrefs before validateAndUpload. Whether the upload succeeds
 * or fails, the host is asked to move to the next page.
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
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.model.TeamFavoriteSingleton;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.onboarding.EmbeddedFragmentColorChangeListener;
import com.belravel.nba.mobile.personalization.adapter.SSOPersonalizationRecyclerViewAdapter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalizationFragment extends YinzSupportFragment {

    /**
     * Read from the arguments in onCreate. It stays null when no arguments were set, and then no
     * grid or adapter is built.
     */
    private Slide slide;
    private List<Item> selectedItems = new ArrayList<>();
    private ImageView previousSelected = null;
    /**
     * The Bundle key shared by newInstance, which writes the Slide, and onCreate, which reads it
     * back.
     */
    private static final String SLIDE_ARG = "personalization fragment slide";
    private EmbeddedFragmentColorChangeListener embeddedFragmentColorChangeListener;
    LayoutSsoPersonalizationSelectionBinding binding;
    private SSOPersonalizationRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Held from onAttach until onDetach. It is used for Toasts, the favorite singleton and URL
     * resolution.
     */
    private Context context;
    private EmbeddableFragmentListener embeddableFragmentListener;

    /**
     * Passes the Slide through the arguments Bundle rather than a field, so the framework can
     * restore it when it re-creates the fragment.
     */
    public static PersonalizationFragment newInstance(Slide slide){

        Bundle bundle = new Bundle();
        bundle.putParcelable(SLIDE_ARG, slide);

        PersonalizationFragment personalizationFragment = new PersonalizationFragment();
        personalizationFragment.setArguments(bundle);

        return personalizationFragment;
    }


    /**
     * The host activity may implement either listener, both or neither. Every use of these
     * listeners checks for null first.
     */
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

    /**
     * This overload is not a framework callback; onCreate calls it. A parent fragment that
     * implements the listener replaces any listener taken from the activity. A null parent fails
     * the instanceof check and changes nothing.
     */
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

        // onAttach(Context) has already run at this point, so a listening parent fragment takes
        // precedence over the activity.
        onAttach(getParentFragment());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local binding shadows the field of the same name, and only the local one is used.
        LayoutSsoPersonalizationSelectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_sso_personalization_selection, container, false);
        binding.setSlide(slide);
        if(slide != null) {

            binding.selectionRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
            binding.selectionRecyclerView.setHasFixedSize(true);

            // Starts with an empty list of ids, so no stored profile values are passed in for
            // preselection.
            recyclerViewAdapter = new SSOPersonalizationRecyclerViewAdapter(slide, new ArrayList<>());


            binding.selectionRecyclerView.setAdapter(recyclerViewAdapter);

        }

        // Skip moves on without saving or uploading anything.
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

                // The adapter is null when no Slide was given, and Continue then does nothing.
                if(recyclerViewAdapter != null){
                    // The favorite is saved locally first, and the upload result never undoes it.
                    saveFavTeamtoPrefs(recyclerViewAdapter.getSelectedItems());
                    validateAndUpload(recyclerViewAdapter.getSelectedItems());

                }

            }
        });

        if(embeddedFragmentColorChangeListener != null){
            // Asks the host to switch to white and black, in that argument order, while this page
            // is shown.
            embeddedFragmentColorChangeListener.changeColorTo(getResources().getColor(android.R.color.white),getResources().getColor(android.R.color.black));
        }
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Clearing the listener and the context means an upload callback that arrives after detach
        // neither advances a page nor uses the old context.
        super.onDetach();
        this.embeddableFragmentListener = null;
        this.context = null;
    }

    /**
     * A null list only shows a Toast. With a Slide whose user profile key is empty, nothing is
     * sent and the page stays. Otherwise the ids are joined into one value stored under that key.
     * For example, ids 12 and 7 under key "teams" send the pair teams → "12,7".
     */
    private void validateAndUpload(List<Item> selectedItems) {
        if(selectedItems == null){
            Toast.makeText(context, "Please Make Sure You Have Made a Valid Selection", Toast.LENGTH_SHORT).show();
        } else{
            if(slide != null && !TextUtils.isEmpty(slide.getUserProfileKey())) {
                List<String> ids = new ArrayList<>();
                for(Item item : selectedItems){
                    ids.add(item.getId());
                }
                KeyValuePair<String> selected = new KeyValuePair<>(slide.getUserProfileKey(), listToCsv(ids, ','));
                List<KeyValuePair> selectedList = new ArrayList<>();
                selectedList.add(selected);
                // The segment is fixed to "DEFAULT" and is not taken from the Slide.
                BelravelAccountManager.updateDeviceProfileSegment("DEFAULT", selectedList, new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType requestType, Object result) {
                        DLog.v("SSO|Personalization", " Success");
                        if (embeddableFragmentListener != null) {
                            embeddableFragmentListener.embeddedSendToNextPage();
                        }
                    }

                    @Override
                    public void onFailure(AccountRequestType requestType, int retryNum, SSOErrorResponse error) {
                        DLog.v("SSO|Personalization", " Error: " + error.errorMessage);
                        if (embeddableFragmentListener != null) {
                            embeddableFragmentListener.embeddedSendToNextPage();
                        }
                    }
                });
            }
        }
    }

    /**
     * For every selected item, this posts the favorite fields on RxBus, stores them in
     * TeamFavoriteSingleton, sets the menu logo URL and resolves the item's action. With several
     * selections, each pass overwrites the static logo field, so the last item is the one that
     * remains there.
     */
    private void saveFavTeamtoPrefs(List<Item> selectedItems) {

        if(selectedItems == null){
            Toast.makeText(context, "Please Make Sure You Have Made a Valid Selection", Toast.LENGTH_SHORT).show();
        } else{
            for(Item item : selectedItems) {
                DLog.v("FavoriteTeam", "Selected Team: " + item.getTitle());

                // Uses the action's "launchURL" query parameter, or an empty string when it is
                // absent or empty. Each item must have a non-null action.
                String launchUrl = !TextUtils.isEmpty(item.getAction().getQueryParameter("launchURL")) ? item.getAction().getQueryParameter("launchURL") : "";

                // The item id fills both the id entry and the tricode entry.
                Pair[] pairs = new Pair[]{
                        new Pair<String, String>("Home activity shared prefs favorite team id", item.getId()),
                        new Pair<String, String>("Home activity shared prefs favorite team tricode", item.getId()),
                        new Pair<String, String>("Home activity shared prefs favorite team name", item.getTitle()),
                        new Pair<String, String>("Home activity shared prefs app launch ycurl", launchUrl)
                };

                DLog.v("RXBUS", "trying to post pairs from Personalization Fragment");
                RxBus.getInstance().post(pairs);

                // Passes the arguments in the order id, title, id (again, as the tricode) and
                // launch URL, matching the pairs posted above.
                TeamFavoriteSingleton.INSTANCE.setFavorite(context, item.getId(), item.getTitle(), item.getId(), launchUrl);

                // This is a static field on the menu class, so the value is visible everywhere in
                // the process.
                ExpandableNavigationMenu.teamIconUrlFormatString = LogoFactory.logoUrl(item.getId(), LogoFactory.BackgroundType.TAB);

                YCUrl action = item.getAction();

                DLog.v("FavoriteTeam", "Resolving action: " + item.getAction().toStringUrl());

                // DO_NOT_LAUNCH resolves the action without opening it.
                YCUrlResolver.get().resolveUrl(action, context, URLResolver.LaunchType.DO_NOT_LAUNCH);



            }
        }
    }

    /**
     * Joins the strings with the separator and leaves no trailing separator. For example,
     * ["12","7","30"] with ',' gives "12,7,30", one element gives just that element, and an empty
     * list gives "". Separators inside an element are not escaped.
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
