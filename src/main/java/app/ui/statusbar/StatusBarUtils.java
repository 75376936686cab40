/*
 * Sets status bar color and icon darkness through reflective hooks. The static block resolves each
 * hook once, and an absent hook stays null or zero. setDarkIconLevel then picks a path: it uses
 * the int hook directly if present. Otherwise the color's luma decides dark icons, applied through
 * the boolean hook, the light-status-bar flag or the meizuFlags bit. setMiuiFlag separately
 * toggles a named extra window flag.
 */
package app.ui.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * A null Method or Field means the lookup failed, and each caller tests for null before use.
     */
    public static Method darkIconIntMethod;
    public static Method darkIconBoolMethod;
    public static Field statusBarColorField;
    /**
     * Stays 0 when the View constant is missing. setLightStatusBarFlag then leaves the flags
     * unchanged, because ui | 0 and ui & ~0 both equal ui.
     */
    public static int lightStatusBarFlag;

    static {
        // Separate try blocks, so one missing member does not stop the remaining lookups.
        try {
            Class<Activity> clazz = Activity.class;
            darkIconIntMethod = clazz.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            Class<Activity> clazz = Activity.class;
            darkIconBoolMethod = clazz.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException ignored) {
        }
        try {
            Class<View> clazz = View.class;
            Field field = clazz.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            lightStatusBarFlag = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    @SuppressLint("PrivateApi")
    public static void setMiuiFlag(Window window, String key, boolean enable) {
        if (window == null) {
            return;
        }
        Class<?> clazz = window.getClass();
        try {
            // Reads the int constant named by key. setExtraFlags gets that bit as both value and
            // mask to set it, or 0 with the bit as mask to clear only that bit. Any failure, such
            // as an absent class, leaves the window unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField(key);
            int bit = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (enable) {
                extraFlagField.invoke(window, bit, bit);
            } else {
                extraFlagField.invoke(window, 0, bit);
            }
        } catch (Exception ignored) {
        }
    }


    public static boolean setMeizuFlag(WindowManager.LayoutParams params, String flagName, boolean dark) {
        try {
            // Reads the named bit and the meizuFlags field, then sets or clears the bit. Flags 0
            // with bit 4 and dark true become 4 and return true, while a repeat call finds no
            // change and returns false. Missing fields also give false.
            Field field = params.getClass().getDeclaredField(flagName);
            field.setAccessible(true);
            int bit = field.getInt(params);
            Field heightParam = params.getClass().getDeclaredField("meizuFlags");
            heightParam.setAccessible(true);
            int meizuFlags = heightParam.getInt(params);
            int newFlags;
            if (dark) {
                newFlags = meizuFlags | bit;
            } else {
                newFlags = meizuFlags & ~bit;
            }

            if (meizuFlags != newFlags) {
                heightParam.setInt(params, newFlags);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getLuma(int color) {
        // The weights 38, 75 and 15 sum to 128, so >> 7 divides by 128 and keeps the result in
        // 0–255; alpha is masked off. White gives 255, and pure red gives 255*38 = 9690 >> 7 = 75.
        return (((color & 0xff0000) >> 16) * 38 + ((color & 0xff00) >> 8) * 75 + ((color & 0xff)) * 15) >> 7;
    }

    public static boolean isColorDark(int color, int threshold) {
        return getLuma(color) < threshold;
    }

    public static void setStatusBarColor(Window window, int color) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                // Writes the field and reapplies the attributes only when the color differs.
                if (statusBarColorField.getInt(layoutParams) != color) {
                    statusBarColorField.set(layoutParams, color);
                    window.setAttributes(layoutParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setDarkIconLevel(final Activity activity, int color) {
        if (darkIconIntMethod != null) {
            try {
                darkIconIntMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }

        // Without the int hook, a luma below 50 counts as dark: black (0) gives true, pure red
        // (75) gives false.
        boolean ret = isColorDark(color, 50);

        if (statusBarColorField != null) {
            applyDarkIcon(activity, ret, ret);
            setStatusBarColorCompat(activity.getWindow(), color);
        } else {
            setDarkIcon(activity, ret);
        }
    }

    public static void setDarkIcon(Activity activity, boolean isDark) {
        applyDarkIcon(activity, isDark, true);
    }

    public static void applyDarkIcon(Activity activity, boolean isDark, boolean statusBar) {
        // The boolean hook wins when present. Otherwise the window fallback runs only when
        // statusBar is true, so setDarkIconLevel's call with ret false changes nothing here.
        if (darkIconBoolMethod != null) {
            try {
                darkIconBoolMethod.invoke(activity, isDark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (statusBar) {
            setWindowDarkIcon(activity.getWindow(), isDark);
        }
    }

    public static void setStatusBarColorCompat(Window w, int color) {
        try {
            setStatusBarColor(w, color);
            // From API 23 the light-status-bar flag is turned on whatever color was set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setLightStatusBarFlag(w.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBarFlag(View decorView, boolean isDark) {
        int ui = decorView.getSystemUiVisibility();

        int newUi;
        if (isDark) {
            newUi = ui | lightStatusBarFlag;
        } else {
            newUi = ui & (~lightStatusBarFlag);
        }

        if (ui != newUi) {
            decorView.setSystemUiVisibility(newUi);
        }

    }

    public static void setWindowDarkIcon(Window window, boolean isDark) {
        // Below API 23 the meizuFlags bit on the current attributes is toggled. From API 23 the
        // light flag is set and the color is made transparent through the reflective field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", isDark);
        } else {
            setLightStatusBarFlag(window.getDecorView(), isDark);
            setStatusBarColor(window, Color.TRANSPARENT);
        }
    }

}
