package com.ew.intl.util;

import java.math.BigDecimal;

/**
 * 数值计算工具类.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * a / b rounded half-up to scale places, e.g. divide("4990000", "1000000", 2) = 4.99.
     */
    public static BigDecimal divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * a * b rounded half-up to scale places, e.g. multiply("4990000", "0.000001", 2) = 4.99.
     */
    public static BigDecimal multiply(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }
}
