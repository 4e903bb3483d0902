/*
 * Counts how many times an event happened on one day by keeping a date string and a count.
 * recordDate updates both, and the pair persists as a two-key JSON string through toJsonStr and
 * fromJson. The count restarts at 1 whenever the day string changes.
 */
package com.ew.intl.bean;

import android.text.TextUtils;

import com.ew.intl.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {

    private static final String DATE_KEY = "date";
    private static final String COUNT_KEY = "count";

    private String date;

    private int count;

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

    /**
     * A null or empty stored date never matches, even when currentDay is also empty. Dates are
     * compared as exact strings, so every caller must use the same format.
     */
    public boolean isSameDate(String currentDay) {
        return !TextUtils.isEmpty(this.date) && this.date.equals(currentDay);
    }

    /**
     * Example: with date "d1" and count 3, recordDate("d1") gives count 4. A following
     * recordDate("d2") then sets count 1 and date "d2".
     */
    public void recordDate(String currentDay) {
        if (isSameDate(currentDay)) {
            this.count++;
        } else {
            this.count = 1;
        }
        this.date = currentDay;
    }

    /**
     * Returns null if a put throws, so callers must handle a null result.
     */
    public String toJsonStr() {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DATE_KEY, date);
            jsonObject.put(COUNT_KEY, count);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Never returns null. An empty or null input, or unparsable JSON, yields a record with
     * whatever was read so far, which is null date and count 0 when nothing was read.
     */
    public static NoticeRecord fromJson(String jsonStr) {
        NoticeRecord noticeRecord = new NoticeRecord();
        if (TextUtils.isEmpty(jsonStr)) {
            return noticeRecord;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            noticeRecord.setDate(JsonUtil.getString(jsonObject, DATE_KEY));
            noticeRecord.setCount(JsonUtil.getInt(jsonObject, COUNT_KEY, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noticeRecord;
    }

    @Override
    public String toString() {
        return "NoticeRecord{" +
                "date='" + date + '\'' +
                ", count=" + count +
                '}';
    }
}
