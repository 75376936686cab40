/*
 * Describes a header component for the refresh layout: besides the state changes inherited from
 * StateListener, it supplies its view, spinner style and horizontal-drag support, receives
 * pulling, releasing, moving, two-level and finish callbacks carrying offsets and heights, and
 * accepts primary colors. onFinish gets the content controller and a success flag and returns an
 * int.
 */
package app.refresh;

import android.view.View;

import app.refresh.constant.SpinnerStyle;
import app.refresh.listener.StateListener;

public interface ConfigDebugLogger extends StateListener {

    View getView();

    SpinnerStyle getSpinnerStyle();

    boolean isSupportHorizontalDrag();

    int onFinish(ContentController refreshLayout, boolean success);

    void onPulling(float percent, int offset, int headerHeight);

    void onReleased(RefreshController refreshLayout, int headerHeight, int extendHeight);

    void onTwoLevel(ContentController refreshLayout, int headerHeight, int extendHeight);

    void onMoving(ContentController refreshLayout, int headerHeight, int extendHeight);

    void onReleasing(boolean success, float percent, int offset, int headerHeight, int extendHeight);

    void setPrimaryColors(int... colors);
}
