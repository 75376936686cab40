/*
 * Wraps the refresh layout's content; each setter returns the controller itself, so configuration
 * calls can be chained.
 */
package app.refresh;

import android.view.ViewGroup;

public interface ContentController {

    ViewGroup getLayout();

    ContentController resetContent();

    ContentController setScrollable(boolean scrollable);

    ContentController setDragRate(float rate);

    ContentController setEnableHorizontal(boolean enable);

    ContentController setNestedScroll();
}
