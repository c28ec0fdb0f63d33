/*
 * Parses a filters node into a list of filters, each with its own selectable items, and keeps a
 * map from each filter's query parameter to its selected item id. The constructor seeds that map
 * from every filter's Current attribute. setFilterSelection overwrites one entry, and
 * getCurrentFilterQueryString joins all entries as key=value pairs separated by ampersands.
 * getCurrentSelection falls back to a filter's first item when the map has no entry for it.
 */
package com.belravel.nba.mobile.leaders;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FilterData implements Serializable
{

    /**
     * One filter read from a Filter node: its display name, the query parameter it drives, the id
     * of the item selected in the feed, and its items kept both as objects and as a list of names
     * at the same indices.
     */
    public static class Filter
    {
        public String name;
        public String queryParam;
        public String currentSelectionId;
        public ArrayList<FilterItem> filterItems;
        public ArrayList<String> filterItemsArray;

        public Filter(Node node)
        {
            this.name = node.getAttributeWithName("Name");
            this.queryParam = node.getAttributeWithName("QueryParameter");
            this.currentSelectionId = node.getAttributeWithName("Current");
            this.filterItems = new ArrayList<FilterItem>();
            this.filterItemsArray = new ArrayList<String>();
            Node items = node.getChildWithName("FilterItems");
            // Each Items child under FilterItems becomes one item, and its name is added in the
            // same loop, so index i of both lists refers to the same item.
            for (Node child : items.getChildrenWithName("Items")) {
                FilterItem filterItem = new FilterItem(child);
                this.filterItems.add(filterItem);
                this.filterItemsArray.add(filterItem.name);
            }
        }

        /**
         * Linear search that returns the first item whose id equals the argument, or null when
         * none matches.
         */
        public FilterItem getFilterItem(String filterId) {
            for (FilterItem filterItem : filterItems) {
                if (filterItem.id.equals(filterId)) {
                    return filterItem;
                }
            }
            return null;
        }

        /**
         * Searches with currentSelectionId as parsed, not with a value stored later through
         * setFilterSelection.
         */
        public FilterItem getCurrentFilterItem() {
            for (FilterItem filterItem : filterItems) {
                if (filterItem.id.equals(currentSelectionId)) {
                    return filterItem;
                }
            }
            return null;
        }

        /**
         * Returns 0 when no id matches, so a missing id cannot be told apart from the first item.
         * Example: ids [a, b, c] give 2 for "c" and 0 for "z".
         */
        public int positionOfItem(String theItem)
        {
            for (int index = 0; index < filterItems.size(); ++index)
            {
                FilterItem filterItem = filterItems.get(index);
                if (filterItem.id.equals(theItem))
                {
                    return index;
                }
            }
            return 0;
        }
    }

    public static class FilterItem
    {
        public String name;
        public String id;

        public FilterItem(Node node)
        {
            this.name = node.getAttributeWithName("Name");
            this.id = node.getAttributeWithName("Id");
        }
    }


    /**
     * When several filters share a query parameter, only the last one's entry is kept.
     */
    private HashMap<String, String> selections;
    public ArrayList<Filter> filters;

    public FilterData(Node node)
    {
        this.filters = new ArrayList<Filter>();
        this.selections = new HashMap<String, String>();
        for (Node child : node.getChildrenWithName("Filter")) {
            Filter filter = new Filter(child);
            this.filters.add(filter);
            this.selections.put(filter.queryParam, filter.currentSelectionId);
        }
    }

    public HashMap<String, String> getSelections()
    {
        return this.selections;
    }

    /**
     * An empty map gives an empty string. Example: entries season→s1 and stat→pts give
     * "season=s1&stat=pts", though HashMap leaves the order of pairs unspecified. Keys and values
     * are joined as they are.
     */
    public String getCurrentFilterQueryString()
    {
        String queryString = "";
        for (String key : this.selections.keySet())
        {
            String selection = this.selections.get(key);
            if (queryString.length() > 0) {
                queryString += "&";
            }
            queryString += key + "=" + selection;
        }
        return queryString;
    }

    /**
     * Stores the item id under the filter's query parameter and returns the rebuilt query string;
     * the filter's own currentSelectionId is not changed.
     */
    public String setFilterSelection(Filter filter, String selection) {
        this.selections.put(filter.queryParam, selection);
        return getCurrentFilterQueryString();
    }

    /**
     * Returns the stored id if there is one, else the first item's id, else an empty string when
     * the filter has no items.
     */
    public String getCurrentSelection(Filter filter) {
        String retId = this.selections.get(filter.queryParam);
        if (retId == null && filter.filterItems.size() > 0) {
            retId = filter.filterItems.get(0).id;
        }
        if (retId == null) {
            return "";
        }
        return retId;
    }
}
