package com.dorbeza.topicList

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.freerange360.mpp.NYDN.R
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

/** The rows of the topic-choosing list. */
class TopicItemHolderView {
    /** A topic's row: its name (a tap shows or hides its sub-topics) and its check box. */
    class TopicViewHolder(itemView: View) : GroupViewHolder(itemView) {
        @JvmField val title: TextView = itemView.findViewById(R.id.topic_title)!!
        @JvmField val checkBox: CheckBox = itemView.findViewById(R.id.topic_check)!!
    }

    /** A sub-topic's row: its name and check box; a tap on the row toggles it. */
    class SubTopicViewHolder(itemView: View) : ChildViewHolder(itemView) {
        @JvmField val title: TextView = itemView.findViewById(R.id.topic_title)!!
        @JvmField val checkBox: CheckBox = itemView.findViewById(R.id.topic_check)!!
    }
}
