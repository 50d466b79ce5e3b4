/*
 * Builds a two-list student picker for the small blackboard inside the given container: one list
 * shows the room's online students and the other shows the picked ones. createView must run first,
 * because it sets up both adapters that getSelectUsers and setSelectList use, and destroy ends the
 * online-user subscription and empties the container. When a pick changes in either list, the
 * other adapter is updated, the count label is refreshed and selectListener gets the picked
 * adapter's whole list. Scrolling the online list down to its last row asks the view model for
 * more users, and each online-user emission replaces that list's data.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SbbStudentSelectView(val iRouter: IRouter, val contentContainer: FrameLayout) {

    /**
     * Both adapters are lateinit, so calling getSelectUsers or setSelectList before createView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var studentAdapter: SbbStudentAdapter
    private lateinit var studentSelectAdapter: SbbStudentAdapter

    interface SelectListener {
        //总是传入最终的结果
        fun select(users: List<IUserModel>)
    }

    var selectListener: SelectListener? = null

    private var disposableOfOnlineUser: Disposable? = null
    /**
     * Blocks repeated loadMoreUser calls while a page is pending. It is reset only when
     * observableOfOnlineUser emits.
     */
    private var isLoading = false
    private var lastVisibleItem = 0

    @SuppressLint("ClickableViewAccessibility")
    fun createView() {
        // Clearing first matters because inflate attaches the layout to the container. A second
        // createView would otherwise stack a new copy, and the findViewById lookups would return
        // the first copy's widgets.
        contentContainer.removeAllViews()
        val context = contentContainer.context
        // With a root given, inflate attaches the layout and returns the root, so view is the
        // container itself.
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_sbb_student_select, contentContainer)
        val tvSelectCount = view.findViewById<TextView>(R.id.sbb_student_select_count_tv)
        val tvStudentCount = view.findViewById<TextView>(R.id.sbb_student_count_tv)
        val recyclerStudent = view.findViewById<RecyclerView>(R.id.sbb_student_recycler_view)
        val recyclerSelect = view.findViewById<RecyclerView>(R.id.sbb_student_select_recycler_view)
        val imgViewNoUser = view.findViewById<ImageView>(R.id.sbb_no_student_iv)
        val tvNoUser = view.findViewById<TextView>(R.id.sbb_no_student_tv)
        val studentList = iRouter.liveRoom.onlineUserVM.studentList

        // The picked list starts empty, so the count starts at 0.
        tvSelectCount.text = context.getString(R.string.bjy_group_sbb_student_select_count, 0)
        tvStudentCount.text = context.getString(R.string.bjy_group_sbb_student_count, studentList.size)

        recyclerStudent.layoutManager = LinearLayoutWrapManager(context)
        recyclerSelect.layoutManager = LinearLayoutWrapManager(context)

        // Both lists are copies, so later changes in the view model reach this list only through
        // setData.
        studentAdapter = SbbStudentAdapter(studentList.toMutableList(), false)
        studentSelectAdapter = SbbStudentAdapter(mutableListOf(), true)
        recyclerStudent.adapter = studentAdapter
        recyclerSelect.adapter = studentSelectAdapter

        studentAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener {
            override fun select(userModel: IUserModel, selected: Boolean) {
                // Selecting a row adds that user to the picked list and deselecting removes them.
                // The listener always gets the full picked list, not just the change.
                if (selected) {
                    studentSelectAdapter.notifyItemInserted(userModel)
                } else {
                    studentSelectAdapter.notifyItemRemoved(userModel)
                }
                tvSelectCount.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            override fun unSelect(users: List<IUserModel>) {
                studentSelectAdapter.notifyItemRemoved(users)
                tvSelectCount.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }
        }

        studentSelectAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener {
            override fun select(userModel: IUserModel, selected: Boolean) {
                // A change in the picked list is passed to the online adapter, so the matching row
                // there stays in step.
                studentAdapter.notifyItemChanged(userModel)
                tvSelectCount.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            override fun unSelect(users: List<IUserModel>) {

            }
        }

        //清除
        view.findViewById<View>(R.id.sbb_student_clear_iv).setOnClickListener {
            // Both adapters are cleared, so no online row still shows a pick the picked list has
            // dropped.
            studentSelectAdapter.clear()
            studentAdapter.clear()
            tvSelectCount.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
            selectListener?.select(studentSelectAdapter.studentList)
        }

        recyclerStudent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked.
                if (dy > 0) {
                    lastVisibleItem = (recyclerView.layoutManager as LinearLayoutWrapManager).findLastVisibleItemPosition()

                    // Example: with 20 rows loaded, a page is requested once position 19 is the
                    // last one visible.
                    if (!isLoading && lastVisibleItem == studentAdapter.itemCount - 1) {
                        isLoading = true
                        iRouter.liveRoom.onlineUserVM.loadMoreUser()

                        studentAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

        disposableOfOnlineUser = iRouter.liveRoom.onlineUserVM.observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isLoading = false
                    // The whole list is swapped for a fresh copy, and the empty-state views are
                    // checked again after the swap.
                    studentAdapter.setData(iRouter.liveRoom.onlineUserVM.studentList.toMutableList())

                    if (studentAdapter.studentList.isEmpty()) {
                        imgViewNoUser.visibility = View.VISIBLE
                        tvNoUser.visibility = View.VISIBLE
                    } else {
                        imgViewNoUser.visibility = View.GONE
                        tvNoUser.visibility = View.GONE
                    }
                }

        // This sets the first empty state from the snapshot taken before any emission arrives.
        if (studentList.isEmpty()) {
            imgViewNoUser.visibility = View.VISIBLE
            tvNoUser.visibility = View.VISIBLE
        } else {
            imgViewNoUser.visibility = View.GONE
            tvNoUser.visibility = View.GONE
        }
    }

    fun destroy() {
        LPRxUtils.dispose(disposableOfOnlineUser)
        contentContainer.removeAllViews()
    }

    fun getSelectUsers(): List<IUserModel> {
        return studentSelectAdapter.studentList
    }

    /**
     * The same list is applied to both adapters so the online rows and the picked list agree.
     * Unlike a user tap, this does not call selectListener.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        studentSelectAdapter.setSelectList(selectList)
        studentAdapter.setSelectList(selectList)
        // The safe call skips the label update when the label cannot be found.
        contentContainer.findViewById<TextView>(R.id.sbb_student_select_count_tv)?.text =
                contentContainer.context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
    }
}
