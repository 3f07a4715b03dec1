package com.quabemex.bbtantwo;

import org.junit.Test;

/**
 * The app's start (see README): AppHost launches AppActivity under Robolectric; run with
 * -Drobolectric.logging=stdout to show the app's log.
 */
public class Launch extends AppHost {
	@Test
	public void launch() {
		// AppHost has created, started and resumed AppActivity; this lets its posted answers run.
		idle();
	}
}
