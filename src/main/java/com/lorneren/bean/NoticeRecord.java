/*
 * Counts how many times something was recorded on one date and round-trips that date and count
 * pair through a JSON string under the keys date and count. fromJsonStr restores a record,
 * recordDate updates it, and toJsonStr produces the string to store again.
 */
package com.lorneren.bean;

import com.lorneren.util.JsonUtils;
import com.lorneren.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {
    private static final String DATE_KEY = "date";
    private static final String COUNT_KEY = "count";
    private String date;
    private int count;

    /**
     * Never returns null: empty or unparsable input yields a record with a null date and a count
     * of 0.
     */
    public static NoticeRecord fromJsonStr(String jsonStr) {
        NoticeRecord record = new NoticeRecord();
        if (StringUtils.isEmpty(jsonStr)) {
            return record;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            record.setDate(JsonUtils.getString(json, DATE_KEY));
            record.setCount(JsonUtils.getInt(json, COUNT_KEY, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSameDate(String dateStr) {
        return !StringUtils.isEmpty(date) && date.equals(dateStr);
    }

    // Counts repeated records on the same date, restarting at 1 on a new date
    public void recordDate(String dateStr) {
        if (isSameDate(dateStr)) {
            // For example, count 3 on date A becomes 4 when A is recorded again and 1 when B is
            // recorded. A null or empty stored date always restarts the count at 1.
            count++;
        } else {
            count = 1;
        }
        date = dateStr;
    }

    public String toJsonStr() {
        try {
            JSONObject json = new JSONObject();
            json.put(DATE_KEY, date);
            json.put(COUNT_KEY, count);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of a JSON string when a put fails.
            return null;
        }
    }

    @Override
    public String toString() {
        return "NoticeRecord{" +
                "date='" + date + '\'' +
                ", count=" + count +
                '}';
    }
}
