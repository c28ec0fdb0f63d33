package com.belravel.common.android.ui.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.xfl.league.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionPickerTest {

    @Before
    public void configure() {
        // The wiring Config.configSectionPicker does at start-up.
        SectionPicker.RES_LAYOUT_PICKER_VIEW = R.layout.section_picker_view;
        SectionPicker.RES_ID_LIST_TYPE = R.id.section_picker_view_list_type;
        SectionPicker.RES_ID_LIST_NUMBER = R.id.section_picker_view_list_number;
        SectionPicker.RES_RAW_SECTIONS = R.raw.section_picker;
        SectionPickerNumberAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;
        SectionPickerTypeAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
    }

    @Test
    public void choosingATypeListsItsNumbersAndSelectsTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SectionPicker picker = new SectionPicker(activity);
        assertEquals("Section", picker.getType());
        assertEquals("101", picker.getSection());

        ListView types = picker.findViewById(R.id.section_picker_view_list_type);
        ListView numbers = picker.findViewById(R.id.section_picker_view_list_number);
        numbers.performItemClick(null, 2, 2);
        assertEquals("103", picker.getSection());

        types.performItemClick(null, 1, 1);
        assertEquals("Suite", picker.getType());
        assertEquals("A", picker.getSection());
        assertEquals(6, numbers.getAdapter().getCount());

        // Only the chosen row shows its check mark.
        View suite = types.getAdapter().getView(1, null, types);
        View section = types.getAdapter().getView(0, null, types);
        assertEquals("Suite", ((TextView) suite.findViewById(R.id.section_picker_list_item_label)).getText().toString());
        assertEquals(View.VISIBLE, suite.findViewById(R.id.section_picker_list_item_check).getVisibility());
        assertEquals(View.INVISIBLE, section.findViewById(R.id.section_picker_list_item_check).getVisibility());
    }
}
