/*
 * Base list adapter that keeps a generic item list and an inflater built from the given context,
 * and answers count, item and id queries from that list. Each mutator changes the list and then
 * calls notifyDataSetChanged so attached views redraw. Subclasses supply getView and can use
 * inflate for their row layouts.
 */
package com.dalvitro.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstracAdapter<T> extends BaseAdapter {
	protected Context context;
	// 填充器
	protected LayoutInflater inflater;
	protected List<T> datas;

	public AbstracAdapter(Context context, List<T> datas) {
		this.datas = datas;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clearData() {
		if (datas != null) {

			notifyDataSetChanged();
		}
	}

	public List<T> getList() {
		return datas;
	}

	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	public void setDataList(List<T> data) {
		if (data != null) {
			// Replaces the list reference rather than copying into it; a null argument leaves the
			// current list untouched.
			this.datas = data;
			notifyDataSetChanged();
		}
	}

	public void addDataList(List<T> datas) {
		if (datas != null) {
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void addDataList(List<T> datas, int index) {
		if (datas != null) {
			this.datas.addAll(index, datas);
			notifyDataSetChanged();
		}
	}

	public void addItem(T data) {
		if (data != null) {
			this.datas.add(data);
			notifyDataSetChanged();
		}
	}

	public void addItem(T item, int index) {
		if (item != null) {
			this.datas.add(index, item);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Any failure, such as an out-of-range position or a null list, is printed and turns into
		// a null item.
		try {
			return datas.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflate(int layoutId) {
		return inflater.inflate(layoutId, null);
	}
}
