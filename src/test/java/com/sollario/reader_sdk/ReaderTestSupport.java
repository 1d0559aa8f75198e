package com.sollario.reader_sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the reader's worker threads while running the main looper, as the app's UI would. */
public final class ReaderTestSupport {

	private ReaderTestSupport() {
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Runs a call on a background thread (the content database refuses the main thread). */
	public static <T> T offMain(java.util.concurrent.Callable<T> call) throws Exception {
		java.util.concurrent.ExecutorService thread = java.util.concurrent.Executors.newSingleThreadExecutor();
		try {
			return thread.submit(call).get();
		} finally {
			thread.shutdown();
		}
	}

	/**
	 * Test-only: the reader's security manager answers subscribed. The app's own never does (no
	 * subscription can be had); the check itself stays in the reader.
	 */
	public static void subscribe(ReaderManager manager) {
		manager.mSecurityManager = new com.sollario.reader_sdk.component.security.PSSecurityManager(manager) {
			@Override
			public boolean hasSubscription() {
				return true;
			}
		};
	}

	/** Initialises the reader the way the app's paper fragments do, and waits for the verdict. */
	public static ReaderManager initReader() throws InterruptedException {
		boolean[] verdict = new boolean[2];
		ReaderManagerInstance.init(new ReaderManager(org.robolectric.RuntimeEnvironment.getApplication()), "test-key",
				success -> {
					verdict[0] = true;
					verdict[1] = success;
				});
		await(() -> verdict[0]);
		assertTrue(verdict[1]);
		return ReaderManagerInstance.getInstance();
	}
}
