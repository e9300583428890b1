/*
 * Date picker screen that returns picks through setResult. The singleable extra selects single-day
 * or range mode. Each pick overwrites the result with RESULT_OK, confirm finishes with the last
 * result set, and back or the return icon report RESULT_CANCELED.
 */
package com.talletia.travel.jn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talletia.travel.jn.widget.calendar.CustomDayPickerListView;
import com.talletia.travel.jn.widget.calendar.ListViewDatePickerController;
import com.talletia.travel.jn.widget.calendar.MonthBaseAdapter;

import java.util.Calendar;

public class PublicCalendarActivity extends BaseActivity implements ListViewDatePickerController, View.OnClickListener {

    public static final String CALENDAR_SINGLE_MODE_KEY = "singleable";
    public static final String CALENDAR_SINGLE_DAY_KEY = "single";
    public static final String CALENDAR_RANGE_DAY_KEY = "range";
    public static final int PUBLIC_CALENDAR_REQUEST_CODE = 0x2015;
    private CustomDayPickerListView dayPickerListView;
    private boolean singleAble = false;
    private String date = null;
    /**
     * One intent is reused for every pick, so a later pick replaces the earlier value under the
     * same key.
     */
    private Intent data = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_calendar);
        initViews();
        initViewsListener();
        initData();
    }

    private TextView mTitleView;

    @Override
    public void initViews() {
        dayPickerListView = (CustomDayPickerListView) findViewById(R.id.pickerView);
        dayPickerListView.setController(this);
        // A missing extra reads as false, so single-day mode must be requested explicitly.
        singleAble = getIntent().getBooleanExtra(CALENDAR_SINGLE_MODE_KEY, false);
        dayPickerListView.setSingleAble(singleAble);
        mTitleView = (TextView) findViewById(R.id.titlebar).findViewById(R.id.green_titleName_txt);

    }

    @Override
    public void initViewsListener() {
        findViewById(R.id.green_title_return_img).setOnClickListener(this);
        findViewById(R.id.titlebar).findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleView.setText("选择日期");
    }

    @Override
    public int getMaxYear() {
        // The current year plus one, so the picker can reach into next year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return currentYear + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // The month is incremented before formatting, so month 0 with day 9 gives a string ending
        // in -01-09; %4d pads a short year with spaces, not zeros.
        date = String.format("%4d-%02d-%02d", year, ++month, day);
        data.putExtra(CALENDAR_SINGLE_DAY_KEY, date);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onDateRangeSelected(MonthBaseAdapter.SelectedDays<MonthBaseAdapter.CalendarDay> selectedDays) {
        // The whole SelectedDays object goes into the intent, so it must be Serializable or
        // Parcelable for putExtra to accept it.
        data.putExtra(CALENDAR_RANGE_DAY_KEY, selectedDays);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.green_title_return_img:
                // Replaces any RESULT_OK set by a pick, so the caller gets no date.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.confirm_btn:
                // Keeps the result of the last pick; with no pick, the default RESULT_CANCELED of
                // the activity applies.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

}
