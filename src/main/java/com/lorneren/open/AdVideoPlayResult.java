package com.lorneren.open;

/**
 * A rewarded video that played to the end.
 */
public class AdVideoPlayResult {
}
