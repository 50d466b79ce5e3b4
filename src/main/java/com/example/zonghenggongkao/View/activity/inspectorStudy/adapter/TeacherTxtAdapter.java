/*
 * Binds each string of texts to the single TextView of a teacher_text_item row. The row count is
 * the list size.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.R;

import java.util.List;

/**
 * @Description 老师端文字适配器
 */
public class TeacherTxtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<String> texts;


	public TeacherTxtAdapter(Context context, List<String> texts) {
		this.context = context;
		this.texts = texts;
	}

	public int getItemCount() {
		return texts.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TeacherTxtViewHolder holder1 = (TeacherTxtViewHolder) holder;
		// Reads the list held by reference, so changes made by the host show after the adapter is
		// notified.
		holder1.textView.setText(texts.get(position));

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = View.inflate(this.context, R.layout.teacher_text_item, null);
		TeacherTxtViewHolder holder = new TeacherTxtViewHolder(view);
		return holder;
	}

	/**
	 * Holds the row's tv_txt view, looked up once when the holder is created.
	 */
	class TeacherTxtViewHolder extends RecyclerView.ViewHolder {

		private final TextView textView;

		public TeacherTxtViewHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(R.id.tv_txt);

		}


	}

}
