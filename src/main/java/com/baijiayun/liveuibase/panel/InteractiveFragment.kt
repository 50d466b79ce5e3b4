/*
 * Side panel with two tabs, chat and online users, kept in a view pager whose pages are children
 * of this fragment. The tab layout takes its tab labels from the adapter's page titles. Each
 * online user tab finds this fragment as its parent to build its view model. It then lists user
 * names as they arrive.
 */
package com.baijiayun.liveuibase.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadInteractiveBinding
import com.baijiayun.liveuibase.user.OnlineUserViewModel

/** The room's side panel: the chat and the online users, one tab each. */
class InteractiveFragment : BasePadFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_pad_interactive

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getRouterViewModel()
        val binding = FragmentPadInteractiveBinding.inflate(inflater, container, false)
        val titles = listOf(getString(R.string.base_live_chat), getString(R.string.base_live_online_user))
        // With this behaviour only the page on screen is resumed; the other page stays started.
        binding.userChatViewpager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            override fun getPageTitle(position: Int) = titles[position]
            // Position 0 is the chat tab and any other position is the user list; with two titles
            // only 0 and 1 occur.
            override fun getItem(position: Int): Fragment = if (position == 0) ChatPadFragment() else OnlineUserFragment()
        }
        // Builds one tab per page, labelled by getPageTitle, and keeps tab selection and paging in
        // step.
        binding.userChatTablayout.setupWithViewPager(binding.userChatViewpager)
        return binding.root
    }

    /** The online users tab. */
    class OnlineUserFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Works only while hosted by the pager above: its pages are created with
            // childFragmentManager, so the parent is the InteractiveFragment; anywhere else this
            // cast throws.
            val parent = requireParentFragment() as InteractiveFragment
            // The view model is scoped to this tab fragment, not to the parent.
            val viewModel = ViewModelProvider(this, BaseViewModelFactory(OnlineUserViewModelProvider(parent))).get(OnlineUserViewModel::class.java)
            val listView = ListView(requireContext())
            val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
            listView.adapter = adapter
            // Each emission replaces the whole list of names rather than appending to it.
            viewModel.onlineUserList.observe(viewLifecycleOwner) { users ->
                adapter.clear()
                adapter.addAll(users.map { it.name })
            }
            // Called after the observer is attached, so the names it loads can reach the list.
            viewModel.loadMore()
            return listView
        }
    }
}
