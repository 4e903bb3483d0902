/*
 * Holds the single content string that ActivationParser copies from the "content" key of an
 * activation response; toString prints it in quotes.
 */
package com.lorneren.bean;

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
