/*
 * Chat tab that shows the room's messages in a list and sends new ones from an input line. When
 * the view is built, it copies the chat view model's current message list and then appends each
 * received message on the main thread. After each append it notifies the adapter of the insertion,
 * scrolls to the end and updates the empty-state label. The subscription is made in onCreateView
 * and disposed in onDestroyView, so it lasts exactly as long as the view.
 */
package com.baijiayun.liveuibase.chat

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding
import com.baijiayun.liveuibase.databinding.ItemPadChatBinding
import com.baijiayun.liveuibase.databinding.ItemPadChatTextBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale

/** The room's chat: the messages of the room, newest last, and a line to send one. */
class ChatPadFragment : BasePadFragment() {
    private lateinit var binding: FragmentPadChatListBinding
    /**
     * The adapter's only data source; the message list, the inserted index and the empty label are
     * all derived from it.
     */
    private val messages = ArrayList<IMessageModel>()
    private var disposableOfReceiveMessage: Disposable? = null
    /**
     * Uses 24-hour hours and minutes in the device locale, for example 14:05.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun getLayoutId(): Int = R.layout.fragment_pad_chat_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before routerViewModel is read two lines below.
        getRouterViewModel()
        binding = FragmentPadChatListBinding.inflate(inflater, container, false)
        val chatVM = routerViewModel.liveRoom.chatVM
        // onCreateView can run again on the same fragment after its view was destroyed, so
        // clearing first keeps the copied history from being added twice.
        messages.clear()
        messages.addAll(chatVM.messageList)
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.chatRecyclerView.adapter = ChatAdapter()
        showNoMessage()
        disposableOfReceiveMessage = chatVM.observableOfReceiveMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message ->
                messages.add(message)
                // The new message is the last element, so its index is size - 1; with three
                // earlier messages it is inserted at position 3.
                binding.chatRecyclerView.adapter?.notifyItemInserted(messages.size - 1)
                binding.chatRecyclerView.scrollToPosition(messages.size - 1)
                showNoMessage()
            }
        val input = binding.root.findViewById<EditText>(R.id.chat_input_et)
        binding.sendMessageBtn.setOnClickListener {
            // Trimmed first, so input made only of spaces becomes empty and is not sent. The field
            // is cleared only after a send.
            val content = input.text.toString().trim()
            if (!TextUtils.isEmpty(content)) {
                chatVM.sendMessage(content)
                input.setText("")
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops received messages from reaching a binding whose view no longer exists; a new
        // subscription is made if the view is created again.
        disposableOfReceiveMessage?.dispose()
    }

    private fun showNoMessage() {
        binding.chatNoMessageTv.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The messages carry no client type here, so no client icon is shown. */
    fun getClientTypeRes(message: IMessageModel?): Drawable? = null

    /**
     * A null message, a missing sender or any type other than teacher or assistant gives an empty
     * string.
     */
    fun getRoleFromMessage(message: IMessageModel?): String = when (message?.from?.type) {
        LPConstants.LPUserType.Teacher -> getString(R.string.base_live_teacher)
        LPConstants.LPUserType.Assistant -> getString(R.string.base_live_assistant)
        else -> ""
    }

    fun getNameFromMessage(message: IMessageModel?): String = message?.from?.name ?: ""

    /**
     * A null message or time gives an empty string; otherwise the time is formatted as HH:mm.
     */
    fun getMessageTime(message: IMessageModel?): String = message?.time?.let { timeFormat.format(it) } ?: ""

    private inner class ChatAdapter : RecyclerView.Adapter<ChatAdapter.Holder>() {
        inner class Holder(val item: ItemPadChatBinding, val text: ItemPadChatTextBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val item = ItemPadChatBinding.inflate(inflater, parent, false)
            /**
             * The text layout is inflated into the item's chat container, so each holder keeps
             * both bindings and sets the text directly.
             */
            val text = ItemPadChatTextBinding.inflate(inflater, item.chatContainer)
            return Holder(item, text)
        }

        override fun getItemCount() = messages.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            // The row binding receives both the message and this fragment.
            holder.item.message = message
            holder.item.chatFragment = this@ChatPadFragment
            // Applies the bindings at once, so a recycled row does not show the previous message
            // until the next frame.
            holder.item.executePendingBindings()
            holder.text.chatMessageContent.text = message.content
        }
    }
}
