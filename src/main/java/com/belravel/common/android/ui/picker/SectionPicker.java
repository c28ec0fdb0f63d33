package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lets the user pick a seating location: a type (such as "Section" or "Suite") in one list and one
 * of that type's numbers in the other. The types and numbers come from the raw resource
 * RES_RAW_SECTIONS, one type a line: the type, a colon, then its numbers separated by commas.
 * The first type and its first number start selected; choosing another type selects its first
 * number.
 */
public class SectionPicker extends LinearLayout {

    public static int RES_LAYOUT_PICKER_VIEW = 0;
    public static int RES_ID_LIST_TYPE = 0;
    public static int RES_ID_LIST_NUMBER = 0;
    public static int RES_RAW_SECTIONS = 0;

    private final LinkedHashMap<String, ArrayList<String>> sections = new LinkedHashMap<>();
    private final SectionPickerTypeAdapter typeAdapter;
    private final SectionPickerNumberAdapter numberAdapter;

    public SectionPicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(RES_LAYOUT_PICKER_VIEW, this, true);
        readSections(context);

        typeAdapter = new SectionPickerTypeAdapter(context, new ArrayList<>(sections.keySet()));
        numberAdapter = new SectionPickerNumberAdapter(context);

        ListView typeList = findViewById(RES_ID_LIST_TYPE);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectType(position);
            }
        });

        ListView numberList = findViewById(RES_ID_LIST_NUMBER);
        numberList.setAdapter(numberAdapter);
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                numberAdapter.setSelectedIndex(position);
            }
        });

        if (!sections.isEmpty()) selectType(0);
    }

    private void selectType(int position) {
        typeAdapter.setSelectedIndex(position);
        numberAdapter.setItems(sections.get(typeAdapter.getSelected()));
        numberAdapter.setSelectedIndex(0);
    }

    private void readSections(Context context) {
        if (RES_RAW_SECTIONS == 0) return;
        try (InputStream in = context.getResources().openRawResource(RES_RAW_SECTIONS)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon <= 0) continue;
                ArrayList<String> numbers = new ArrayList<>();
                for (String number : line.substring(colon + 1).split(",")) {
                    if (number.trim().length() > 0) numbers.add(number.trim());
                }
                sections.put(line.substring(0, colon).trim(), numbers);
            }
        } catch (IOException e) {
            sections.clear();
        }
    }

    /** The selected type, such as "Section" or "Suite"; null when there are none. */
    public String getType() {
        return typeAdapter.getSelected();
    }

    /** The selected number of the selected type; null when there is none. */
    public String getSection() {
        return numberAdapter.getSelected();
    }
}
