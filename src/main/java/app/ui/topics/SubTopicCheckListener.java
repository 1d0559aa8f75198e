/*
 * Handles a click on a sub-topic row by reporting its selection to the adapter's customization
 * view model, looking up the group index from the group at click time. Mode 0 reports the check
 * box's current state as it stands. Other modes treat the click as a toggle, and they also update
 * the topic model and refresh the adapter.
 */
package app.ui.topics;

import android.view.View;

import com.dorbeza.adapter.TopicsListAdapter;
import com.dorbeza.model.SubTopic;
import com.dorbeza.topicList.TopicItemHolderView;
import com.dorbeza.viewmodel.TopicCustomizationViewModel;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public final class SubTopicCheckListener implements View.OnClickListener {

    public final TopicsListAdapter adapter;
    public final ExpandableGroup group;
    public final int position;
    public final TopicItemHolderView.SubTopicViewHolder holder;
    public final SubTopic topic;
    public final int mode;

    public SubTopicCheckListener(TopicsListAdapter adapter,
                                 ExpandableGroup group, int groupIndex,
                                 int position,
                                 TopicItemHolderView.SubTopicViewHolder holder,
                                 SubTopic topic,
                                 int mode) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
        this.holder = holder;
        this.topic = topic;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                adapter.customizationViewModel.updateSubTopic(
                        adapter.getGroupIndex(group),
                        topic.id,
                        position,
                        holder.checkBox.isChecked());
                break;

            default:
                TopicsListAdapter adapter = this.adapter;
                TopicCustomizationViewModel tcvm = adapter.customizationViewModel;
                int groupIndex = adapter.getGroupIndex(group);
                TopicItemHolderView.SubTopicViewHolder holder = this.holder;
                boolean checked = holder.checkBox.isChecked();
                // The inverse of the box is both sent and stored: a box showing unchecked records
                // true in the view model and in topic.selected.
                tcvm.updateSubTopic(groupIndex, topic.id, position, !checked);
                topic.selected = !holder.checkBox.isChecked();
                // The full refresh lets every bound row rebind after the change.
                adapter.notifyDataSetChanged();
        }
    }
}
