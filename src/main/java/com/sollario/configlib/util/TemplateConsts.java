package com.sollario.configlib.util;

/** Names the template pages' config and HTML use. */
public final class TemplateConsts {

	private TemplateConsts() {
	}

	/** The keys of the fonts in a template style's font map. */
	public static final class TemplateFonts {
		public static final String FONT_HEADLINE = "headline";
		public static final String FONT_DESCRIPTION = "description";

		private TemplateFonts() {
		}
	}

	/** The text-size names a template page's HTML takes for a text scale. */
	public static final class TemplateTextSize {

		private TemplateTextSize() {
		}

		/** The name of the text size for the scale: small below 1.0, medium to 1.15, large to 1.3, else xlarge. */
		public static String getSizeName(float scale) {
			if (scale < 1.0f) return "small";
			if (scale < 1.15f) return "medium";
			if (scale < 1.3f) return "large";
			return "xlarge";
		}
	}
}
