/*
 * Shows a lottery result page whose content depends on whether the current user is among the
 * winners, driven by a four-value status field. onViewCreated reads the model passed to
 * setResultModel and picks the starting status. For a winner it inflates both the edit form and
 * the winner list into the shared content container, then wires the close and submit buttons.
 * Every status change goes through switchStatePage, which either toggles those two layouts or
 * rebuilds the container, and updates the header and button images. In the edit state, submit
 * validates the name and phone with checkEditContent before submit sends them, and only a
 * successful send moves to the done state.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.isMobileNumber
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LotteryFragment : BasePadFragment() {

    /**
     * Result to display, read once in onViewCreated; if it is still null then, the page starts
     * empty and submit does nothing.
     */
    private var lpLotteryResultModel: LPLotteryResultModel? = null
    /**
     * Pending send of the contact details; it is disposed before each new send and in
     * onDestroyView, so its success callback cannot run switchStatePage on a destroyed view.
     */
    private var submitDisposable: Disposable? = null

    private var STATE_EMPTY = 0
    /**
     * Current page. Every button handler branches on it and switchStatePage renders from it, so
     * assign it before calling switchStatePage. Transitions: empty to done, edit and list to each
     * other, edit to done after a successful send.
     */
    private var status = STATE_EMPTY
    private val STATE_EDIT = 1
    private val STATE_LIST = 2
    private val STATE_DONE = 3

    private var editLayout: View? = null
    private var listLayout: View? = null
    /**
     * One params object that stretches a child to fill lotteryContentLayout; it is created on
     * first use and reused by every full-size page added to that container.
     */
    private val contentLayoutParams: ConstraintLayout.LayoutParams by lazy {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Clears the name warning on any edit, so a warning set by checkEditContent stays only until
     * the user touches the field.
     */
    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            requireView().findViewById<TextView>(R.id.tvUserNameWarn)?.text = ""
        }

        override fun afterTextChanged(s: Editable) {
        }
    }
    /**
     * Same as the name watcher, for the phone warning.
     */
    private val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            requireView().findViewById<TextView>(R.id.tvPhoneWarn)?.text = ""
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Must be called before onViewCreated runs, because that is the only place the model chooses
     * between the winner and non-winner pages.
     */
    fun setResultModel(lpLotteryResultModel: LPLotteryResultModel) {
        this.lpLotteryResultModel = lpLotteryResultModel
    }

    override fun getLayoutId() = R.layout.bjy_fragment_lottery

    /**
     * Cancels any pending send first, then detaches both watchers from the form fields.
     */
    override fun onDestroyView() {
        submitDisposable?.dispose()
        submitDisposable = null
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.etPhone)?.removeTextChangedListener(phoneWatcher)
        requireView().findViewById<EditText>(R.id.etUserName)?.removeTextChangedListener(nameWatcher)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true consumes touches that reach the root, so they are not passed on to the
        // parent views behind this page.
        view.setOnTouchListener { _, _ ->
            true
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Empty and done pages close at once. Edit and list pages close only after the user
            // confirms the dialog; cancelling or tapping outside keeps the page open.
            if (status == STATE_EMPTY || status == STATE_DONE) {
                routerViewModel.actionDismissLottery.value = Unit
            } else if (status == STATE_EDIT || status == STATE_LIST) {
                ThemeMaterialDialogBuilder(requireContext())
                    .content(getString(R.string.live_close_not_edit_warn))
                    .positiveText(getString(R.string.live_confirm))
                    .negativeText(getString(R.string.base_cancel))
                    .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                    .onPositive { dialog, which ->
                        dialog.dismiss()

                        routerViewModel.actionDismissLottery.value = Unit
                    }
                    .onNegative { dialog, which ->
                        dialog.dismiss()
                    }
                    .canceledOnTouchOutside(true)
                    .build().show()
            }
        }
        // One button drives the whole flow. Empty goes to done, which shows the winners or the
        // no-result text. Done closes, edit validates and then sends, and list returns to the edit
        // form.
        requireView().findViewById<FrameLayout>(R.id.btnSubmit).setOnClickListener {
            when (status) {
                STATE_EMPTY -> {
                    status = STATE_DONE
                    switchStatePage()
                }
                STATE_DONE ->
                    routerViewModel.actionDismissLottery.value = Unit
                STATE_EDIT -> {
                    // Sends only when both warning labels end up empty; status becomes done later,
                    // in the send's success callback.
                    if (checkEditContent()) {
                        submit()
                    }
                }
                STATE_LIST -> {
                    status = STATE_EDIT
                    switchStatePage()
                }
            }
        }

        // The user won if any hitList entry has the current user's number. With a null current
        // user, the comparison matches only entries whose number is also null.
        lpLotteryResultModel?.let { lotteryResult ->
            // 未中奖
            if (!lotteryResult.hitList.any { routerViewModel.liveRoom.currentUser?.number == it.number }) {
                status = STATE_EMPTY

                switchStatePage()
            } else {
                //添加输入页面
                var inflate = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_content_edit, requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout), false)
                // Kept so switchStatePage can toggle it against the list page; both are children
                // of the same container, and bringToFront sets which one is on top.
                editLayout = inflate
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(inflate, contentLayoutParams)
                inflate.findViewById<EditText>(R.id.etPhone).addTextChangedListener(phoneWatcher)
                inflate.findViewById<EditText>(R.id.etUserName).addTextChangedListener(nameWatcher)
                // The winner-list link swaps to the list page; from there the submit button leads
                // back to this form.
                inflate.findViewById<TextView>(R.id.tvWinList).setOnClickListener {
                    status = STATE_LIST
                    switchStatePage()
                }

                //添加中奖列表页面
                listLayout = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_content, requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout), false)
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(listLayout, contentLayoutParams)
                // One row per winner, each showing the winner's name next to the single shared
                // lotteryName.
                lotteryResult.hitList.forEach {
                    val itemView = View.inflate(context, R.layout.bjy_item_lottery, null)
                    itemView.findViewById<TextView>(R.id.tvUserName).text = it.name
                    itemView.findViewById<TextView>(R.id.tvGiftName).text = lotteryResult.lotteryName

                    listLayout?.findViewById<LinearLayout>(R.id.llContainer)?.addView(itemView)
                }
                listLayout?.findViewById<TextView>(R.id.tvLotteryTip)?.text = getString(R.string.live_lottery_bless_edit_tip)
                // A winner always starts on the edit form, with the list already built behind it.
                status = STATE_EDIT
                switchStatePage()
            }
        } ?: run {
            status = STATE_EMPTY

            switchStatePage()
        }
    }

    /**
     * Sets a warning for each invalid field and returns true only when both warnings are empty.
     * For example, a phone of "123" fails isMobileNumber, so the phone warning gets the error text
     * and the result is false even with a valid name.
     */
    private fun checkEditContent(): Boolean {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)
        val tvUserNameWarn = requireView().findViewById<TextView>(R.id.tvUserNameWarn)
        val tvPhoneWarn = requireView().findViewById<TextView>(R.id.tvPhoneWarn)

        if (etUserName.text.toString().isEmpty()) {
            tvUserNameWarn.text = getString(R.string.live_name_edit_tip)
        }
        if (etPhone.text.toString().isEmpty())
            tvPhoneWarn.text = getString(R.string.live_phone_edit_tip)
        else if (!isMobileNumber(etPhone.text.toString())) {
            tvPhoneWarn.text = getString(R.string.live_edit_error_tip)
        }
        // The result is read back from the labels, so a warning left from an earlier call also
        // blocks the send until the watchers clear it.
        return tvPhoneWarn.text.toString().isEmpty() && tvUserNameWarn.text.toString().isEmpty()
    }

    /**
     * Sends the lottery's beginTime with the typed name and phone. The empty error callback
     * ignores failures, leaving the page in the edit state so the user can press submit again.
     */
    private fun submit() {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)
        lpLotteryResultModel?.let { lpLotteryResultModel ->
            submitDisposable?.dispose()
            submitDisposable = routerViewModel.liveRoom.toolBoxVM.sendLotteryResult(lpLotteryResultModel.beginTime, etUserName.text.toString(),
                etPhone.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    status = STATE_DONE
                    switchStatePage()
                }, { })
        }
    }

    /**
     * Renders the page for status. Edit and list only swap the visibility of the two layouts built
     * in onViewCreated, so they rely on that setup. Done and empty clear the container and build
     * fresh content.
     */
    private fun switchStatePage() {
        if (status == STATE_EDIT) {
            editLayout?.visibility = View.VISIBLE
            editLayout?.bringToFront()
            listLayout?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivSubmit).setImageResource(R.drawable.bjy_ic_text_submit)
        } else if (status == STATE_LIST) {
            listLayout?.visibility = View.VISIBLE
            listLayout?.bringToFront()
            editLayout?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivSubmit).setImageResource(R.drawable.bjy_ic_text_edit_info)
            requireView().findViewById<ImageView>(R.id.ivLotteryHeader).setImageResource(R.drawable.bjy_ic_lottery_result)
        } else if (status == STATE_DONE) {
            // Falls back to 0 without a model, so a user who reached done from the empty page sees
            // the no-result text.
            val hitCount = lpLotteryResultModel?.hitList?.size ?: 0
            // Also removes the edit and list pages from the screen; editLayout and listLayout
            // still hold references but are no longer shown.
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).removeAllViews()

            var contentView: View
            if (hitCount > 0) {
                // Rebuilds the winner list from the model rather than reusing listLayout, which
                // the removal above has taken out of the container.
                contentView = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_content, requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout), false)!!
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(contentView, contentLayoutParams)

                lpLotteryResultModel?.let { lpLotteryResultModel ->
                    lpLotteryResultModel.hitList.forEach {
                        val itemView = View.inflate(context, R.layout.bjy_item_lottery, null)
                        itemView.findViewById<TextView>(R.id.tvUserName).text = it.name
                        itemView.findViewById<TextView>(R.id.tvGiftName).text = lpLotteryResultModel.lotteryName

                        contentView.findViewById<LinearLayout>(R.id.llContainer).addView(itemView)
                    }
                }

                // The done list carries the finish tip instead of the edit tip used on the list
                // page.
                contentView.findViewById<TextView>(R.id.tvLotteryTip).text = getString(R.string.live_lottery_bless_edit_finish_tip)
            } else {
                // With no winners, a centered no-result label fills the middle of the container.
                contentView = TextView(context)
                contentView.textSize = 12f
                contentView.text = getString(R.string.live_lottery_no_result)
                contentView.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))
                var params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(contentView, params)

                // The finish tip is pinned to the top of the container with a 16dp margin,
                // centered horizontally above the no-result label.
                var tvLotteryTip = TextView(context)
                tvLotteryTip.textSize = 12f
                tvLotteryTip.text = getString(R.string.live_lottery_bless_edit_finish_tip)
                tvLotteryTip.gravity = Gravity.CENTER
                tvLotteryTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))
                params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = DisplayUtils.dip2px(requireContext(), 16f)
                }
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(tvLotteryTip, params)
            }
            requireView().findViewById<ImageView>(R.id.ivSubmit).setImageResource(R.drawable.bjy_ic_text_finish)
            requireView().findViewById<ImageView>(R.id.ivLotteryHeader).setImageResource(R.drawable.bjy_ic_lottery_result)

        } else if (status == STATE_EMPTY) {
            requireView().findViewById<ImageView>(R.id.ivLotteryHeader).setImageResource(R.drawable.bjy_ic_so_sorry)
            requireView().findViewById<ImageView>(R.id.ivSubmit).setImageResource(R.drawable.bjy_ic_text_result)

            // Shrinks the card to 235dp and places the header and close icons using margins
            // derived from that height. For example, the header's bottomMargin is the pixel value
            // of 235dp minus that of 38dp, about 197dp.
            val height = DisplayUtils.dip2px(requireContext(), 235f)
            requireView().findViewById<ConstraintLayout>(R.id.layoutContainer).layoutParams.height = height
            (requireView().findViewById<ImageView>(R.id.ivLotteryHeader).layoutParams as ConstraintLayout.LayoutParams).bottomMargin = height - DisplayUtils.dip2px(requireContext(), 38f)
            (requireView().findViewById<ImageView>(R.id.ivClose).layoutParams as ConstraintLayout.LayoutParams).bottomMargin = height - DisplayUtils.dip2px(requireContext(), 16f)

            // The empty layout is inflated before the container is cleared, then added to fill it.
            var view = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_empty, requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout), false)
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).removeAllViews()
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout).addView(view, contentLayoutParams)
        }
    }
}
