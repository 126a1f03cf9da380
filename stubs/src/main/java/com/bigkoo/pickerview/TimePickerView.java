// Stand-in for the Android-PickerView library com.bigkoo.pickerview (not served by the Maven
// registry here). Written from the app's calls (JXXXFragment, UnitTZcheckActivity), with only the
// called members. The wheel picker is replaced by the platform DatePickerDialog (followed by a
// TimePickerDialog when hours or minutes are requested).
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/** Lets the user pick a date (and optionally a time) and reports it to an {@link OnTimeSelectListener}. */
public class TimePickerView {

    /** Called when the user confirms a pick. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Builds a {@link TimePickerView}. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** Which of year, month, day, hours, minutes, seconds are shown. */
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Six flags: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            if (type != null) {
                boolean[] t = new boolean[6];
                for (int i = 0; i < 6 && i < type.length; i++) {
                    t[i] = type[i];
                }
                this.type = t;
            }
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date;

    private TimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.type = builder.type;
    }

    /** Presets the date shown when the picker opens; without it the current time is shown. */
    public void setDate(Calendar date) {
        this.date = date == null ? null : (Calendar) date.clone();
    }

    public void show() {
        show(null);
    }

    /** Opens the picker; {@code v} is handed back to the listener as the clicked view. */
    public void show(final View v) {
        final Calendar cal = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (!type[5]) {
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        // Only the hours and minutes flags change what is asked: year, month and day are always
        // picked and seconds never are, unlike the library, whose wheels follow all six flags.
        final boolean wantTime = type[3] || type[4];
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (wantTime) {
                            showTime(cal, v);
                        } else {
                            deliver(cal, v);
                        }
                    }
                },
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showTime(final Calendar cal, final View v) {
        TimePickerDialog dialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        deliver(cal, v);
                    }
                },
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        dialog.show();
    }

    private void deliver(Calendar cal, View v) {
        if (listener != null) {
            listener.onTimeSelect(cal.getTime(), v);
        }
    }
}
