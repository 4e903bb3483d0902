package com.lorneren.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * value × factor at the given scale, further digits cut off (e.g. "4.999", "100", 0 gives
     * 499).
     */
    public static BigDecimal parseScaled(String value, String factor, int scale) {
        return new BigDecimal(value.trim()).multiply(new BigDecimal(factor)).setScale(scale, RoundingMode.DOWN);
    }
}
