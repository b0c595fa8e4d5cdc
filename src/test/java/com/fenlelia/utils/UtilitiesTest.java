/*
 * Checks the player timer helpers with plain JUnit, without Robolectric.
 */
package com.fenlelia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * utilitaires du timer de lecture
 */
public class UtilitiesTest {

	@Test
	public void timerPercentageAndBack() {
		Utilities utils = new Utilities();
		// 3723000 ms is 1 h 2 min 3 s; hours and minutes are not padded, seconds are padded to two
		// digits.
		assertEquals("1:2:03", utils.milliSecondsToTimer(3723000));
		assertEquals("1:05", utils.milliSecondsToTimer(65000));
		assertEquals("0:10", utils.milliSecondsToTimer(10000));
		// 30000 of 120000 ms is 25 percent, and 25 percent of 120000 maps back to 30000.
		assertEquals(25, utils.getProgressPercentage(30000, 120000));
		assertEquals(30000, utils.progressToTimer(25, 120000));
	}
}
