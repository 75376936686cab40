/*
 * Converts dp values to whole pixels with the system display density; adding 0.5 before truncating
 * rounds to nearest, so 10 dp at density 2.75 gives 28.
 */
package app.overlay;

import android.content.res.Resources;

public class DensityUtils {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 根据手机的分辨率 dp 的像素单位转成为px单位(像素)
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
