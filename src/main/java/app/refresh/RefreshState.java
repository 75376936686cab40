/*
 * Lists the states a refresh layout moves through, covering the pull, release, two-level, ongoing
 * and finished phases.
 */
package app.refresh;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    TwoLevel,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
