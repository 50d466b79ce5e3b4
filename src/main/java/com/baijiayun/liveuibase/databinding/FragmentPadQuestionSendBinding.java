/*
 * Wraps the pad question-send layout: an EditText, an image view and four text views named for
 * cancel, copy, input and save, all under a RelativeLayout root. Instances come only from inflate
 * or bind. bind checks the six children in a fixed order and throws on the first one missing,
 * naming its resource. getRoot returns the RelativeLayout that the whole panel hangs from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class FragmentPadQuestionSendBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView qaCancelBtn;

    @NonNull
    public final TextView qaCopyText;

    @NonNull
    public final TextView qaInputText;

    @NonNull
    public final TextView qaSaveBtn;

    @NonNull
    public final AppCompatImageView qaSendBtn;

    @NonNull
    public final EditText qaSendEt;

    /**
     * The constructor is private, so each instance comes from bind, which has already checked
     * every argument for null.
     */
    private FragmentPadQuestionSendBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView qaCancelBtn,
            @NonNull TextView qaCopyText,
            @NonNull TextView qaInputText,
            @NonNull TextView qaSaveBtn,
            @NonNull AppCompatImageView qaSendBtn,
            @NonNull EditText qaSendEt) {
        this.rootView = rootView;
        this.qaCancelBtn = qaCancelBtn;
        this.qaCopyText = qaCopyText;
        this.qaInputText = qaInputText;
        this.qaSaveBtn = qaSaveBtn;
        this.qaSendBtn = qaSendBtn;
        this.qaSendEt = qaSendEt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so bind always receives the
        // inflated root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_pad_question_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadQuestionSendBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the shared error path while id
        // still holds the failing view's id.
        missingId: {
            id = R.id.qa_cancel_btn;
            TextView qaCancelBtn = rootView.findViewById(id);
            if (qaCancelBtn == null) {
                break missingId;
            }

            id = R.id.qa_copy_text;
            TextView qaCopyText = rootView.findViewById(id);
            if (qaCopyText == null) {
                break missingId;
            }

            id = R.id.qa_input_text;
            TextView qaInputText = rootView.findViewById(id);
            if (qaInputText == null) {
                break missingId;
            }

            id = R.id.qa_save_btn;
            TextView qaSaveBtn = rootView.findViewById(id);
            if (qaSaveBtn == null) {
                break missingId;
            }

            id = R.id.qa_send_btn;
            // findViewById is generic, so a view of another type under this id fails with
            // ClassCastException at the assignment and never reaches the null check.
            AppCompatImageView qaSendBtn = rootView.findViewById(id);
            if (qaSendBtn == null) {
                break missingId;
            }

            id = R.id.qa_send_et;
            EditText qaSendEt = rootView.findViewById(id);
            if (qaSendEt == null) {
                break missingId;
            }

            // The root is cast only here, after all six children were found, and it must be a
            // RelativeLayout.
            return new FragmentPadQuestionSendBinding((RelativeLayout) rootView, qaCancelBtn,
                    qaCopyText, qaInputText, qaSaveBtn, qaSendBtn, qaSendEt);
        }
        // Only the first missing id is reported. For example, with both the cancel and save views
        // absent, the message names qa_cancel_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
