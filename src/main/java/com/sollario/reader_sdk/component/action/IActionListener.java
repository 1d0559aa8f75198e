package com.sollario.reader_sdk.component.action;

/**
 * A screen or component that handles the actions sent through the action manager.
 */
public interface IActionListener extends IActionManager.IActionObserver {
}
