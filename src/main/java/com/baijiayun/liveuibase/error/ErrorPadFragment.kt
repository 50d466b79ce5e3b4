/*
 * Error screen fragment that reads its texts from an ErrorFragmentModel scoped to the activity, so
 * the activity and its other fragments share that model. It passes itself, the model and the
 * checkUnique flag to the binding. retry() either closes the activity or re-enters the room
 * through the activity, and onBack() always closes it.
 */
package com.baijiayun.liveuibase.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.base.ErrorFragmentModelProvider
import com.baijiayun.liveuibase.databinding.FragmentPadErrorBinding

/** The pad room's error screen: retry enters the room again (or leaves, when the error is final); back leaves. */
class ErrorPadFragment : Fragment() {
    private var checkUnique = false
    private lateinit var errorModel: ErrorFragmentModel

    /**
     * Must be called before onCreateView, because the flag is copied into the binding only there.
     */
    fun setCheckUnique(checkUnique: Boolean) {
        this.checkUnique = checkUnique
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPadErrorBinding.inflate(inflater, container, false)
        errorModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { ErrorFragmentModelProvider() }).get(ErrorFragmentModel::class.java)
        binding.lifecycleOwner = this
        binding.errorModel = errorModel
        binding.errorFragment = this
        binding.checkUnique = checkUnique
        // Consumes every touch, so views behind the error screen cannot be reached.
        binding.root.setOnTouchListener { _, _ -> true }
        return binding.root
    }

    fun retry() {
        if (errorModel.showFinish()) {
            activity?.finish()
        } else {
            // The host activity must implement AsCameraListener, or this cast throws.
            val listener = activity as AsCameraListener
            // The second argument is the opposite of the activity's reconnect flag.
            listener.reEnterRoom(checkUnique, !listener.isReconnect)
        }
    }

    fun onBack() {
        activity?.finish()
    }
}
