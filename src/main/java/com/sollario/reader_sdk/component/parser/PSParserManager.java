package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.content.template.TemplateEditionParser;

/**
 * Runs the reader's parsers and holds the parser used for template editions, which an app may
 * replace with its own.
 */
public class PSParserManager {

	private BasicParser<TemplateEdition> mTemplateEditionParser = new TemplateEditionParser(null);

	/**
	 * Parses the content with the parser (after giving it the extras, if any) and returns its
	 * result, or null when the content could not be parsed.
	 */
	public <T> T parse(BasicParser<T> parser, String content, Bundle extras) {
		if (extras != null) parser.setExtras(extras);
		parser.parse(content, 0);
		return parser.getResult();
	}

	public BasicParser<TemplateEdition> getTemplateEditionParser() {
		return mTemplateEditionParser;
	}

	public void setTemplateEditionParser(BasicParser<TemplateEdition> parser) {
		mTemplateEditionParser = parser;
	}
}
