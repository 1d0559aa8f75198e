package com.selrator;

/**
 * The app's shared controller (network queue, URL handling, navigation).
 */
public interface MainAppController {
}
