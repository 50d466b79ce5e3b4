/*
 * Feeds a RecyclerView of students in one of two modes fixed at construction. With isSelectPage
 * false, each row toggles a selection kept in selectMap. With it true, the list holds chosen
 * students, and tapping a row's close icon removes that row. Tap results go to
 * onSelectListener.select, while setData reports users dropped from the data through unSelect. The
 * overloads taking user models edit studentList and selectMap and then fire the matching
 * RecyclerView notification, keeping both in step with the view.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.groupclassui.R
import com.baijiayun.livecore.models.imodels.IUserModel

import java.util.ArrayList
import java.util.HashMap

class SbbStudentAdapter(
    val studentList: MutableList<IUserModel>,
    val isSelectPage: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tracks selection per user. An absent key reads as unselected, and setData and
     * notifyItemChanged set entries to false rather than removing them.
     */
    private var selectMap = HashMap<IUserModel, Boolean>()

    /**
     * When true, the last position renders as the loading row instead of a student, because
     * getItemCount adds no extra slot for it.
     */
    var isLoading: Boolean = false

    var onSelectListener: OnSelectListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == VIEW_TYPE_USER) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_group_item_sbb_student, parent, false)
            SbbStudentViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_group_item_online_user_loadmore, parent, false)
            SbbLoadingViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SbbStudentViewHolder) {
            val userModel = studentList[position]
            holder.nameTv.text = userModel.name
            holder.selectIv.setImageResource(if (isSelectPage) R.drawable.bjy_group_ic_sbb_close else R.drawable.bjy_group_sel_sbb_student_select)
            holder.selectIv.isSelected = selectMap[userModel] == true
            holder.selectIv.setOnClickListener {
                // the bound position goes stale once earlier rows are removed
                val currentPosition = holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
                // Flips the stored state. On the select page an absent entry becomes true, so
                // removing a row reports selected = true to the listener.
                selectMap[userModel] = selectMap[userModel] != true
                if (isSelectPage) {
                    studentList.remove(userModel)
                    notifyItemRemoved(currentPosition)
                } else {
                    notifyItemChanged(currentPosition)
                }
                onSelectListener?.select(userModel, selectMap[userModel] == true)
            }
        } else {
            (holder as SbbLoadingViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    /**
     * Replaces the list, then sets to false every tracked user missing from the new data and
     * collects those users. unSelect is called even when that collection is empty. Example:
     * selectMap {A=true, B=true} with new data [A] gives B=false and unSelect([B]).
     */
    fun setData(userModels: List<IUserModel>) {
        studentList.clear()
        studentList.addAll(userModels)
        val unselect = ArrayList<IUserModel>()
        for ((key) in selectMap) {
            if (!studentList.contains(key)) {
                unselect.add(key)
                selectMap[key] = false
            }
        }
        onSelectListener?.unSelect(unselect)
        notifyDataSetChanged()
    }

    /**
     * On the select page this replaces the list; otherwise it only adds true marks and leaves
     * earlier selections in place.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        if (isSelectPage) {
            studentList.clear()
            studentList.addAll(selectList)
        } else {
            for (user in selectList) {
                selectMap[user] = true
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoading && position == itemCount - 1) VIEW_TYPE_LOADING else VIEW_TYPE_USER
    }

    /**
     * Clears only what each mode relies on: the list on the select page, the selection map
     * otherwise.
     */
    fun clear() {
        if (isSelectPage){
            studentList.clear()
        }else{
           selectMap.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Deselects the first row equal to userModel and redraws it; does nothing when the user is not
     * listed.
     */
    fun notifyItemChanged(userModel: IUserModel) {
        for ((index, model) in studentList.withIndex()) {
            if (model == userModel) {
                selectMap[model] = false
                notifyItemChanged(index)
                break
            }
        }
    }
    fun notifyItemInserted(userModel: IUserModel){
        studentList.add(userModel)
        notifyItemInserted(itemCount - 1)
    }
    /**
     * Does nothing for a user who is not listed, and fires a single-row remove notification at the
     * user's old index.
     */
    fun notifyItemRemoved(userModel: IUserModel){
        val index = studentList.indexOf(userModel)
        if (index != -1){
            studentList.remove(userModel)
            selectMap.remove(userModel)
            notifyItemRemoved(index)
        }
    }
    /**
     * Bulk removal refreshes the whole list rather than computing a position for each removed row.
     */
    fun notifyItemRemoved(userModels: List<IUserModel>){
        for (model in userModels){
            selectMap.remove(model)
        }
        studentList.removeAll(userModels)
        notifyDataSetChanged()
    }
    interface OnSelectListener {
        fun select(userModel: IUserModel, selected: Boolean)
        fun unSelect(users: List<IUserModel>)
    }

    class SbbStudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.sbb_name_tv)
        val selectIv: ImageView = itemView.findViewById(R.id.sbb_select_iv)
    }

    class SbbLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.item_online_user_progress)
    }

    companion object {
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_LOADING = 1
    }
}
