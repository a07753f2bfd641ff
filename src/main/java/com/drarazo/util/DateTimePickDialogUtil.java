package com.drarazo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.drarazo.R;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The date and time picker of AddEventActivity's start, end and deadline fields. It opens on the
 * field's moment (now when the field is empty) and writes the chosen one back in
 * DateUtils.yyyyMMddHHmm's pattern, which the screen parses again to check and send the event.
 */
public class DateTimePickDialogUtil {
    private final Activity activity;

    public DateTimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog dateTimePicKDialog(final EditText input) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.yyyyMMddHHmm.parse(input.getText().toString().trim()));
        } catch (ParseException e) {
            // no moment in the field yet: start from now
        }
        View layout = activity.getLayoutInflater().inflate(R.layout.datetime_pick_dialog, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datetime_pick_date);
        final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.datetime_pick_time);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.date_time_pick_title)
                .setView(layout)
                .setPositiveButton(R.string.date_time_pick_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        input.setText(DateUtils.yyyyMMddHHmm.format(calendar.getTime()));
                    }
                })
                .setNegativeButton(R.string.date_time_pick_cancel, null)
                .show();
    }
}
