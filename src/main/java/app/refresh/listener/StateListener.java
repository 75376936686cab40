/*
 * Callback that receives the layout together with the previous and the new RefreshState.
 */
package app.refresh.listener;

import app.refresh.RefreshController;
import app.refresh.RefreshState;

/**
 * 刷新状态变化
 */
public interface StateListener {
    void onStateChanged(RefreshController refreshLayout, RefreshState oldState, RefreshState newState);
}
