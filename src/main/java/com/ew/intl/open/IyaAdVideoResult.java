/*
 * Holds whether the finished rewarded video earned its reward; set once.
 */
package com.ew.intl.open;

/**
 * 激励视频播放结果.
 */
public class IyaAdVideoResult {
    // 是否获得奖励
    private final boolean rewarded;

    public IyaAdVideoResult(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
