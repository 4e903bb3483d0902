/*
 * Holds a single content string, which is set and read through plain accessors and printed by
 * toString.
 */
package com.ew.intl.bean;

public class ActivationData {

    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ActivationData{" +
                "content='" + content + '\'' +
                '}';
    }
}
