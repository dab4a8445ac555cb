/*
 * Holds one process-wide single-thread executor, so every task handed to it runs one at a time in
 * submission order.
 */
package org.gartarel.wstool.ws_core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadTask {

	private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

	public static ExecutorService getSinglePool() {
		return SINGLE;
	}
}
