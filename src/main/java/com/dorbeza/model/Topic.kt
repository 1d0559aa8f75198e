package com.dorbeza.model

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/** A followable topic on the topic-choosing screen, with its sub-topics; [selected] while followed. */
class Topic(@JvmField val id: String, name: String, subTopics: List<SubTopic>, @JvmField var selected: Boolean) :
    ExpandableGroup<SubTopic>(name, subTopics)

class SubTopic(@JvmField val id: String, @JvmField val name: String, @JvmField var selected: Boolean)
