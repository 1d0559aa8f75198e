package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

/** Told the HTML generated for a template page. */
public interface TemplateGenerationListener {
	void templateGenerated(TemplatePage currentPage, String pageHTML);
}
