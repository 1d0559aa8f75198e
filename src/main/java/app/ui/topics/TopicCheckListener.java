/*
 * Handles a click on a topic group's check box by writing a selection into the view model's topic
 * list and notifying adapters. Mode 0 stores the inverse of the box's current state, then
 * refreshes both the view model's adapter item and this whole adapter. Other modes store the box's
 * state unchanged and notify only the single item.
 */
package app.ui.topics;

import android.view.View;

import com.dorbeza.adapter.TopicsListAdapter;
import com.dorbeza.model.Topic;
import com.dorbeza.topicList.TopicItemHolderView;
import com.dorbeza.viewmodel.TopicCustomizationViewModel;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

public final class TopicCheckListener implements View.OnClickListener {

    public final TopicsListAdapter adapter;
    public final ExpandableGroup group;
    public final TopicItemHolderView.TopicViewHolder holder;
    public final int mode;

    public TopicCheckListener(TopicsListAdapter adapter,
                              ExpandableGroup group,
                              int index,
                              TopicItemHolderView.TopicViewHolder holder,
                              int mode) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                TopicsListAdapter adapter = this.adapter;
                TopicCustomizationViewModel tcvm = adapter.customizationViewModel;
                // The group's position in this adapter also indexes the view model's topic list,
                // so the two orders must match, and an index past the list's end throws.
                int groupIndex = adapter.getGroupIndex(group);
                TopicItemHolderView.TopicViewHolder holder = this.holder;
                boolean checked = !holder.checkBox.isChecked();

                // The value must be an ArrayList or the cast fails; a null list or a null entry
                // skips the write, but the notifications below still run.
                ArrayList<Topic> topics = (ArrayList<Topic>) tcvm.topics.getValue();
                if (null != topics) {
                    Topic topic = topics.get(groupIndex);
                    if (null != topic) {
                        topic.selected = checked;
                    }
                }
                // The item change goes to the adapter held by the view model, and the next line
                // refreshes this listener's adapter as well.
                tcvm.adapter.notifyItemChanged(groupIndex);
                adapter.notifyDataSetChanged();
                break;
            }

            default: {
                TopicsListAdapter adapter = this.adapter;
                TopicCustomizationViewModel tcvm = adapter.customizationViewModel;
                int groupIndex = adapter.getGroupIndex(group);
                TopicItemHolderView.TopicViewHolder holder = this.holder;
                boolean checked = holder.checkBox.isChecked();

                ArrayList<Topic> topics = (ArrayList<Topic>) tcvm.topics.getValue();
                if (null != topics) {
                    Topic topic = topics.get(groupIndex);
                    if (null != topic) {
                        topic.selected = checked;
                    }
                }
                TopicCustomizationViewModel finalTcvm = tcvm;
                int finalGroupIndex = groupIndex;
                finalTcvm.adapter.notifyItemChanged(finalGroupIndex);
                break;
            }
        }
    }
}
