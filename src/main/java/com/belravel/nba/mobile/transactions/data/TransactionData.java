package com.belravel.nba.mobile.transactions.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.leaders.FilterData;

import java.util.ArrayList;

/** The team's transactions of a season, by month and day, with the season (year) filter. */
public class TransactionData {

    /** A month of transactions, under its label. */
    public static class Month {
        public String label;
        public ArrayList<Day> days = new ArrayList<>();

        public Month(Node node) {
            label = node.getAttributeWithName("Label");
            for (Node day : node.getChildrenWithName("Day")) {
                days.add(new Day(day));
            }
        }
    }

    /** One transaction and its date. */
    public static class Day {
        public String date;
        public String transaction;

        public Day(Node node) {
            date = node.getAttributeWithName("Date");
            transaction = node.text;
        }
    }

    public FilterData.Filter yearFilter;
    public ArrayList<Month> months = new ArrayList<>();

    public TransactionData(Node node) {
        yearFilter = new FilterData.Filter(node.getChildWithName("Filters").getChildWithName("Filter"));
        for (Node month : node.getChildrenWithName("Month")) {
            months.add(new Month(month));
        }
    }
}
