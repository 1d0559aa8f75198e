package com.sollario.reader_sdk.component.action;

/**
 * Sends actions to the observers registered with it.
 */
public interface IActionManager {

	/**
	 * Receives each action sent while it is registered and enabled. Returns true when it handled
	 * the action.
	 */
	interface IActionObserver {
		boolean handleAction(Action action);
	}

	/**
	 * Registers an observer (an IActionObserver, or a Handler that gets each action as the obj of
	 * a message with what 0). A new observer is enabled.
	 */
	void addObserver(Object observer);

	void removeObserver(Object observer);

	/** Resumes delivery to a registered observer. */
	void enableObserver(Object observer);

	/** Pauses delivery to a registered observer, which stays registered. */
	void disableObserver(Object observer);

	boolean isObserving(Object observer);

	/**
	 * Sends the action to every enabled observer, in the order they were added. Returns true when
	 * any of them handled it.
	 */
	boolean notify(Action action);

	/** Adds the parameters every action carries, where the action has none of its own. */
	void addDefaultParams(Action action);

	/** Tells the user, on the screen, that the action is not supported. */
	void handleNotSupported(android.content.Context context, Action action);
}
