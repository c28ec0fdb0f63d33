/*
 * Hosts a venue amenity locator with three modes (a category drill-down list, a keyword search
 * list and a web-based map) and a menu fragment that shows details for one amenity. The loading
 * base class fetches the venue document from getLoadingUrl and hands the parsed root to
 * loadWithNode, which builds the Venue and Categories that populate then wires into both list
 * adapters, the keyword suggestions and the map. activityMode chooses which panel setModeState
 * shows, while searchMode remembers the last list mode so the map button and back press can return
 * to it. Item clicks and map detail requests funnel into showMenu, which pushes the menu fragment
 * onto the back stack.
 */
package com.belravel.nba.mobile.locator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Categories;
import com.belravel.nba.mobile.locator.data.Keywords;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.locator.data.Venue;
import com.belravel.nba.mobile.locator.list.CategoryListAdapter;
import com.belravel.nba.mobile.locator.list.SearchListAdapter;
import com.belravel.nba.mobile.locator.map.LocatorMapWebView;
import com.belravel.nba.mobile.locator.map.MapWebView;
import com.belravel.nba.mobile.locator.menu.MenuFragment;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Activity representing the Venue Locator in the Fanzone.
 *
 */
public class WebLocatorActivity extends LoadingActivity
        implements AdapterView.OnItemClickListener,
        MapWebView.AmenityDetailRequestListener {
    /**
     * Read in populateViews to choose MAP over SEARCH as the starting mode; being static, it
     * applies to every instance of this activity.
     */
    public static boolean DEFAULT_TO_MAP = false;

    public static final String EXTRA_DATA_VENUE = "extra data venue";

    public static final String EXTRA_VENUE_ID = "extra venue id";

    //Keep track of the current venue to make orientation changes easier
    private Venue data;

    /**
     * Declared here but not implemented or invoked anywhere in this class.
     */
    public interface MapWebViewLoadedListener {
        public void onMapWebViewLoaded();
    }

    /**
     * Static, so it is shared by all instances and each onCreate overwrites it, either with the
     * intent extra or with the venue_id string resource.
     */
    private static String venueId;

    //There are three modes for the activity
    private enum ActivityMode {
        MAP,
        CATEGORIES,
        SEARCH
    }

    //These variables are used to keep track of which mode the activity is in
    private ActivityMode activityMode;
    /**
     * The list mode (CATEGORIES or SEARCH) to return to when leaving the map, whether by the map
     * button, back press or setListMode.
     */
    private ActivityMode searchMode;

    //UI elements sorted by their section
    @BindView(R.id.locator_activity_view_map) View viewMap;

    @BindView(R.id.locator_activity_view_categories) View viewCategories;
    @BindView(R.id.locator_activity_button_section_search) View buttonCategories;
    @BindView(R.id.locator_activity_input_categories_section) EditText buttonCategorySection;
    @BindView(R.id.locator_activity_list_categories) ListView listCategories;

    @BindView(R.id.locator_activity_view_search) View viewSearch;
    @BindView(R.id.locator_activity_button_section_categories) View sectionOverlaySearch;
    @BindView(R.id.locator_activity_input_search_section) EditText buttonSearchSection;
    @BindView(R.id.locator_activity_input_search_query) AutoCompleteTextView inputSearchQuery;

    private View sectionOverlayCat;
    private ListView listSearch;
    @BindView(R.id.locator_activity_map) LocatorMapWebView map;

    private View buttonMap;
    private View buttonSearch;

    private CategoryListAdapter adapterCategories;
    private SearchListAdapter adapterSearch;

    private InputMethodManager inputMethodManager;

    private Categories categories;

    MenuFragment menuFragment;

    /**
     * The amenity and location last passed to showMenu, kept so viewMapFromMenu can snap the map
     * to them and a back press from the map can reopen the same menu.
     */
    private Location menuLocation;
    private Amenity menuAmenity;

    /**
     * True only while the map was opened through viewMapFromMenu; onBackButtonPressed uses it to
     * reopen the menu instead of returning to the list.
     */
    private boolean viewingMapFromMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The saved-state check runs after the intent check, so a Venue saved across a
        // configuration change takes precedence over the one in the launch intent.
        if (intent.hasExtra(EXTRA_DATA_VENUE)){
            data = (Venue) intent.getSerializableExtra(EXTRA_DATA_VENUE);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DATA_VENUE)){
            data = (Venue) savedInstanceState.getSerializable(EXTRA_DATA_VENUE);
        }
        if (intent.hasExtra(EXTRA_VENUE_ID)){
            venueId = intent.getStringExtra(EXTRA_VENUE_ID);
        }else{
            venueId = getString(R.string.venue_id);
        }
        // The fields are assigned before delegating, so they are already set if the base class
        // calls getLoadingUrl or the populate hooks during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (data != null){
            savedInstanceState.putSerializable(EXTRA_DATA_VENUE, data);
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_locator;
    }

    @Override
    protected String getLoadingUrl() {
        Resources r = getResources();
        // Builds base URL plus venue path plus id; for example an id of 42 appends "42" after the
        // LOADING_PATH_VENUE string.
        if (venueId == null) {
            return   r.getString(R.string.venue_base_url) +
                    r.getString(R.string.LOADING_PATH_VENUE) +
                    r.getString(R.string.venue_id);
        } else {
            return   r.getString(R.string.venue_base_url) +
                    r.getString(R.string.LOADING_PATH_VENUE) +
                    venueId;
        }
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENUE;
    }

    @Override
    public void loadWithNode(Node root) {
        // Parses the venue from the loaded document and builds categories from the "categories"
        // config, filtered against this venue's keywords; populate relies on both being set here
        // first.
        data = new Venue(root);
        categories = new Categories(ConfigLoader.retrieveConfig("categories"), data.keywords);
        DLog.v("Parsing tiling data");
    }

    @Override
    protected int getCannedLoadingId() {
        return R.raw.amenity_index;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        View titlebarSegmentedView = inflate.inflate(com.belravel.xfl.league.R.layout.fanzone_locator_activity_titlebar_segmented, titlebar, false);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        titlebar.setCenterView(titlebarSegmentedView);

        buttonCategories = titlebarSegmentedView.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_categories);
        buttonSearch = titlebarSegmentedView.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_search);
        // The map button starts disabled and is only enabled at the end of populate, once data is
        // available, so it cannot switch modes before the views are filled.
        buttonMap = titlebar.setRightIconButton(R.drawable.icon_map, this, BaseConfig.RESOURCE_VERSION);

        buttonMap.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_show_map));

        buttonMap.setEnabled(false);
    }

    @Override
    protected void populateViews() {
        viewingMapFromMenu = false;
        // The layout must be set before ButterKnife.bind and the fragment lookup, because both
        // search this content view.
        setContentView(R.layout.fanzone_locator_web_activity);

        menuFragment = (MenuFragment)getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
        ButterKnife.bind(this);
        // The menu fragment starts hidden and is only revealed through showMenu.
        hideMenuFragment();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if(DEFAULT_TO_MAP){
            //Start out in the map mode
            activityMode = ActivityMode.MAP;
            // searchMode starts as SEARCH in both branches, so the first press of the map button
            // from a MAP start lands on the search list.
            searchMode = ActivityMode.SEARCH;
        }else {
            //Start out in the search mode
            activityMode = ActivityMode.SEARCH;
            searchMode = ActivityMode.SEARCH;
        }

        super.populateViews();
    }

    private void hideMenuFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(menuFragment);
        transaction.commit();
    }

    private void showMenuFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(menuFragment);
        // Adding the show to the back stack means popping it reverses the show, hiding the menu
        // again; viewMapFromMenu and onBackButtonPressed depend on this.
        transaction.addToBackStack("Menu");
        transaction.commit();
    }

    @Override
    protected void populate() {
        viewMap.setVisibility(View.GONE);

        //Get utilized categories
        setUtilizedCategories(categories, data.keywords);

        //Populate list adapter with amenities from the data
        adapterCategories = new CategoryListAdapter(this, categories, data.amenities.getAllAmenities());
        listCategories.setAdapter(adapterCategories);
        listCategories.setOnItemClickListener(this);

        sectionOverlayCat = findViewById(R.id.locator_activity_button_section_search);

        sectionOverlayCat.setOnClickListener(this);

        listSearch = findViewById(R.id.locator_activity_list_search);
        adapterSearch = new SearchListAdapter(this, data.amenities.getAllAmenities());
        // Sets the full amenity list explicitly, which matches what updateSearchQuery produces for
        // an empty query.
        adapterSearch.setAmenities(data.amenities.getAllAmenities());
        listSearch.setAdapter(adapterSearch);
        listSearch.setOnItemClickListener(this);
        listSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses the soft keyboard when the user touches the results; returning false
                // lets the list still scroll and handle clicks.
                if(inputSearchQuery != null && inputSearchQuery.getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);
                return false;
            }
        });

        inputSearchQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit, so the list and map follow the query as it is typed.
                updateSearchQuery();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        //Populate query suggestions with keywords from the data
        final ArrayAdapter<String> keywordAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, data.keywords.getAllKeywords());
        keywordAdapter.setNotifyOnChange(true);
        inputSearchQuery.setAdapter(keywordAdapter);

        sectionOverlaySearch.setOnClickListener(this);

        map.setAmenities(data.amenities.getAllAmenities());
        DLog.v("venueId = " + venueId);
        //Initialize the map for the venue
        map.initMap((venueId != null) ? venueId : getResources().getString(R.string.venue_id));
        map.setParentActivity(this);
        map.setLevelData(data.levels);
        // Applies the initial mode chosen in populateViews now that adapters exist, since
        // setModeState reads visibleAmenities from them.
        setModeState();
        buttonCategories.setOnClickListener(this);
        buttonSearch.setOnClickListener(this);
        buttonMap.setOnClickListener(this);
        buttonMap.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(inputSearchQuery != null && inputSearchQuery.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);
        // The category list drills down one level per tap: CATEGORY goes to its subcategories,
        // SUBCATEGORY goes to the matching amenities, and AMENITIES opens the menu.
        if(parent.equals(listCategories)){
            switch(adapterCategories.getMode()){
                case CATEGORY:
                    //Move to subcategory mode
                    adapterCategories.setSubcategoryMode(((String)adapterCategories.getItem(position)));
                    listCategories.invalidateViews();
                    break;
                case SUBCATEGORY:
                    //Choose amenities
                    String subcat = ((String)adapterCategories.getItem(position)).toLowerCase();
                    // Copies the keyword list into a new ArrayList, so the adapter holds its own
                    // list rather than the keyword store's.
                    ArrayList<Amenity> list = new ArrayList<>(data.keywords.getList(subcat));

                    //Set amenity mode
                    adapterCategories.setAmenitiesMode(list);

                    // Syncs the map with the narrowed amenity set so map pins match the list.
                    map.setAmenities(adapterCategories.visibleAmenities());
                    listCategories.invalidateViews();
                    break;
                case AMENITIES:
                    //Choose location
                    menuAmenity = (Amenity)adapterCategories.getItem(position);
                    menuLocation = menuAmenity.get(0);
                    // Opens the first location of the amenity; when the adapter's user location
                    // has int_name 0, the menu shows all of the amenity's sections instead of that
                    // location's section.
                    showMenu(menuAmenity, menuLocation, false, adapterCategories.getUserLocation().int_name == 0);
                    break;
                default:
                    break;
            }
        }
        else if(parent.equals(listSearch)){
            //Show information for one amenity
            menuAmenity = (Amenity)adapterSearch.getItem(position);
            menuLocation = menuAmenity.get(0);
            showMenu(menuAmenity, menuLocation, false, adapterSearch.getUserLocation().int_name == 0);
        }
    }

    @Override
    public void onClick(View v) {
        if(inputSearchQuery != null && inputSearchQuery.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);

        //Set the list modes
        if(v.equals(buttonCategories)){
            // Choosing a list mode updates both the shown mode and the remembered list mode.
            activityMode = searchMode = ActivityMode.CATEGORIES;
            setModeState();
        }
        else if(v.equals(buttonSearch)){
            activityMode = searchMode = ActivityMode.SEARCH;
            setModeState();
        }
        else if(v.equals(buttonMap)){
            // The map button toggles: from CATEGORIES it goes to MAP, and pressed again it returns
            // to CATEGORIES through searchMode.
            if(activityMode == ActivityMode.MAP)
                activityMode = searchMode;
            else
                activityMode = ActivityMode.MAP;
            setModeState();
        }
        //Use the section select picker
        else if(v.equals(sectionOverlaySearch)){
            // true routes the picked seat to the search list, false routes it to the category
            // list.
            selectSection(true);
        }
        else if(v.equals(sectionOverlayCat)){
            selectSection(false);
        }
        else
            super.onClick(v);
    }

    public void setModeState(){
        switch(activityMode){
            case CATEGORIES:
                viewCategories.setVisibility(View.VISIBLE);
                viewMap.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                viewSearch.setVisibility(View.INVISIBLE);

                buttonCategories.setSelected(true);
                buttonSearch.setSelected(false);
                buttonMap.setSelected(false);

                // Each list mode pushes its adapter's visible amenities to the map, so opening the
                // map afterwards shows the set the user filtered.
                map.setAmenities(adapterCategories.visibleAmenities());
                break;
            case MAP:
                viewCategories.setVisibility(View.INVISIBLE);
                viewMap.setVisibility(View.VISIBLE);
                map.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.INVISIBLE);

                // The MAP case changes only the map button's selection, so the segmented control
                // keeps highlighting the list mode the map will return to.
                buttonMap.setSelected(true);
                break;
            case SEARCH:
                viewCategories.setVisibility(View.INVISIBLE);
                viewMap.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);

                buttonCategories.setSelected(false);
                buttonSearch.setSelected(true);
                buttonMap.setSelected(false);

                map.setAmenities(adapterSearch.visibleAmenities());

                break;
        }
    }


    private void selectSection(final boolean updateSearch){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final SectionPicker picker = new SectionPicker(this);
        builder.setView(picker);

        if (updateSearch) {
            builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A picker type of exactly "Section" looks in the sections map; any other type
                    // is treated as a suite.
                    SeatingLocation location = seatingLocationFromSection("Section".equals(picker.getType()), picker.getSection());
                    updateSearchSectionOrSuite(location);
                }
            });
        } else {

            builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SeatingLocation location = seatingLocationFromSection("Section".equals(picker.getType()), picker.getSection());
                    updateCategorySectionOrSuite(location);
                }
            });
        }

        // A null listener means Cancel just dismisses the dialog without changing any seat.
        builder.setNegativeButton("Cancel", null);

        builder.create().show();
    }

    private SeatingLocation seatingLocationFromSection(boolean is_section, String name) {

        SeatingLocation location;
        if (is_section) {
            // Lookups are keyed by the raw picker text.
            location = data.seating.sections_map.get(name);
        } else {
            location = data.seating.suites_map.get(name);
        }
        if (location == null) {
            // A missing name yields a default SeatingLocation, so callers never receive null.
            location = new SeatingLocation();
        }
        DLog.v("Found location: " + location.name + " is suite: " + location.is_suite);
        return location;
    }

    private void updateSearchSectionOrSuite(SeatingLocation location) {

        if (location.is_suite) {
            // The label uses the suite or section format string depending on the location's kind.
            buttonSearchSection.setText(getString(R.string.map_suite, location.name));
        } else {
            buttonSearchSection.setText(getString(R.string.map_section, location.name));
        }
        // The adapter receives the location before the list redraws, so rows are rendered against
        // the new seat.
        adapterSearch.setUserLocation(location);
        listSearch.invalidateViews();

        setSection(location);
    }

    private void updateCategorySectionOrSuite(SeatingLocation location) {

        if (location.is_suite) {
            buttonCategorySection.setText(getString(R.string.map_suite, location.name));
        } else {
            buttonCategorySection.setText(getString(R.string.map_section, location.name));
        }
        adapterCategories.setUserLocation(location);
        listCategories.invalidateViews();

        setSection(location);
    }

    private void setSection(SeatingLocation location) {

        String key = location.name;
        // The map is only moved when the name is a key of the map matching its kind; otherwise it
        // keeps its previous seating location, as when the picker returned a name not found.
        if (location.is_suite) {
            if (data.seating.suites_map.containsKey(key)) {
                map.setSeatingLocation(data.seating.suites_map.get(key));
            }
        } else {
            if (data.seating.sections_map.containsKey(key)){
                map.setSeatingLocation(data.seating.sections_map.get(key));
            }
        }
    }

    private void updateSearchQuery(){
        // Lowercased to match the keyword keys, so "Beer" and "beer" give the same results.
        String query = inputSearchQuery.getText().toString().toLowerCase();
        ArrayList<Amenity> list = new ArrayList<>();
        //Use the whole list if there is no query
        if(query.length() == 0){
            list.addAll(data.amenities.getAllAmenities());
        }
        else{
            list.addAll(data.keywords.getList(query));
        }

        adapterSearch.setAmenities(list);
        // The map follows the filtered set so it matches the search results.
        map.setAmenities(adapterSearch.visibleAmenities());
        listSearch.invalidateViews();
    }

    /**
     * Remove categories that have no entries
     */
    private void setUtilizedCategories(Categories categories, Keywords keywords){
        //Remove categories that aren't utilized in this data
        for(String category : categories.getCategories()){
            // A category whose entry list is empty is removed, which shrinks what populate passes
            // to CategoryListAdapter.
            if(categories.get(category).isEmpty()){
                //Remove the category
                categories.removeCategory(category);
            }
        }
    }

    public void viewMapFromMenu(){
        // Pops the menu fragment off the back stack first, hiding it, before switching to the map.
        getSupportFragmentManager().popBackStackImmediate();
        // Set before changing mode so a later back press from the map reopens this menu.
        viewingMapFromMenu = true;
        map.snapTo(menuAmenity, menuLocation);
        activityMode = ActivityMode.MAP;
        setModeState();
    }

    public void setListMode(){
        activityMode = searchMode;
        setModeState();
    }

    private void showMenu(Amenity amenity, Location location, boolean fromRequest, boolean defaultSection){
        this.menuAmenity = amenity;
        menuLocation = location;
        // Forces the list panel so the menu is shown over a list rather than the map.
        setListMode();
        titlebar.setCenterTitle(amenity.name);
        String section = "";
        // defaultSection chooses between all of the amenity's sections and just the section of the
        // given location.
        if(defaultSection){
            section = amenity.getAllSections();
        } else {
            section = String.valueOf(menuLocation.section);
        }
        menuFragment.setData(amenity, section, fromRequest);
        showMenuFragment();
    }


    @Override
    public void onBackPressed() {
        // Only falls back to the default behaviour, normally finishing the activity, when no
        // in-activity step consumed the press.
        if (!onBackButtonPressed())
            super.onBackPressed();
    }

    public boolean onBackButtonPressed() {
        // Closing an open menu fragment takes priority over any mode change.
        boolean canpop = getSupportFragmentManager().popBackStackImmediate();
        if (canpop) {
            return true;
        } else if (data == null) {
            return false;
        }
        switch(activityMode){
            case CATEGORIES:
                switch(adapterCategories.getMode()){
                    // Back steps the category drill-down up one level; from AMENITIES the map also
                    // goes back to the subcategory's visible amenities.
                    case SUBCATEGORY:
                        adapterCategories.setCategoryMode();
                        listCategories.invalidateViews();
                        return true;
                    case AMENITIES:
                        adapterCategories.setSubcategoryMode();
                        map.setAmenities(adapterCategories.visibleAmenities());
                        listCategories.invalidateViews();
                        return true;
                    case CATEGORY:
                        //Let this function return false so that the default
                        //back handling takes place
                        break;

                    default:
                        break;
                }
                break;
            case MAP:
                // If the map was opened from a menu, back reopens that menu with all sections;
                // otherwise it returns to the remembered list mode. Either way the press is
                // consumed.
                if (viewingMapFromMenu) {
                    viewingMapFromMenu = false;
                    showMenu(menuAmenity, menuLocation, false, true);
                }
                else {
                    activityMode = searchMode;
                    setModeState();
                }
                return true;
            case SEARCH:
                //Let this function return false so that the default
                //back handling takes place
                break;
        }

        return false;

    }

    @Override
    public void onAmenityDetailRequested(final Location loc) {
        DLog.v("Amenity listener informed for location id: " + loc.id + " name: " + loc.name);
        if (data == null) {
            return;
        }

        // Resolves the amenity by the location's id; a null result, or a type other than EAT, only
        // logs.
        final Amenity amenity = data.amenities.get(loc.id);

        if(amenity != null && amenity.type == Amenity.Type.EAT){
            // showMenu changes views and commits a fragment transaction, so it is posted to the UI
            // thread rather than run on whatever thread delivered the request.
            runOnUiThread(new Runnable() {
                public void run() {
                    showMenu(amenity, loc, true, false);
                }
            });
        }else DLog.v("Could not find amenity for location");
    }
}
