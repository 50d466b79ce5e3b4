/*
 * Shows a video item for each remote user whose media becomes playable, and closes and removes
 * that item when SpeakViewModel reports that the user left. Joins arrive through the router's
 * notifyRemotePlayableChanged and leaves through singleSpeakerChange. addSpeaker and removeSpeaker
 * keep the container's children, positionHelper's indices and speakerMedia in step.
 */
package com.baijiayun.live.ui.speakpanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyLayoutItemVideoBinding
import com.baijiayun.live.ui.databinding.FragmentPadSpeakersBinding
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper
import com.baijiayun.liveuibase.viewmodel.SpeakViewModel

/** The speakers row of the pad room: one video item per speaking user, in the order they came; an item goes when its user leaves. */
class SpeakFragment : BasePadFragment() {
    private lateinit var binding: FragmentPadSpeakersBinding
    private lateinit var positionHelper: ItemPositionHelper
    /**
     * Keyed by userId in arrival order. The map outlives the view, so onViewCreated can rebuild
     * the items after the view is recreated.
     */
    private val speakerMedia = LinkedHashMap<String, IMediaModel>()
    private val speakViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(SpeakFragmentSpeakViewModelProvider(this))).get(SpeakViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_pad_speakers

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called before inflation so that routerViewModel is set before speakViewModel's provider
        // reads it in onViewCreated.
        getRouterViewModel()
        binding = FragmentPadSpeakersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionHelper = SpeakFragmentPositionHelperProvider()
        // Iterates over a copy, because addSpeaker writes back into speakerMedia.
        speakerMedia.values.toList().forEach { addSpeaker(it) }
        routerViewModel.notifyRemotePlayableChanged.observe(viewLifecycleOwner) { addSpeaker(it) }
        speakViewModel.singleSpeakerChange.observe(viewLifecycleOwner) { (joined, user) ->
            if (!joined) removeSpeaker(user.userId)
        }
        speakViewModel.subscribe()
    }

    private fun addSpeaker(media: IMediaModel) {
        val userId = media.user.userId
        // A user who is already shown is skipped, so repeated playable events don't add a second
        // item.
        if (positionHelper.contains(userId)) return
        speakerMedia[userId] = media
        val item = BjyLayoutItemVideoBinding.inflate(layoutInflater, binding.fragmentSpeakersContainer, false)
        item.itemLocalSpeakerName.text = media.user.name
        val videoView = LPVideoView(requireContext())
        item.itemLocalSpeakerAvatarContainer.addView(videoView)
        routerViewModel.liveRoom.player.playVideo(userId, videoView)
        item.root.tag = userId
        // The index the helper returns is used as the child position, which keeps the container
        // order matching the helper for removeSpeaker.
        binding.fragmentSpeakersContainer.addView(item.root, positionHelper.add(userId))
    }

    private fun removeSpeaker(userId: String) {
        speakerMedia.remove(userId)
        val index = positionHelper.remove(userId)
        // A negative index means the helper had no item for this user, so the player is left alone
        // and no view is removed.
        if (index < 0) return
        routerViewModel.liveRoom.player.playAVClose(userId)
        binding.fragmentSpeakersContainer.removeViewAt(index)
    }
}
