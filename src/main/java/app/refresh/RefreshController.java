/*
 * Configures a refresh layout through chained setters for header, heights, mode and load-more,
 * exposes its content controller, and animates the spinner toward endSpinner, returning the
 * ValueAnimator.
 */
package app.refresh;

import android.animation.ValueAnimator;

import app.refresh.constant.RefreshMode;

public interface RefreshController {

    ContentController getRefreshContent();

    RefreshController setRefreshHeader(ConfigDebugLogger header, boolean flag);

    RefreshController setHeaderOffset(ConfigDebugLogger header, int offset);

    RefreshController setHeaderHeight(int height);

    RefreshController setMode(RefreshMode mode);

    RefreshController setFooterHeight(int height, boolean flag);

    RefreshController setEnableLoadMore(boolean enable);

    RefreshController resetRefresh();

    ValueAnimator animateTo(int endSpinner);
}
