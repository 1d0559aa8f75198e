package com.sollario.reader_sdk.component.object.config;

/**
 * An item of a config-driven menu or toolbar.
 */
public interface IConfigItem {
}
