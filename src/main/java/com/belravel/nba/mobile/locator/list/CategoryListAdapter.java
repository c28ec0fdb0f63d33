package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.View;

import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Categories;

import java.util.ArrayList;

/**
 * The categories list, three levels deep: the categories, then a category's subcategories, then
 * the amenities of a subcategory (nearest to the user's section first). Its rows are Strings on
 * the first two levels and Amenities on the last.
 */
public class CategoryListAdapter extends AmenityListAdapter<Object> {

    public enum Mode { CATEGORY, SUBCATEGORY, AMENITIES }

    private final Categories categories;
    private final ArrayList<Amenity> allAmenities;
    private ArrayList<Amenity> amenities = new ArrayList<>();
    private String category;
    private Mode mode;

    public CategoryListAdapter(Context context, Categories categories, ArrayList<Amenity> allAmenities) {
        super(context);
        this.categories = categories;
        this.allAmenities = allAmenities;
        setCategoryMode();
    }

    public Mode getMode() {
        return mode;
    }

    public void setCategoryMode() {
        mode = Mode.CATEGORY;
        items = new ArrayList<Object>(categories.getCategories());
        notifyDataSetChanged();
    }

    public void setSubcategoryMode(String category) {
        this.category = category;
        setSubcategoryMode();
    }

    /** Back to the subcategories of the category last opened. */
    public void setSubcategoryMode() {
        mode = Mode.SUBCATEGORY;
        items = new ArrayList<Object>(categories.get(category));
        notifyDataSetChanged();
    }

    public void setAmenitiesMode(ArrayList<Amenity> amenities) {
        mode = Mode.AMENITIES;
        this.amenities = amenities;
        sortAmenities();
        notifyDataSetChanged();
    }

    @Override
    void sortAmenities() {
        if (mode == Mode.AMENITIES)
            items = new ArrayList<Object>(sorted(amenities));
    }

    /** The amenities the map shows with this list: those listed, or all of them above that level. */
    public ArrayList<Amenity> visibleAmenities() {
        return mode == Mode.AMENITIES ? amenities : allAmenities;
    }

    @Override
    protected View getView(View convertView, Object item, int position) {
        if (item instanceof Amenity)
            return amenityView(convertView, (Amenity) item);
        return textView(convertView, (String) item);
    }
}
