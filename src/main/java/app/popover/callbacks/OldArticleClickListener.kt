package app.popover.callbacks

import android.view.View

import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle

/**
 * OnClickListener lambda used to handle view click actions
 */
class OldArticleClickListener(val article: FragmentOldArticle, val action: Int) : View.OnClickListener {

    /**
     * Both branches close the popover, so every action value behaves the same on click.
     */
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                article.close()
            } else -> {
                article.close()
            }
        }
    }
}
