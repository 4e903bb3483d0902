/*
 * Three choices the review prompt reports: review now, later, or refuse.
 */
package com.ew.intl.open;

/**
 * 评价引导对话框的按钮回调.
 */
public interface EwReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}
