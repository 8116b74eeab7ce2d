/*
 * Checks that round keeps two decimals, taking 0.125 up to 0.13 and 0.1249 down to 0.12.
 */
package com.dravoria.simpleinterest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorUtilTest {

    @Test
    public void roundsHalfUpToTwoDecimals() {
        CalculatorUtil util = new CalculatorUtil();
        assertEquals(0.13, util.round(0.125), 0);
        assertEquals(0.12, util.round(0.1249), 0);
    }
}
