/*
 * Contract for an on-screen guide: show() starts it and destroy() stops it and releases what it
 * holds.
 */
package app.overlay;

public interface GuideController {
    void destroy();
    void show();
}
