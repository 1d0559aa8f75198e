package com.sollario.reader_sdk.util;

import androidx.appcompat.app.AppCompatDelegate;

/** The reader's constants and switches. */
public final class Consts {

	/** Whether the reader logs its debug output. */
	public static boolean isDebug = false;

	private Consts() {
	}

	/** The reader's colour theme, with the night mode it stands for. */
	public enum ThemeMode {
		LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
		DARK(AppCompatDelegate.MODE_NIGHT_YES),
		SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

		public final int nightMode;

		ThemeMode(int nightMode) {
			this.nightMode = nightMode;
		}
	}
}
