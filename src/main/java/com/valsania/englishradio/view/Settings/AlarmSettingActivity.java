/*
 * Edits the stored alarm: a 24-hour time chosen in a picker panel, optional repeat days kept as a
 * bit mask, the radio to play and a duration. onCreate finds the views, creates the AlarmSetting,
 * then fills both spinners and the time and repeat controls from it; those steps read
 * alarmSetting, so it must exist first. The spinners write their choices into selectedRadioId and
 * alarmSetting.duration. OnClickSave copies everything into the setting, uploads it, reschedules
 * the notification, broadcasts the change and closes the screen.
 */
package com.valsania.englishradio.view.Settings;

import core.AppActions;

import adapters.CodeItemAdapter;

import anim.PanelAnimator;

import anim.ShowPanelAnimator;

import anim.HidePanelAnimator;

import service.AlarmSetting;
import broadcast.LocalBroadcast;

import base.BaseActivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.github.informramiz.daypickerlibrary.views.DayPickerView;
import com.valsania.datastruct.CodeItem;
import com.valsania.datastruct.RadioComparator;
import com.valsania.datastruct.RadioInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class AlarmSettingActivity extends BaseActivity {

    private ArrayList<CodeItem> radioItems=new ArrayList<>();
    private ArrayList<CodeItem>timeItems=new ArrayList<>();

    private CodeItemAdapter radioSpinnerAdapter;
    private CodeItemAdapter timeSpinnerAdapter;
    private AlarmSetting alarmSetting;
    /**
     * Radio chosen in the spinner, 0 when nothing is selected; saved as alarmSetting.radioId.
     */
    private int selectedRadioId;

    private View timeDisplayView;
    private View timePickerPanel;
    private TimePicker timePicker;
    private DayPickerView dayPicker;
    /**
     * Returns an empty title when the id is not in radioList, e.g. id 0.
     */
    private String getRadioTitle(int radio_id)
    {
        RadioInfo ri=ERApplication.getInstance().findRadio(radio_id);
        if(ri!=null)
            return ri.title;
        else
            return "";
    }

    /**
     * Lists N/A (code "0") and then 10 to 120 in steps of 10, and preselects the row matching
     * duration. A duration of 30 gives i 3 and row 3, since N/A sits at row 0; a duration of 0, or
     * one not in the list, keeps row 0.
     */
    private void initTimeSpinner()
    {
        timeItems.clear();

        CodeItem naItem=new CodeItem("0","N/A");
        timeItems.add(naItem);

        int timeValue;
        int index = 0;
        for(int i=1;i<=12;i++)
        {
            timeValue = 10*i;
            CodeItem item = new CodeItem(String.valueOf(timeValue), String.format(getResources().getString(R.string.format_second), timeValue), "");
            timeItems.add(item);

            if (timeValue == alarmSetting.duration) {
                index = i;
            }
        }

        Spinner spinner = (Spinner)findViewById(R.id.spinner_time);
            timeSpinnerAdapter = new CodeItemAdapter(this, timeItems);
            timeSpinnerAdapter.selectedCode = timeItems.get(index).code;
            spinner.setAdapter(timeSpinnerAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent,
                                           View v,
                                           int position, long id) {
                    // The code string is parsed back to the stored number, 0 for N/A.
                    alarmSetting.duration = Integer.valueOf(timeItems.get(position).code);
                    timeSpinnerAdapter.selectedCode = timeItems.get(position).code;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    alarmSetting.duration = 0;
                }
            });

        spinner.setSelection(index);
    }

    /**
     * Passes the same flag for indices 1 to 6 and 0, the index set used by showRepeatDays.
     */
    private void setAllDays(boolean select)
    {
        dayPicker.d(1,select);
        dayPicker.d(2,select);
        dayPicker.d(3,select);
        dayPicker.d(4,select);
        dayPicker.d(5,select);
        dayPicker.d(6,select);
        dayPicker.d(0,select);
    }


    /**
     * Swaps the time text for the picker panel or back; onCreate passes animate false to set the
     * starting state without motion.
     */
    private void showTimePanel(boolean show,boolean animate)
    {
        if(show)
        {
            timeDisplayView.setVisibility(View.GONE);
            timePickerPanel.setVisibility(View.VISIBLE);
            if(animate)
                animateInPanel();
        }
        else {
            timeDisplayView.setVisibility(View.VISIBLE);
            timePickerPanel.setVisibility(View.GONE);
            if(animate)
                animateOutPanel();
        }
    }

    /**
     * Shows the picker's hour and minute zero-padded to two digits, e.g. 7 and 5 as "07" and "05",
     * underlined.
     */
    private void updateTimeText()
    {
        Integer hour = timePicker.getCurrentHour();
        Integer min = timePicker.getCurrentMinute();

        TextView txtHour = (TextView) findViewById(R.id.txt_alarm_time_hour);
        txtHour.setText(String.format("%02d", hour));
        txtHour.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView txtMin = (TextView) findViewById(R.id.txt_alarm_time_min);
        txtMin.setText(String.format("%02d", min));
        txtMin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Showing with repeatDays 0 passes true for every index. Otherwise each bit maps to an index:
     * bit 1 to 1, 2 to 2, 4 to 3, 8 to 4, 16 to 5, 32 to 6 and 64 to 0, the reverse of the mapping
     * in OnClickSave; mask 65 (64|1) gives indices 0 and 1. Hiding resets every index to false.
     */
    private void showRepeatDays(boolean show)
    {
        if(show)
        {
            if(dayPicker!=null) {
                dayPicker.setVisibility(View.VISIBLE);
                if (alarmSetting.repeatDays == 0) {
                    setAllDays(true);
                } else {
                    if (alarmSetting.hasDay(1))
                        dayPicker.d(1, true);
                    if (alarmSetting.hasDay(2))
                        dayPicker.d(2, true);
                    if (alarmSetting.hasDay(4))
                        dayPicker.d(3, true);
                    if (alarmSetting.hasDay(8))
                        dayPicker.d(4, true);
                    if (alarmSetting.hasDay(16))
                        dayPicker.d(5, true);
                    if (alarmSetting.hasDay(32))
                        dayPicker.d(6, true);
                    if (alarmSetting.hasDay(64))
                        dayPicker.d(0, true);

                }
            }
        }
        else
        {
            if(dayPicker!=null) {
                dayPicker.setVisibility(View.GONE);
                setAllDays(false);
            }
        }
    }

    protected void animateOutPanel()
    {
        PanelAnimator animator = new HidePanelAnimator();
        animator.type = 2;
        animator.start(timePickerPanel);
    }
    protected void animateInPanel()
    {
        PanelAnimator animator = new ShowPanelAnimator();
        animator.type = 1;
        animator.start(timePickerPanel);
    }


    /**
     * Starts the picker at the current hour, then overrides hour and minute with the stored values
     * when present; Integer.valueOf throws on non-numeric text. The repeat box and day picker
     * follow whether repeatDays is nonzero.
     */
    public void loadAlarmSettings()
    {
        timePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        if(!TextUtils.isEmpty(alarmSetting.hour))
            timePicker.setCurrentHour(Integer.valueOf(alarmSetting.hour));
        if(!TextUtils.isEmpty(alarmSetting.minute))
            timePicker.setCurrentMinute(Integer.valueOf(alarmSetting.minute));
        updateTimeText();

        CheckBox checkBox=(CheckBox)findViewById(R.id.chk_alarm_repeat);
        checkBox.setChecked(alarmSetting.repeatDays!=0);
        showRepeatDays(alarmSetting.repeatDays!=0);
    }

    /**
     * Offers stations whose podcast_flag is not 2 and whose view_tmpl_id is not positive, sorted
     * by RadioComparator. Preselects the stored radio, or station 52 when none is stored; if that
     * station is not listed, row 0 is shown while selectedCode still names the wanted id.
     */
    public void initRadioSpinner()
    {
        selectedRadioId=52;
        if(alarmSetting.radioId>0)
            selectedRadioId=alarmSetting.radioId;
        int selectedIndex=0;

        ArrayList<RadioInfo>arRadios=new ArrayList<>();

        for(RadioInfo ri:ERApplication.getInstance().radioList)
        {
            if(ri.podcast_flag==2 || ri.view_tmpl_id>0)
                continue;
            arRadios.add(ri);
        }
        //sort
        RadioComparator comp=new RadioComparator();
        Collections.sort(arRadios,comp);


        for(int i=0;i<arRadios.size();i++)
        {
            RadioInfo ri=arRadios.get(i);

            String strNum=String.valueOf(ri.radio_id);
            String strTitle=ri.title;
            // The code is the radio id as text, parsed back in the listener.
            CodeItem item=new CodeItem(strNum,strTitle,ri.icon_url);
            radioItems.add(item);

            if(alarmSetting.radioId>0)
            {
                if(ri.radio_id==alarmSetting.radioId)
                    selectedIndex=i;
            }
            else{
                if(ri.radio_id==52)
                selectedIndex=i;
            }

        }


        Spinner spinner = (Spinner)findViewById(R.id.spinner_alarm_radio);

        radioSpinnerAdapter = new CodeItemAdapter(this, radioItems);
        radioSpinnerAdapter.selectedCode = String.valueOf(selectedRadioId);
        spinner.setAdapter(radioSpinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View v,
                                       int position, long id) {

                radioSpinnerAdapter.selectedCode = radioItems.get(position).code;
                selectedRadioId=Integer.valueOf(radioItems.get(position).code);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                selectedRadioId=0;
            }
        });

        // Moves the spinner to the matched row; the listener keeps selectedRadioId and the
        // highlighted code in step with the row shown.
        spinner.setSelection(selectedIndex);
    }
    public void OnClickCancel(View v)
    {
        finish();
    }
    public void OnClickCheckExample(View v)
    {
        Intent intent=new Intent(this, AlarmNotificationExampleActivity.class);
        startActivity(intent);
    }
    /**
     * Writes every field from the controls. The alarm is always enabled, and repeatDays is rebuilt
     * from zero, so an unchecked repeat box saves 0. Day index 0 sets 0x40 and index k from 1 to 6
     * sets 1 shifted left by k-1; e.g. indices 1 and 5 give 1|0x10 = 17.
     */
    public void OnClickSave(View v)
    {
        Integer hour = timePicker.getCurrentHour();
        Integer min = timePicker.getCurrentMinute();

        CheckBox checkBox=(CheckBox)findViewById(R.id.chk_alarm_repeat);
        boolean bEnable=checkBox.isChecked();
        alarmSetting.enabled = true;
        alarmSetting.repeatDays = 0;
        if(bEnable)
        {
            boolean[]selDays=dayPicker.getSelectedDays();
            if(selDays[0])
                alarmSetting.repeatDays |= 0x40;
            if(selDays[1])
                alarmSetting.repeatDays |= 1;
            if(selDays[2])
                alarmSetting.repeatDays |= 2;
            if(selDays[3])
                alarmSetting.repeatDays |= 4;
            if(selDays[4])
                alarmSetting.repeatDays |= 8;
            if(selDays[5])
                alarmSetting.repeatDays |= 0x10;
            if(selDays[6])
                alarmSetting.repeatDays |= 0x20;
        }

        alarmSetting.radioId = selectedRadioId;
        alarmSetting.radioTitle = getRadioTitle(selectedRadioId);
        // Hour and minute are stored as two-digit strings, which loadAlarmSettings parses back.
        alarmSetting.hour = String.format("%02d", hour);
        alarmSetting.minute = String.format("%02d", min);
        alarmSetting.pushToken = "";
        alarmSetting.upload();
        // The existing notification is cancelled before the new one is scheduled, with the main
        // activity's class name as its target.
        alarmSetting.cancelNotification();
        alarmSetting.scheduleNotification(getApplicationContext(), "com.valsania.englishradio.view.MainActivity");

        AppActions.onAlarmUpdated(getApplicationContext());
        // Other screens learn of the change through this local broadcast.
        LocalBroadcast.send(new Intent("USER_SETTING_UPDATE"));

        finish();
    }

    public void onClickAlarmTime(View view) {
        showTimePanel(true,true);
    }
    public void onClickRepeat(View v)
    {
        CheckBox checkBox=(CheckBox)findViewById(R.id.chk_alarm_repeat);
        boolean bEnable=checkBox.isChecked();
        showRepeatDays(bEnable);
    }
    /**
     * Copies the picker values to the time text before hiding the panel.
     */
    public void onClickTimePickerOK(View v) {
        updateTimeText();
        showTimePanel(false,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_setting);

        timeDisplayView=findViewById(R.id.panel_time_display);
        timePickerPanel=findViewById(R.id.panel_timepicker);
        dayPicker=(DayPickerView) findViewById(R.id.view_day_picker);

        timePicker = (TimePicker)findViewById(R.id.timePicker);
        // Blocks focus on the picker's children and uses 24-hour mode, matching the hour of 0 to
        // 23 that OnClickSave saves.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(java.lang.Boolean.TRUE);

        // Starts with the day picker hidden and cleared; loadAlarmSettings shows it again when
        // repeat days are stored.
        if(dayPicker!=null)
        {
            dayPicker.setVisibility(View.GONE);
            setAllDays(false);
        }
        // Created before the init calls below, all of which read it.
        alarmSetting=new AlarmSetting(getApplicationContext());

        showTimePanel(false,false);
        initRadioSpinner();
        initTimeSpinner();
            loadAlarmSettings();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open time panel instead of leaving the screen.
        if(timePickerPanel.getVisibility()==View.VISIBLE)
            showTimePanel(false,true);
        else
            super.onBackPressed();
    }

}
