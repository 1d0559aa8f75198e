/*
 * Sets up the topic-choosing screen: onCreate builds an expandable adapter over the view model's
 * topics, hands it back to the view model and shows it in the list; onPause asks the view model to
 * save.
 */
package com.dorbeza.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.adapter.TopicsListAdapter
import com.dorbeza.viewmodel.TopicCustomizationViewModel
import com.freerange360.mpp.NYDN.R

/** Topic choosing: the topics config's topics and sub-topics to follow; the choice is kept on leaving. */
class YourNewsTopicsActivity : AppCompatActivity() {
    private lateinit var viewModel: TopicCustomizationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_news_topics)
        setTitle(R.string.topics_title)
        viewModel = ViewModelProvider(this)[TopicCustomizationViewModel::class.java]
        // The adapter gets the topics value as it stands now, or an empty list if the live data
        // holds none yet.
        val adapter = TopicsListAdapter(viewModel, viewModel.topics.value.orEmpty())
        viewModel.adapter = adapter
        findViewById<RecyclerView>(R.id.topics_list)!!.apply {
            layoutManager = LinearLayoutManager(this@YourNewsTopicsActivity)
            this.adapter = adapter
        }
    }

    override fun onPause() {
        // Saving before super.onPause stores the choice whenever the screen leaves the front, not
        // only when it finishes.
        viewModel.save()
        super.onPause()
    }
}
