/*
 * Lets the user pick a sleep-timer length from 10 to 120 minutes in 10-minute steps and start it.
 * setupPicker builds the items and preselects the one matching the stored ApiConfig.sleepMinutes.
 * The picker listener keeps sleepMinutes in step with the selection, and OnClickSave stores that
 * value, persists ApiConfig, starts the timer and closes the screen.
 */
package com.valsania.englishradio.view.Settings;

import api.ApiConfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valsania.datastruct.CustomPickerItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class SleepSettingActivity extends Activity  {

    private List<CustomPickerItem> pickerItems = new ArrayList<>();
    private int sleepMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sleepsettings);

        setupPicker();
    }

    public void setupPicker() {
        // Defaults to the first item, so a stored value that matches no step (e.g. 45) preselects
        // 10 minutes.
        int nowValueSelected = 0;
        pickerItems.clear();
        int maxItem = 12;
        // Create 12 items, each representing a 10-minute step
        for (int index = 1; index <= maxItem; index++) {
            int timeMinute = index * 10;
            if (ApiConfig.sleepMinutes==timeMinute){
                nowValueSelected = index - 1;
            }
            pickerItems.add(new CustomPickerItem(timeMinute, String.format(getResources().getString(R.string.format_sleeptime), timeMinute)));
        }

        // Seeded from the preselected item, so saving without touching the picker keeps the shown
        // value.
        sleepMinutes = pickerItems.get(nowValueSelected).getItemID();

        // Initialize and configure the PickerView widget
        PickerView picker = (PickerView) findViewById(R.id.picker);
        picker.setItems(pickerItems, new PickerView.OnItemSelectedListener<CustomPickerItem>() {
            @Override
            public void onItemSelected(CustomPickerItem newSelectedItem) {
                // The item ID holds the minute value, and sleepMinutes starts at the preselected
                // step and is changed afterwards through this listener.
                sleepMinutes = newSelectedItem.getItemID();
            }
        });

        // Set the initial selected position
        picker.setSelectedItemPosition(nowValueSelected);
    }


    public void OnClickSave(View v ) {
        // The chosen length is stored and persisted before the timer starts with that same value.
        ApiConfig.sleepMinutes =sleepMinutes ;
        ApiConfig.save(this);

        ERApplication.getInstance().startSleepTimer(sleepMinutes);

        finish();
    }
}
