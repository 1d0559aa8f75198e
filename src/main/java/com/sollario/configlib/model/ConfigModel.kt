package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.content.template.EditionRules

/**
 * The app's config: the app section, its styles, the toolbar and title toolbar, the settings
 * menu, subscriptions, the edition archives and rules, and free values. Fields read from Java are
 * fields there too.
 */
class ConfigModel(
    @JvmField val app: App? = null,
    @JvmField val toolbar: Toolbar? = null,
    @JvmField val settings: Settings? = null,
    @JvmField val values: HashMap<String, Any?>? = null,
    @JvmField val titleToolbar: Toolbar? = null,
    @JvmField val archives: List<Archive>? = null,
    @JvmField val editionRules: EditionRules? = null,
    @JvmField val applicationGuid: String? = null,
    @JvmField val subscriptions: SubscriptionsConfig? = null,
    @JvmField val appStyle: AppStyle = AppStyle(),
    @JvmField val trackingSystems: TrackingSystemConfigs? = null,
    /** The template pages' fonts and masthead texts. */
    @JvmField val fonts: TemplateFonts? = null,
    @JvmField val masthead: Masthead? = null,
    /** The reader's style built from the config; set once the config is applied. */
    @JvmField var style: Any? = null
)
