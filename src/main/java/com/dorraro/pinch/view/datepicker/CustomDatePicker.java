package com.dorraro.pinch.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog to pick a date between a first and a last one ("yyyy-MM-dd"), with a wheel each for
 * year, month and day; the picked date goes to the ResultHandler as "yyyy-MM-dd".
 */
public class CustomDatePicker {

    /**
     * Gets the picked date as yyyy-MM-dd, and only on OK.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /** What the wheels pick: YMD is year, month and day. */
    public enum MODE {
        YMD
    }

    private static final String PATTERN = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private boolean loop = true;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /**
     * Both dates must parse as yyyy-MM-dd. The selection starts at the last date until
     * setCurrentDate.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, MODE mode) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
        // A copy, so moving the selection never moves end.
        this.selected = (Calendar) end.clone();
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            // A malformed date fails here, at construction or in setCurrentDate, and never later
            // in show.
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date, e);
        }
        return calendar;
    }

    /**
     * Whether a wheel goes round from its last value to its first.
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * The date shown first; kept within the first and last date.
     */
    public void setCurrentDate(String date) {
        Calendar calendar = parse(date);
        // May point at start or end, but only its time is copied, so the bounds are never shared.
        if (calendar.before(start)) calendar = start;
        if (calendar.after(end)) calendar = end;
        selected.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addWheel(wheels);
        monthPicker = addWheel(wheels);
        dayPicker = addWheel(wheels);
        // Any wheel change rereads all three and resets the ranges, since year and month decide
        // which months and days are allowed.
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            readWheels();
            updateWheels();
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        // Sets each wheel's range and value before the dialog shows; each show builds new wheels.
        updateWheels();
        new AlertDialog.Builder(context)
                        .setView(wheels)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Read again so the result is the wheels' final values.
                            readWheels();
                            handler.handle(new SimpleDateFormat(PATTERN, Locale.CHINA).format(selected.getTime()));
                        })
                        .show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks the wheels' text fields so a tap doesn't open the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
        return picker;
    }

    /**
     * Takes the wheels' values into selected, the day cut to the month's length and the date kept
     * within the range.
     */
    private void readWheels() {
        // Day 1 first, so a new month can't roll over: 31 March moved to February would otherwise
        // land in March.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, yearPicker.getValue());
        selected.set(Calendar.MONTH, monthPicker.getValue() - 1);
        // Day kept to the month's length: 31 in a 30-day month becomes 30.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
    }

    /**
     * Sets each wheel's range from the selected year and month and the first and last date, and
     * shows the selected date.
     */
    private void updateWheels() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        // Months are narrowed only in the first and last years.
        setRange(monthPicker, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, month);
        setRange(dayPicker, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                        lastMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                        selected.get(Calendar.DAY_OF_MONTH));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The range is set in an order that keeps min <= max at every step.
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        // Going from 1..5 to 20..31 sets min 5, max 31, then min 20. The value comes last, so it
        // lies in the new range.
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        // Set after the range, since changing min or max can change the wrapping itself.
        picker.setWrapSelectorWheel(loop);
    }
}
