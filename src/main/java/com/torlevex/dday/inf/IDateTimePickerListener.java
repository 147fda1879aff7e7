/*
 * Callback contract for a date/time picker: two save variants and one cancel.
 */
package com.torlevex.dday.inf;

public interface IDateTimePickerListener {

    void onSave(int type, String datetime);

    void onSave(String dateTime, String displayTime);

    void onCancel();
}
