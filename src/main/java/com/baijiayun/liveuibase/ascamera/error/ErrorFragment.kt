/*
 * Shows an error panel bound through data binding to an ErrorViewModel scoped to the activity.
 * Because the model comes from the activity's ViewModelProvider, the panel reads whatever the
 * activity set through init. The binding also gets the fragment, which gives the layout
 * checkVisibility, onPositive and onNegative. onPositive routes on handlerWay: reconnect, re-enter
 * and conflict re-enter the room through the host's listener, finish closes the activity, and any
 * other value dismisses the error dialog.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class ErrorFragment : Fragment() {
    private lateinit var errorModel : ErrorViewModel
    /**
     * The cast happens on first use, so the host activity must implement AsCameraListener or a
     * ClassCastException is thrown.
     */
    private val listener: AsCameraListener by lazy { activity as AsCameraListener }

    enum class ErrorType{
        ERROR_HANDLE_RECONNECT,
        ERROR_HANDLE_REENTER,
        ERROR_HANDLE_NOTHING,
        ERROR_HANDLE_CONFILICT,
        ERROR_HANDLE_FINISH
    }

    /**
     * Empty content hides its view: "" gives GONE, and "x" gives VISIBLE.
     */
    fun checkVisibility(content: String): Int{
        if(TextUtils.isEmpty(content)){
            return View.GONE
        }else {
            return View.VISIBLE
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uibase_fragment_error, container, false)
    }

    fun onNegative(){
        activity?.finish()
    }

    fun onPositive(){
        // errorModel is set only in onViewCreated while an activity is attached, so calling this
        // earlier throws.
        when(errorModel.handlerWay){
            ErrorType.ERROR_HANDLE_RECONNECT,ErrorType.ERROR_HANDLE_REENTER -> {
                // This passes false together with the negation of the listener's current
                // isReconnect flag.
                listener.reEnterRoom(false, !listener.isReconnect)
            }
            ErrorType.ERROR_HANDLE_CONFILICT->{
                listener.reEnterRoom(false, !listener.isReconnect)
            }
            ErrorType.ERROR_HANDLE_FINISH->{
                activity?.finish()
            }
            else ->{
                listener.dismissErrorDlg()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val creator: (() -> ErrorViewModel)? = { ErrorViewModel() }
            errorModel = if (null == creator) {
                ViewModelProvider(it).get(ErrorViewModel::class.java)
            } else {
                // The factory builds a new ErrorViewModel only the first time; after that, the
                // activity's existing instance is returned.
                ViewModelProvider(it, BaseViewModelFactory(creator)).get(ErrorViewModel::class.java)
            }
            // bind returns a nullable binding, so the safe calls below skip the wiring when it is
            // null.
            val binding : UibaseFragmentErrorBinding? = DataBindingUtil.bind(view)
            binding?.lifecycleOwner = this
            binding?.errorModel = errorModel
            binding?.errorFragment = this

            // consume all touches so they don't reach the views below
            view.setOnTouchListener { _, _ -> true }
            // The main container gets the shared window background from the theme.
            requireView().findViewById<ConstraintLayout>(R.id.base_error_main_container).background = ThemeDataUtil.getCommonWindowBg(context)
        }
    }
}
