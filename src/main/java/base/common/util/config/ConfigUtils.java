/*
 * Static helpers for reading configuration. The text filter turns empty input into "0", the parser
 * splits a comma list taken from MMKV or from a default into integers, and the marker check
 * answers false.
 */
package base.common.util.config;

import android.text.TextUtils;

import com.talrevo.base.yuts.YMmkvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置读取工具：隐藏的默认值、以 "1,2,3" 形式存放的数字列表、标记文件。
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * 隐藏字符串的解码。这份代码里的隐藏字符串都已是空串（原文丢失），空串读作 "0"：调用处都把它当数字读
     * （parseInt、数字列表），"0" 是不开启任何开关、不加任何间隔的值。非空的参数原样返回。
     */
    public static String decodeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        return text;
    }

    /**
     * key 不为空时读 MMKV 里 key 的值，否则读 defaultText；按逗号拆成数字列表，不是数字的项跳过。
     */
    public static List<Integer> loadIntListByKey(String key, String defaultText) {
        // A null key reads the default text; any non-null key reads MMKV instead and ignores
        // defaultText.
        String text = key == null ? defaultText : YMmkvUtils.getString(key);
        List<Integer> list = new ArrayList<>();
        // Null or empty text gives an empty list, never null.
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Items are trimmed and unparsable ones skipped, for example " 5, x,7" gives [5, 7]; an
        // empty item between two commas is skipped the same way.
        for (String item : text.split(",")) {
            try {
                list.add(Integer.parseInt(item.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /**
     * SDK 的标记文件是否存在。这里没有 SDK 写的标记文件，所以总是 false，只看 MMKV 的 "isMarker"。
     */
    public static boolean checkLocalFileExists() {
        return false;
    }
}
