/*
 * Connects WebLocatorActivity's annotated fields to views in its layout and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches a given root. Each lookup comes from the ButterKnife Utils helpers, which throw
 * when a required view id is missing.
 */
package com.belravel.nba.mobile.locator;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.mobile.locator.map.LocatorMapWebView;
import com.belravel.xfl.league.R;

public class WebLocatorActivity_ViewBinding implements Unbinder {
  private WebLocatorActivity target;

  public WebLocatorActivity_ViewBinding(WebLocatorActivity target) {
    // Uses the window's decor view as the root, so this must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WebLocatorActivity_ViewBinding(WebLocatorActivity target, View source) {
    this.target = target;

    target.viewMap = Utils.findRequiredView(source, R.id.locator_activity_view_map, "field 'viewMap'");
    target.viewCategories = Utils.findRequiredView(source, R.id.locator_activity_view_categories, "field 'viewCategories'");
    target.viewSearch = Utils.findRequiredView(source, R.id.locator_activity_view_search, "field 'viewSearch'");
    // This field is bound to the section search id, and populateTitlebar assigns the same field
    // separately.
    target.buttonCategories = Utils.findRequiredView(source, R.id.locator_activity_button_section_search, "field 'buttonCategories'");
    target.listCategories = Utils.findRequiredViewAsType(source, R.id.locator_activity_list_categories, "field 'listCategories'", ListView.class);
    target.buttonCategorySection = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_categories_section, "field 'buttonCategorySection'", EditText.class);
    target.sectionOverlaySearch = Utils.findRequiredView(source, R.id.locator_activity_button_section_categories, "field 'sectionOverlaySearch'");
    target.buttonSearchSection = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_search_section, "field 'buttonSearchSection'", EditText.class);
    target.inputSearchQuery = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_search_query, "field 'inputSearchQuery'", AutoCompleteTextView.class);
    // The AsType variants also cast the view, so a layout element of the wrong class fails here
    // rather than at first use.
    target.map = Utils.findRequiredViewAsType(source, R.id.locator_activity_map, "field 'map'", LocatorMapWebView.class);
  }

  @Override
  public void unbind() {
    WebLocatorActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as used.
    this.target = null;

    target.viewMap = null;
    target.viewCategories = null;
    target.viewSearch = null;
    target.buttonCategories = null;
    target.listCategories = null;
    target.buttonCategorySection = null;
    target.sectionOverlaySearch = null;
    target.buttonSearchSection = null;
    target.inputSearchQuery = null;
    target.map = null;
  }
}
