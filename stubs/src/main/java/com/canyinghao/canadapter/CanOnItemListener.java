// Stand-in for CanAdapter 1.0.7 (com.canyinghao.canadapter.CanOnItemListener): item and item-child
// callbacks with empty defaults; the app overrides the ones it needs.
package com.canyinghao.canadapter;

import android.view.View;
import android.view.ViewGroup;

public class CanOnItemListener {
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return false;
    }

    public void onItemChildClick(View view, int position) {
    }

    public boolean onItemChildLongClick(View view, int position) {
        return false;
    }
}
