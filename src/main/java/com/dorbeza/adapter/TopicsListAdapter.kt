/*
 * Binds the topics as expandable groups and their sub-topics as children. Each row's check box
 * shows the model's selected flag. It gets a listener built from this adapter, the group, the
 * group's index and the holder, so a click can change the model and this list. Sub-topic rows
 * register the same listener type twice: kind 0 on the check box and kind 1 on the whole row.
 */
package com.dorbeza.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.topics.SubTopicCheckListener
import app.ui.topics.TopicCheckListener
import com.dorbeza.model.SubTopic
import com.dorbeza.model.Topic
import com.dorbeza.topicList.TopicItemHolderView
import com.dorbeza.viewmodel.TopicCustomizationViewModel
import com.freerange360.mpp.NYDN.R
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/** The topics, each expandable to its sub-topics, with check boxes that record the reader's choice. */
class TopicsListAdapter(@JvmField val customizationViewModel: TopicCustomizationViewModel, topics: List<Topic>) :
    ExpandableRecyclerViewAdapter<TopicItemHolderView.TopicViewHolder, TopicItemHolderView.SubTopicViewHolder>(topics) {

    /**
     * A linear search by equality through groups; it gives -1 if the group is not among them.
     */
    fun getGroupIndex(group: ExpandableGroup<*>) = groups.indexOf(group)

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int) =
        TopicItemHolderView.TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.topic_item, parent, false))

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int) =
        TopicItemHolderView.SubTopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sub_topic_item, parent, false))

    override fun onBindGroupViewHolder(holder: TopicItemHolderView.TopicViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        val topic = group as Topic
        holder.title.text = topic.title
        holder.checkBox.isChecked = topic.selected
        // A new listener is attached at each bind. It replaces the one left from the holder's
        // previous group, since holders are recycled.
        holder.checkBox.setOnClickListener(TopicCheckListener(this, group, getGroupIndex(group), holder, 1))
    }

    override fun onBindChildViewHolder(holder: TopicItemHolderView.SubTopicViewHolder, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int) {
        val subTopic = group.items[childIndex] as SubTopic
        holder.title.text = subTopic.name
        holder.checkBox.isChecked = subTopic.selected
        val index = getGroupIndex(group)
        holder.checkBox.setOnClickListener(SubTopicCheckListener(this, group, index, childIndex, holder, subTopic, 0))
        holder.itemView.setOnClickListener(SubTopicCheckListener(this, group, index, childIndex, holder, subTopic, 1))
    }
}
