/*
 * Shows a two-user PK contest in three phases (start, voting, result) inside a window, with one
 * lazily inflated layout per phase. changeState is the entry point: it stores the model, clears
 * the container and stops any countdown, checks that there are exactly two users, then hands off
 * to the method for that phase, which adds its layout to the container. During voting,
 * leftVoteCount and rightVoteCount are raised by the local vote buttons and overwritten by counts
 * pushed through changePKVoteCount, and a one-second Rx timer rewrites the countdown title.
 * onCreateView must run before changeState, since every phase method uses the lateinit
 * rootBinding.
 */
package com.baijiayun.liveuibase.toolbox.pk

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import com.bumptech.glide.Glide
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPPKStatusModel
import com.baijiayun.livecore.models.LPVoteUserModel
import com.baijiayun.livecore.utils.LPLogger
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkBinding
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkResultBinding
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPkResultDrawBinding
import com.baijiayun.liveuibase.databinding.BjyBaseWindowPkBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PKWindow(context: Context?) : BaseWindow(context) {
    /**
     * Vote tallies for the voting phase. onPkVoteStatus seeds them from the model, the vote click
     * handlers adjust them, and changePKVoteCount replaces them.
     */
    private var rightVoteCount = 0
    private var leftVoteCount = 0
    /**
     * Last model passed to changeState. Later, only its status is read, by changePKVoteCount, to
     * decide whether to redraw the bar.
     */
    private var pkStatusModel: LPPKStatusModel? = null
    /**
     * Countdown subscription. It is disposed on every reset and before a new timer starts, so at
     * most one timer runs at a time.
     */
    private var disposableOfTimer: Disposable? = null
    private lateinit var rootBinding: BjyBaseWindowPkBinding

    /**
     * Each layout is inflated once and reused across state changes. A view that still has a parent
     * cannot be added again, so resetPKLayoutStatus must empty the container before any phase
     * re-adds one.
     */
    private val pkLayout: View by lazy { View.inflate(context, R.layout.bjy_base_layout_pk, null) }
    private val pkLayoutBinding: BjyBaseLayoutPkBinding by lazy { BjyBaseLayoutPkBinding.bind(pkLayout) }

    private val pkResultLayout: View by lazy { View.inflate(context, R.layout.bjy_base_layout_pk_result, null) }
    private val pkResultLayoutBinding: BjyBaseLayoutPkResultBinding by lazy { BjyBaseLayoutPkResultBinding.bind(pkResultLayout) }

    private val pkResultDrawLayout: View by lazy { View.inflate(context, R.layout.bjy_base_layout_pk_result_draw, null) }
    private val pkResultDrawLayoutBinding: BjyBaseLayoutPkResultDrawBinding by lazy { BjyBaseLayoutPkResultDrawBinding.bind(pkResultDrawLayout) }

    /**
     * These locals shadow the vote-count fields, so the result comes only from the model's counts.
     * Equal counts show the draw layout with both users; otherwise the winner layout is shown.
     */
    private fun onPkEndStatus(pkStatusModel: LPPKStatusModel) {
        rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk_vote_result)
        val leftModel = pkStatusModel.userList[0]
        val rightModel = pkStatusModel.userList[1]
        val leftVoteCount = leftModel.voteCount
        val rightVoteCount = rightModel.voteCount
        if (leftVoteCount == rightVoteCount) {
            // draw: show both users
            rootBinding.windowContainer.addView(pkResultDrawLayout, MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.bjy_base_pk_end_inner_height))
            Glide.with(context).load(leftModel.avatar).into(pkResultDrawLayoutBinding.leftAvatarIv)
            Glide.with(context).load(rightModel.avatar).into(pkResultDrawLayoutBinding.rightAvatarIv)
            pkResultDrawLayoutBinding.leftUsernameTv.text = leftModel.name
            pkResultDrawLayoutBinding.rightUsernameTv.text = rightModel.name
        } else {
            val winModel = if (leftVoteCount < rightVoteCount) rightModel else leftModel
            rootBinding.windowContainer.addView(pkResultLayout, MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.bjy_base_pk_end_inner_height))
            Glide.with(context).load(winModel.avatar).into(pkResultLayoutBinding.avatarIv)

            pkResultLayoutBinding.usernameTv.text = winModel.name
            pkResultLayoutBinding.voteCountTv.text = getString(R.string.bjy_base_pk_vote_count, winModel.voteCount)
            pkResultLayoutBinding.root.setBackgroundResource(if (leftModel.voteCount < rightModel.voteCount) R.drawable.bjy_base_bg_pk_result_right else R.drawable.bjy_base_bg_pk_result_left)
        }
    }

    /**
     * The start phase shows only names and avatars. The vote buttons and bar are hidden here;
     * resetPKLayoutStatus makes them visible again for later phases.
     */
    private fun onPkStartStatus(pkStatusModel: LPPKStatusModel) {
        rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk)
        rootBinding.windowContainer.addView(pkLayout, MATCH_PARENT, MATCH_PARENT)
        pkLayoutBinding.leftVoteTv.visibility = GONE
        pkLayoutBinding.rightVoteTv.visibility = GONE
        pkLayoutBinding.pkView.visibility = GONE
        pkLayoutBinding.leftUsernameTv.text = pkStatusModel.userList[0].name
        pkLayoutBinding.rightUsernameTv.text = pkStatusModel.userList[1].name
        Glide.with(context).load(pkStatusModel.userList[0].avatar).into(pkLayoutBinding.leftAvatarIv)
        Glide.with(context).load(pkStatusModel.userList[1].avatar).into(pkLayoutBinding.rightAvatarIv)
    }

    private fun onPkVoteStatus(pkStatusModel: LPPKStatusModel) {
        val leftTime: Long = pkStatusModel.duration - (System.currentTimeMillis() / 1000 - pkStatusModel.beginTime)
        val countdownTime: Long = if (leftTime > pkStatusModel.duration) pkStatusModel.duration else leftTime
        startTimer(countdownTime)
        rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk_vote_countdown, countdownTime)
        rootBinding.windowContainer.addView(pkLayout, MATCH_PARENT, MATCH_PARENT)
        pkLayoutBinding.leftVoteTv.visibility = VISIBLE
        pkLayoutBinding.rightVoteTv.visibility = VISIBLE
        pkLayoutBinding.pkView.visibility = VISIBLE
        val leftUser = pkStatusModel.userList[0]
        val rightUser = pkStatusModel.userList[1]
        leftVoteCount = leftUser.voteCount
        rightVoteCount = rightUser.voteCount
        Glide.with(context).load(leftUser.avatar).into(pkLayoutBinding.leftAvatarIv)
        Glide.with(context).load(rightUser.avatar).into(pkLayoutBinding.rightAvatarIv)
        pkLayoutBinding.leftUsernameTv.text = leftUser.name
        pkLayoutBinding.rightUsernameTv.text = rightUser.name
        pkLayoutBinding.pkView.setPKData(leftUser.voteCount, rightUser.voteCount)

        // the PK participants themselves cannot vote
        if (TextUtils.equals(routerListener.liveRoom?.currentUser?.number, leftUser.number)
                || TextUtils.equals(routerListener.liveRoom?.currentUser?.number, rightUser.number)) {
            pkLayoutBinding.leftVoteTv.isSelected = false
            pkLayoutBinding.leftVoteTv.isEnabled = false
            pkLayoutBinding.rightVoteTv.isEnabled = false
            pkLayoutBinding.rightVoteTv.isSelected = false
        } else {
            // Restores a vote already cast, using voteUserNumber. The chosen side shows as
            // selected, disabled and labelled voted, while the other side stays open for
            // switching. If voteUserNumber matches neither user, the buttons keep the state set by
            // resetPKLayoutStatus.
            if (TextUtils.equals(pkStatusModel.voteUserNumber, leftUser.number)) {
                pkLayoutBinding.leftVoteTv.isSelected = true
                pkLayoutBinding.leftVoteTv.isEnabled = false
                pkLayoutBinding.rightVoteTv.isEnabled = true
                pkLayoutBinding.rightVoteTv.isSelected = false
                pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_voted)
                pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_vote)
            }
            if (TextUtils.equals(pkStatusModel.voteUserNumber, rightUser.number)) {
                pkLayoutBinding.rightVoteTv.isSelected = true
                pkLayoutBinding.rightVoteTv.isEnabled = false
                pkLayoutBinding.leftVoteTv.isEnabled = true
                pkLayoutBinding.leftVoteTv.isSelected = false
                pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_voted)
                pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_vote)
            }
        }
        // Sends the vote and updates the counts locally without waiting for the server. If the
        // user is switching from the right side, one vote moves across. For example, 4–6 with a
        // prior right vote becomes 5–5. The listener captures this call's leftUser, and it is
        // replaced each time the voting phase is entered.
        pkLayoutBinding.leftVoteTv.setOnClickListener {
            routerListener.liveRoom?.toolBoxVM?.requestPKVote(leftUser.number)
            pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_voted)
            pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_vote)
            pkLayoutBinding.leftVoteTv.isSelected = true
            pkLayoutBinding.leftVoteTv.isEnabled = false
            if (pkLayoutBinding.rightVoteTv.isSelected) {
                rightVoteCount -= 1
            }
            pkLayoutBinding.rightVoteTv.isEnabled = true
            pkLayoutBinding.rightVoteTv.isSelected = false
            leftVoteCount += 1
            pkLayoutBinding.pkView.setPKData(leftVoteCount, rightVoteCount)
        }
        // Mirror of the left handler. A prior left vote is taken back from leftVoteCount before
        // rightVoteCount is raised, so switching sides never counts twice.
        pkLayoutBinding.rightVoteTv.setOnClickListener {
            routerListener.liveRoom?.toolBoxVM?.requestPKVote(rightUser.number)
            pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_voted)
            pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_vote)
            pkLayoutBinding.rightVoteTv.isSelected = true
            pkLayoutBinding.rightVoteTv.isEnabled = false
            if (pkLayoutBinding.leftVoteTv.isSelected) {
                leftVoteCount -= 1
            }
            pkLayoutBinding.leftVoteTv.isEnabled = true
            pkLayoutBinding.leftVoteTv.isSelected = false
            rightVoteCount += 1
            pkLayoutBinding.pkView.setPKData(leftVoteCount, rightVoteCount)
        }
    }

    /**
     * Runs at every state change. Disposing the timer stops the countdown as soon as the window
     * leaves the voting phase. Restoring visibility and enabled state undoes what the start phase
     * and previous votes changed.
     */
    private fun resetPKLayoutStatus() {
        rootBinding.windowContainer.removeAllViews()
        LPRxUtils.dispose(disposableOfTimer)
        pkLayoutBinding.leftVoteTv.text = getString(R.string.bjy_base_pk_vote)
        pkLayoutBinding.rightVoteTv.text = getString(R.string.bjy_base_pk_vote)
        pkLayoutBinding.rightVoteTv.isSelected = false
        pkLayoutBinding.leftVoteTv.isSelected = false
        pkLayoutBinding.rightVoteTv.isEnabled = true
        pkLayoutBinding.leftVoteTv.isEnabled = true
        pkLayoutBinding.leftVoteTv.visibility = VISIBLE
        pkLayoutBinding.rightVoteTv.visibility = VISIBLE
        pkLayoutBinding.pkView.visibility = VISIBLE
    }

    /**
     * The model is stored and the layout cleared before validation, so an invalid user list leaves
     * an empty window body and a status that changePKVoteCount will still read. Any status other
     * than PK_START or PK_VOTE is shown as the result phase.
     */
    fun changeState(pkStatusModel: LPPKStatusModel) {
        this.pkStatusModel = pkStatusModel
        resetPKLayoutStatus()
        if (pkStatusModel.userList == null || pkStatusModel.userList.size != 2) {
            LPLogger.e("userList count error")
            return
        }
        when (pkStatusModel.status) {
            LPConstants.LPPKStatus.PK_START ->
                onPkStartStatus(pkStatusModel)
            LPConstants.LPPKStatus.PK_VOTE ->
                onPkVoteStatus(pkStatusModel)
            else ->
                onPkEndStatus(pkStatusModel)
        }
    }

    /**
     * Observable.interval emits 0, 1, 2, … once per second, and each tick shows remainTime minus
     * that value, never below 0. With remainTime 3, the ticks show 3, 2, 1, 0, and the timer
     * disposes itself at the tick where the value reaches 3. Ticks are observed on the main thread
     * because they touch views.
     */
    private fun startTimer(remainTime: Long) {
        LPRxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            rootBinding.windowTitleTv.text = getString(R.string.bjy_base_pk_vote_countdown, (remainTime - it).coerceAtLeast(0))
            if (it >= remainTime) {
                LPRxUtils.dispose(disposableOfTimer)
            }
        }
    }

    /**
     * Counts pushed from outside replace the local tallies. The list must hold exactly two entries
     * in left, right order. The counts are stored in any phase, but the bar is redrawn only while
     * voting, since it is hidden or removed otherwise.
     */
    fun changePKVoteCount(voteUserList: List<LPVoteUserModel>) {
        if (voteUserList.size != 2) {
            LPLogger.e("userList count error")
            return
        }
        leftVoteCount = voteUserList[0].voteCount
        rightVoteCount = voteUserList[1].voteCount
        if (pkStatusModel?.status == LPConstants.LPPKStatus.PK_VOTE) {
            pkLayoutBinding.pkView.setPKData(leftVoteCount, rightVoteCount)
        }
    }

    /**
     * Binds rootBinding, which every phase method depends on. It also turns on the shadow and
     * touch handling and gives the root a rounded background in the theme's window colour.
     */
    override fun onCreateView(context: Context): View {
        setNeedShowShadow(true)
        allowTouch = true
        return View.inflate(context, R.layout.bjy_base_window_pk, null).apply {
            rootBinding = BjyBaseWindowPkBinding.bind(this)
            // The listener is read when the close button is clicked, not when it is bound. So
            // setOnCloseListener can be called after the view exists, and a null listener makes
            // the click do nothing.
            rootBinding.windowCloseIv.setOnClickListener { closeListener?.invoke() }
            background = DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(this@PKWindow.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build()
        }
    }

    /**
     * Callback fired by the close button. It is set through setOnCloseListener and may stay null.
     */
    private var closeListener: (() -> Unit)? = null
    fun setOnCloseListener(closeListener: (() -> Unit)?) {
        this.closeListener = closeListener
    }
}
