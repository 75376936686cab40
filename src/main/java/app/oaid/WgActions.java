/*
 * Returns one constant action string from a static method; the class cannot be instantiated.
 */
package app.oaid;

/**
 * 桌面小部件添加成功后回调广播的 action
 */
public final class WgActions {

    private WgActions() {
    }

    public static String getCreateWgAction() {
        return "creat_wg";
    }
}
