package app.overlay;

public class DensityUtils {

    public static float density = 1.0f;

    /**
     * 根据手机的分辨率 dp 的像素单位转成为px单位(像素)
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
