/*
 * At creation, builds the reader's topic tree from the topics config and marks each topic and
 * sub-topic that is in the saved selection. The list rows change sub-topic choices through
 * updateSubTopic, and save flattens the whole tree back into one id list.
 */
package com.dorbeza.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.model.SubTopic
import com.dorbeza.model.Topic
import com.selrator.IMainApp
import com.selrator.settings.BasePrefUtils

/**
 * The topics config's topics with the reader's choices (BasePrefUtils' selected topics); [save]
 * stores the choices back.
 */
class TopicCustomizationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set once, in init; updateSubTopic changes the items inside it without setting a new value.
     */
    @JvmField
    val topics = MutableLiveData<List<Topic>>()

    /** The list that shows the topics. */
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    init {
        val selected = BasePrefUtils.getSelectedTopics(application)
        // With no topics config, the list is empty.
        val config = (application as IMainApp).configManager.yourNewsTopicsConfig?.topics.orEmpty()
        // Topic ids and sub-topic ids are both checked against the same saved set.
        topics.value = ArrayList(config.map { topic ->
            Topic(topic.id, topic.name, topic.subTopics.orEmpty().map { SubTopic(it.id, it.name, it.id in selected) }, topic.id in selected)
        })
    }

    fun updateSubTopic(groupIndex: Int, subTopicId: String, position: Int, checked: Boolean) {
        // An index outside the list, or an unset list, ends the call with no change.
        val subTopic = topics.value?.getOrNull(groupIndex)?.items?.getOrNull(position) ?: return
        // The id check drops the change when the row position no longer holds that sub-topic.
        if (subTopic.id == subTopicId) subTopic.selected = checked
    }

    /** Stores the ids of the chosen topics and sub-topics. */
    fun save() {
        // Each topic's own id (if chosen) comes first, then its chosen sub-topic ids; topics [t1
        // chosen: s1 chosen, s2 not] and [t2 not: s3 chosen] give [t1, s1, s3].
        val ids = topics.value.orEmpty().flatMap { topic ->
            listOfNotNull(topic.id.takeIf { topic.selected }) + topic.items.filter { it.selected }.map { it.id }
        }
        // The topics are marked as chosen only when at least one id is chosen, but the list is
        // saved even when it is empty.
        if (ids.isNotEmpty()) BasePrefUtils.markTopicsSelected(getApplication())
        BasePrefUtils.saveSelectedTopics(getApplication(), ArrayList(ids))
    }
}
