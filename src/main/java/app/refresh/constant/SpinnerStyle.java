package app.refresh.constant;

/**
 * 头部/底部随下拉移动的方式
 */
public enum SpinnerStyle {
    /** 跟随内容平移 */
    Translate,
    /** 拉伸 */
    Scale,
    /** 固定在内容后面 */
    FixedBehind,
    /** 固定在内容前面 */
    FixedFront,
    /** 铺满布局 */
    MatchLayout
}
