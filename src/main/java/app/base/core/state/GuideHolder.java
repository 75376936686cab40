/*
 * Holds one guide controller in a static field, which stays null until some caller assigns it.
 */
package app.base.core.state;

import app.overlay.GuideController;

/**
 * 设置壁纸时显示的手指引导（ToastGuide），由打开壁纸引导页的一方放进来
 */
public final class GuideHolder {

    public static GuideController guide;

    private GuideHolder() {
    }
}
