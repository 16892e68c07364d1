/*
 * Adapter for articles, each shown as a platform two-line row with the title above the
 * description; pages are appended through addData.
 */
package com.sollevik.dxjzzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollevik.dxjzzx.bean.Article;

import java.util.List;

/** 文章列表：标题和描述 */
public class StatusListAdapter extends ArrayAdapter<Article> {

	public StatusListAdapter(Context context) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0);
	}

	public void addData(List<Article> data) {
		// addAll appends and notifies the list, so successive pages pile up in order.
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only their two texts are rewritten.
		if (convertView == null) {
			convertView = View.inflate(getContext(), android.R.layout.simple_list_item_2, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getDescribe());
		return convertView;
	}
}
