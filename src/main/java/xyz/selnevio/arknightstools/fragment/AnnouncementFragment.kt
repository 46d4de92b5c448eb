/*
 * Shows a pull-to-refresh list of announcements fetched from the network, with an ad view in the
 * layout. Each new view inflates a fresh binding, attaches the shared adapter and starts a load,
 * and each swipe starts another. A load empties the list and shows the refresh spinner from
 * subscription until the request ends. On success it puts one AnnouncementItem per result entry in
 * the list. A missing body or a failed request both end in showNetworkError.
 */
package xyz.selnevio.arknightstools.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentAnnouncementBinding
import app.characters.items.AnnouncementItem
import app.characters.listeners.BaseFragment
import app.network.ApiProvider
import app.support.BindingListAdapter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.common.core.util.applySchedulers
import app.common.core.util.logScreenView
import timber.log.Timber
import xyz.selnevio.arknightstools.R

class AnnouncementFragment : BaseFragment() {
    /**
     * One adapter lives as long as the fragment, so its items outlast view rebuilds until the next
     * load clears them.
     */
    private val adapter = BindingListAdapter<AnnouncementItem>(R.layout.item_announcement, 3)

    /**
     * The binding is created in each onCreateView, so a view rebuilt from the back stack gets a new
     * ad view and not the one destroyed with the last view.
     */
    private lateinit var binding: FragmentAnnouncementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance in onCreate, not again for each view rebuilt from the
        // back stack.
        Firebase.analytics.logScreenView(AnnouncementFragment::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.moPubView.destroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAnnouncementBinding.inflate(layoutInflater)
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadAnnouncements()
        }

        loadAnnouncements()

        return binding.root
    }

    private fun loadAnnouncements() {
        // The old list is emptied before the request, so a failed load leaves it blank rather than
        // stale.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        disposable = ApiProvider.api.getAnnouncements().applySchedulers()
            .doOnSubscribe {
                binding.swipeRefreshLayout.let {
                    it.isRefreshing = true
                }
            }
            .doOnTerminate {
                binding.swipeRefreshLayout.let {
                    it.isRefreshing = false
                }
            }
            .subscribe({ response ->
                response.body()?.let {
                    adapter.items.clear()
                    adapter.items.addAll(it.result.map { AnnouncementItem(it) })
                    adapter.notifyDataSetChanged()
                } ?: showNetworkError()
            }) {
                Timber.e(it)
                showNetworkError()
            }
    }

    companion object {
        const val NO_ARG = 0
    }
}
