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

	/** As await, with the main looper's clock moving on, so delayed posts (the template page's render) run. */
	public static void awaitWithClock(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Each test starts the app afresh: the reader and the SDK of an earlier test in this JVM are dropped. */
	public static void dropEarlierReader() throws Exception {
		java.lang.reflect.Field reader = ReaderManagerInstance.class.getDeclaredField("sInstance");
		reader.setAccessible(true);
		reader.set(null, null);
		com.sollario.timessdk.SdkManagerInstance.setSdkManager(null);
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
	 * Test-only: the reader's security manager answers subscribed until the returned handle is
	 * closed (the reader outlives a test). The app's own never does (no subscription can be had);
	 * the check itself stays in the reader.
	 */
	public static AutoCloseable subscribe(ReaderManager manager) {
		com.sollario.reader_sdk.component.security.PSSecurityManager previous = manager.mSecurityManager;
		manager.mSecurityManager = new com.sollario.reader_sdk.component.security.PSSecurityManager(manager) {
			@Override
			public boolean hasSubscription() {
				return true;
			}
		};
		return () -> manager.mSecurityManager = previous;
	}

	/** The names of the actions the reader sends from now on. */
	public static java.util.List<com.sollario.reader_sdk.component.action.Action.ActionName> recordActions() {
		java.util.List<com.sollario.reader_sdk.component.action.Action.ActionName> actions = new java.util.ArrayList<>();
		com.sollario.reader_sdk.component.action.IActionManager.IActionObserver observer = action -> {
			actions.add(action.getName());
			return false;
		};
		ReaderManagerInstance.getInstance().getActionManager().addObserver(observer);
		ReaderManagerInstance.getInstance().getActionManager().enableObserver(observer);
		return actions;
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
