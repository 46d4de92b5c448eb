/*
 * Shows a searchable list of YouTube videos fetched from the API, and opens a tapped video in
 * YoutubeActivity. loadVideos fetches the list into videos, which serves as the unfiltered source.
 * filterVideos then rebuilds the adapter's items from videos using the search box text. The
 * swipe-to-refresh listener re-runs loadVideos and each search edit re-runs filterVideos; both
 * listeners are wired in onCreateView. Each pass clears and fully repopulates the adapter.
 */
package xyz.selnevio.arknightstools.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.support.BindingListAdapter
import app.binding.FragmentYoutubeVideoBinding
import app.characters.listeners.BaseFragment
import app.characters.items.YoutubeVideoItem
import app.network.AppGlobals
import app.network.ApiProvider
import app.common.core.util.applySchedulers
import app.common.core.util.logScreenView

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.activity.YoutubeActivity
import xyz.selnevio.arknightstools.data.YoutubeVideo

class YoutubeVideoFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Holds the full result of the last successful fetch; filterVideos only reads it, so clearing
     * the search brings every video back.
     */
    private val videos: MutableList<YoutubeVideo> = mutableListOf()
    private val adapter = BindingListAdapter<YoutubeVideoItem>(R.layout.item_youtube_video, 3)

    /**
     * Inflated on first access and then reused, so onCreateView and every later call work on the
     * same views.
     */
    private val viewBinding: FragmentYoutubeVideoBinding by lazy {
        FragmentYoutubeVideoBinding.inflate(layoutInflater)
    }

    private val searchWatcher: TextWatcher = object : TextWatcher {
        // Refilters on every edit and jumps back to the first row, because the old scroll position
        // may lie past the end of the shorter list.
        override fun afterTextChanged(p0: Editable?) {
            filterVideos()
            viewBinding.recyclerView.scrollToPosition(defaultIndex)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    fun loadVideos() {
        // Empties the list at once so stale rows are not shown during the request; on failure, or
        // a missing body or result, it stays empty while videos keeps its old contents.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // The spinner turns on at subscription and off in doFinally, which runs after success and
        // error alike.
        disposable = ApiProvider.api.getYoutubeVideos()
            .applySchedulers()
            .doOnSubscribe { viewBinding.swipeRefreshLayout.isRefreshing = true }
            .doFinally { viewBinding.swipeRefreshLayout.isRefreshing = false }
            .subscribe({ response ->
                val videoList = response.body()?.result ?: return@subscribe showNetworkError()
                // The list is replaced rather than appended, so repeated refreshes never duplicate
                // videos.
                videos.clear()
                videos.addAll(videoList)
                filterVideos()
            }, { _ ->
                showNetworkError()
            })
    }

    fun filterVideos() {
        // Case-sensitive substring match on title or channel, so an empty search keeps everything;
        // "Guide" matches "Boss Guide" but not "boss guide".
        val search = viewBinding.searchEdit.text.toString()
        adapter.items.clear()
        adapter.items.addAll(videos.filter { video ->
            video.videoTitle.contains(search) || video.channelTitle.contains(search)
        }.map { video ->
            YoutubeVideoItem(video) {
                // Hide the overlay before opening the player
                context?.startService(AppGlobals.floatingServiceIntent.apply {
                    action = "ACTION_HIDE"
                })
                // Does nothing when the fragment has no context; the extra carries the tapped
                // video's id.
                context?.run {
                    startActivity(Intent(this, YoutubeActivity::class.java).apply {
                        putExtra("YOUTUBE_ID", video.videoId)
                    })
                }
            }
        })
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The fetch starts before the adapter is attached; rows appear when filterVideos notifies
        // it.
        loadVideos()

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            loadVideos()
        }

        viewBinding.searchEdit.addTextChangedListener(searchWatcher)

        with(viewBinding.recyclerView) {
            // The qualified this picks the fragment's field, because inside with the bare name
            // would mean the RecyclerView's own adapter.
            adapter = this@YoutubeVideoFragment.adapter
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Firebase.analytics.logScreenView(YoutubeVideoFragment::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
