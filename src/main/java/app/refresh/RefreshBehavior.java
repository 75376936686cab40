/*
 * Declares a refresh layout's behavior: enabling and setting state, dragging and loading queries,
 * touch handling, measuring and laying out content and header views, and making an animator update
 * listener.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface RefreshBehavior {

    void setEnabled(boolean enabled);

    boolean isDragging();

    boolean isLoading();

    void setState(RefreshState state);

    View getView();

    View getRefreshView();

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int noMoreHeaderTranslation);

    void handleTouch(MotionEvent e);

    void layoutChildren(RefreshController refreshLayout, View content, View header);
    
    void measure(int widthSpec, int heightSpec, int hSpace);
}
