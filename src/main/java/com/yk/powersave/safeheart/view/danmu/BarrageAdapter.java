/*
 * Base class that turns data into barrage views. A subclass builds each view in onCreateView, and
 * add() passes it to the BarrageView it is attached to. BarrageView.setAdapter calls attach, which
 * is the only place the adapter learns its view.
 */
package com.yk.powersave.safeheart.view.danmu;

import android.content.Context;
import android.view.View;

/**
 * 弹幕适配器：为每条数据生成一个视图，add() 后交给 BarrageView 从右向左滚动
 */
public abstract class BarrageAdapter<T extends DataSource> {

    /** 弹幕点击回调，Options.setClick(true) 时有效 */
    public interface AdapterListener<T> {
        void onItemClick(View view, T data);
    }

    protected final Context mContext;
    private final AdapterListener<T> mListener;
    private BarrageView mBarrageView;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.mListener = listener;
        this.mContext = context;
    }

    void attach(BarrageView barrageView) {
        this.mBarrageView = barrageView;
    }

    /** 生成一条弹幕的视图 */
    protected abstract View onCreateView(T data);

    /** 发送一条弹幕；未设置给 BarrageView 时忽略 */
    public void add(final T data) {
        if (mBarrageView == null || data == null) {
            return;
        }
        View view = onCreateView(data);
        // The click listener is set only when a listener exists and the view's options allow
        // clicks at the moment of adding; changing the options later does not affect items already
        // sent.
        if (mListener != null && mBarrageView.getOptions().isClick()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, data);
                }
            });
        }
        mBarrageView.addBarrage(view);
    }
}
