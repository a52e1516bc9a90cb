/* Stand-in for BaseRecyclerViewAdapterHelper (outside code no registry serves): a ViewHolder that caches child views and wires child clicks to its adapter. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** The row's root view (same as itemView). */
    public View convertView;
    private BaseQuickAdapter adapter;
    /** Any object the binder wants to keep with this row. */
    private Object associatedObject;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** Routes clicks on the child to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        // This stub has no addOnLongClickListener, unlike the library, so long clicks on a child
        // never reach the adapter's OnItemChildLongClickListener.
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition();
                    if (adapter != null && position >= 0 && adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public void setAssociatedObject(Object associatedObject) {
        // The library also offers getAssociatedObject, but this stub only stores the object and
        // gives no way to read it back.
        this.associatedObject = associatedObject;
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** Position of this row in the adapter's data, or -1. */
    int dataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter == null) return -1;
        return position - adapter.getHeaderLayoutCount();
    }
}
