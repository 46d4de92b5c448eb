/*
 * Lists characters, with a search box that filters them as the user types and a pull-to-refresh
 * that fetches characters from the network. Each new view inflates a fresh binding, hooks up the
 * search watcher and the adapter, and fills the list from loadCharacters through filterCharacters.
 * A swipe empties the list and hands the request's start, end, success and error steps to handler
 * objects built on this fragment. Tapping a row opens CharacterDetailActivity with that character
 * as an extra.
 */
package xyz.selnevio.arknightstools.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentCharacterBinding
import app.characters.items.CharacterItem
import app.characters.listeners.BaseFragment
import app.characters.listeners.CharactersResponseHandler
import app.characters.listeners.ErrorHandler
import app.characters.listeners.RefreshStartListener
import app.characters.listeners.RefreshStopRunnable
import app.network.ApiProvider
import app.recognition.loadCharacters
import app.support.BindingListAdapter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.common.core.util.applySchedulers
import app.common.core.util.logScreenView
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.activity.CharacterDetailActivity

class CharacterFragment : BaseFragment() {
    private val adapter = BindingListAdapter<CharacterItem>(R.layout.item_character_list, 3)

    // Made in each onCreateView, so a view rebuilt from the back stack gets a new ad view.
    lateinit var binding: FragmentCharacterBinding
        /**
         * Readable from outside the class but assigned only here, in onCreateView.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logScreenView(CharacterFragment::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.moPubView.destroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCharacterBinding.inflate(layoutInflater)
        binding.searchEdit.addTextChangedListener(searchWatcher)
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            disposable = ApiProvider.api.getCharacters().applySchedulers()
                .doOnSubscribe(RefreshStartListener<Any>(this))
                .doOnTerminate(RefreshStopRunnable(this))
                .subscribe(CharactersResponseHandler<Any>(this), ErrorHandler<Any>(this))
        }

        filterCharacters()

        return binding.root
    }

    /**
     * Initialised when the fragment object is built, so it already exists when onCreateView adds
     * it. Each edit re-runs the filter and jumps to the top, because the old scroll position may
     * lie past the end of the shorter list.
     */
    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable?) {
            filterCharacters()
            binding.recyclerView.scrollToPosition(0)
        }
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun filterCharacters() {
        adapter.items.clear()

        binding.searchEdit.let { editText ->
            val searchAll = TextUtils.isEmpty(editText.text)
            val terms = editText.text.toString().split(" ").filter { it.isNotEmpty() }

            // a character matches if any term is part of its name or all terms are among its requirements
            adapter.items.addAll(loadCharacters().filter { character ->
                if (searchAll) true
                else {
                    // For the text "Guard Senior" the terms are [Guard, Senior]. A character
                    // matches if its name contains either word (case-sensitive) or if its
                    // requirements contain both. Text of only spaces is not empty but gives no
                    // terms, and containsAll of an empty list is true, so every character matches.
                    terms.any { it.isNotEmpty() && character.name.contains(it) } || character.requirements.containsAll(terms)
                }
            }.map { CharacterItem(it, { _, character ->
                context?.run {
                    startActivity(Intent(this, CharacterDetailActivity::class.java)
                        .putExtra("EXTRA_CHARACTER", character))
                }
            }) })

            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val NO_ARG = 0
    }
}
