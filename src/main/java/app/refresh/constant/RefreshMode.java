package app.refresh.constant;

/**
 * 刷新布局当前处理的动作
 */
public enum RefreshMode {
    /** 下拉刷新 */
    Refresh,
    /** 上拉加载 */
    LoadMore,
    /** 二楼 */
    TwoLevel
}
