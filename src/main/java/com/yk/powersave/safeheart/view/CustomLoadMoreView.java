/*
 * Supplies the load-more footer for a BaseLoadMoreView list: getRootView inflates one footer
 * layout, and each state getter finds its own child of that layout through the holder, so every
 * state view id must exist in that layout.
 */
package com.yk.powersave.safeheart.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yk.powersave.safeheart.R;

import java.util.Objects;

public final class CustomLoadMoreView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the footer is
        // returned unattached.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.self_list_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // requireNonNull turns a missing id into an immediate NullPointerException instead of
        // returning a null view.
        return Objects.requireNonNull(holder.findView(R.id.load_more_loading_view));
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_complete_view));
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_end_view));
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_fail_view));
    }
}
