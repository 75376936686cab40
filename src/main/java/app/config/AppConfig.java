/*
 * Exposes typed configuration values and a few lifecycle calls on top of ApiFacade, which returns
 * untyped values looked up by integer key. Each getter asks ApiFacade.callData for one key and
 * checks the runtime type. On a match it logs the cast value through Logger and returns it.
 * Otherwise it returns a fixed default: true or false for flags, an empty string for text, null
 * for YPriceBean, and a value built from ConfigUtils.decodeText for numbers and integer lists. The
 * class has no fields, so all state lives behind ApiFacade, and the void methods and readFlag
 * forward straight to it without checks.
 */
package app.config;

import android.content.Context;

import app.config.core.log.Logger;
import base.common.util.config.ConfigUtils;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;

import java.util.List;

/**
 * Final and field-free. The implicit public constructor is not blocked, so separate instances can
 * be created, but with no fields they all behave the same as the holder's instance.
 */
public final class AppConfig
{
    /**
     * Delegates to InstanceHolder, whose static field is created when that nested class is first
     * initialized. JVM class initialization runs once, even when several threads call this at the
     * same time.
     */
    public static AppConfig getInstance()
    {
        return InstanceHolder.getInstance();
    }

    /**
     * Flag at key 8. A missing or non-Boolean value yields true, so this one counts as on until
     * ApiFacade supplies a Boolean false.
     */
    public boolean getLightSwitch()
    {
        Object yLightSwitch = ApiFacade.callData(8);
        // The instanceof test alone already rejects null. Only the success path logs, so fallbacks
        // leave no line in the log.
        if (yLightSwitch == null || !(yLightSwitch instanceof Boolean))
        {
            return true;
        }
        // Unboxing cannot fail here because instanceof has confirmed a non-null Boolean.
        Boolean b = (Boolean) yLightSwitch;
        Logger.log("getYLightSwitch:" + b);
        return b;
    }

    /**
     * Unlike the callData getters, there is no type check or fallback. Whatever
     * ApiFacade.getPositionDetail returns for pkg, null included, is logged and returned.
     */
    public YBean getPositionDetailBean(String pkg)
    {
        YBean positionDetail = ApiFacade.getPositionDetail(pkg);
        // Gson serializes the bean only for the log line, on every call; a null bean is written as
        // the JSON text null.
        Logger.log("getYPositionDetailBean:" + new Gson().toJson(positionDetail));
        return positionDetail;
    }

    /**
     * Key 56. Text values fall back to an empty string, so callers cannot tell an unset value from
     * one configured as empty.
     */
    public String getTheme()
    {
        Object yTheme = ApiFacade.callData(56);
        if (yTheme == null || !(yTheme instanceof String))
        {
            return "";
        }
        String str = (String) yTheme;
        Logger.log("getJKTheme:" + str);
        return str;
    }

    /**
     * Key 5. List values are matched by raw List type only.
     */
    public List<Integer> getLightTime()
    {
        Object yLightTime = ApiFacade.callData(5);
        if (yLightTime == null || !(yLightTime instanceof List))
        {
            // isAppPay() is only called for its log line; the fallback does not depend on it
            isAppPay();
            // The fallback list comes from ConfigUtils.loadIntListByKey with a null first argument
            // and a key produced by decodeText.
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        // The cast is unchecked because element types are not verified. A non-Integer element only
        // fails, with ClassCastException, when a caller reads it as Integer.
        List<Integer> list = (List<Integer>) yLightTime;
        Logger.log("getYLightTime:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Passes the Context straight to ApiFacade.initSdk. AppConfig does not record whether this has
     * run.
     */
    public void init(Context context)
    {
        ApiFacade.initSdk(context);
    }

    /**
     * Integer at key 32.
     */
    public int getRpInterTime()
    {
        Object yrPInterTime = ApiFacade.callData(32);
        if (yrPInterTime == null || !(yrPInterTime instanceof Integer))
        {
            // isAppPay() is evaluated first, which queries key 3 and logs when that value is a
            // Boolean. Integer.valueOf then parses the decoded text, so that text must be a
            // decimal integer or a NumberFormatException leaves this method; the Integer is then
            // auto-unboxed to int.
            int text = Integer.valueOf(ConfigUtils.decodeText(!isAppPay() ? "" : ""));
            return text;
        }
        // The cast from Object unboxes the Integer already confirmed by instanceof.
        int i = (int) yrPInterTime;
        Logger.log("getYRPInterTime:" + i);
        return i;
    }

    /**
     * Hands the YConfigs object to ApiFacade.init unchanged.
     */
    public void saveConfigs(YConfigs yConfigs)
    {
        ApiFacade.init(yConfigs);
    }

    /**
     * The flag is forwarded to ApiFacade.setDebug; nothing in this class acts on it.
     */
    public void setCacheEnabled(boolean z)
    {
        ApiFacade.setDebug(z);
    }

    /**
     * Returns ApiFacade.isReady for the given context and flag, with no logging or fallback.
     */
    public boolean readFlag(Context context, boolean z)
    {
        return ApiFacade.isReady(context, z);
    }

    /**
     * Key 2. Returns an empty string when the value is absent or not a String.
     */
    public String getChannel()
    {
        Object yCnl = ApiFacade.callData(2);
        if (yCnl == null || !(yCnl instanceof String))
        {
            return "";
        }
        String str = (String) yCnl;
        Logger.log("getCnl:" + str);
        return str;
    }

    /**
     * Only calls ApiFacade.startService with the context; nothing is cleared in this class.
     */
    public void clearCache(Context context)
    {
        ApiFacade.startService(context);
    }

    /**
     * Key 30. Uses the same integer fallback as getRpInterTime but does not consult isAppPay.
     */
    public int getTimeout()
    {
        Object yTOTimeout = ApiFacade.callData(30);
        if (yTOTimeout == null || !(yTOTimeout instanceof Integer))
        {
            // The decodeText result must parse as a base-10 int, or NumberFormatException
            // propagates to the caller.
            int timeout = Integer.valueOf(ConfigUtils.decodeText(""));
            return timeout;
        }
        int i = (int) yTOTimeout;
        Logger.log("getYTOTimeout:" + i);
        return i;
    }

    /**
     * Forwards pkg to ApiFacade.setUserId. Nothing here links it to getPkg, which reads key 0.
     */
    public void setPkg(String pkg)
    {
        ApiFacade.setUserId(pkg);
    }

    /**
     * Key 18. An integer with the decoded-text fallback.
     */
    public int getInterTime()
    {
        Object yWInterTime = ApiFacade.callData(18);
        if (yWInterTime == null || !(yWInterTime instanceof Integer))
        {
            int interTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return interTime;
        }
        int i = (int) yWInterTime;
        Logger.log("getYWInterTime:" + i);
        return i;
    }

    /**
     * Calls ApiFacade.releaseService with the context. No local state is reset because the class
     * holds none.
     */
    public void reset(Context context)
    {
        ApiFacade.releaseService(context);
    }

    /**
     * Key 0. Returns an empty string when the value is absent or not a String.
     */
    public String getPkg()
    {
        Object yPkg = ApiFacade.callData(0);
        if (yPkg == null || !(yPkg instanceof String))
        {
            return "";
        }
        String str = (String) yPkg;
        Logger.log("getPkg:" + str);
        return str;
    }

    /**
     * Key 53. It logs under the same tag as getLightInterTime (key 7), so log lines alone do not
     * show which key was read.
     */
    public int getLightInterTimeAlt()
    {
        Object yLightAlt = ApiFacade.callData(53);
        if (yLightAlt == null || !(yLightAlt instanceof Integer))
        {
            return Integer.valueOf(ConfigUtils.decodeText(""));
        }
        int i = (int) yLightAlt;
        Logger.log("getYLightInterTime:" + i);
        return i;
    }

    /**
     * Key 20. As in getLightTime, isAppPay() runs on the fallback path only for its log line.
     */
    public List<Integer> getWindowOff()
    {
        Object yWOff = ApiFacade.callData(20);
        if (yWOff == null || !(yWOff instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) yWOff;
        Logger.log("getYWOff:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 4. Returns an empty string when the value is absent or not a String.
     */
    public String getUserId()
    {
        Object yUserId = ApiFacade.callData(4);
        if (yUserId == null || !(yUserId instanceof String))
        {
            return "";
        }
        String str = (String) yUserId;
        Logger.log("getUserId:" + str);
        return str;
    }

    /**
     * Key 36, defaulting to true.
     */
    public boolean getAutoStart()
    {
        Object yas = ApiFacade.callData(36);
        if (yas == null || !(yas instanceof Boolean))
        {
            return true;
        }
        boolean flag = (boolean) yas;
        Logger.log("getYAS:" + flag);
        return flag;
    }

    /**
     * Key 14.
     */
    public int getChargeInterTime()
    {
        Object ycInterTime = ApiFacade.callData(14);
        if (ycInterTime == null || !(ycInterTime instanceof Integer))
        {
            // Follows the same isAppPay()-then-parse sequence as getRpInterTime, so non-numeric
            // decoded text throws NumberFormatException.
            int chargeInterTime = Integer.valueOf(ConfigUtils.decodeText(!isAppPay() ? "" : ""));
            return chargeInterTime;
        }
        int i = (int) ycInterTime;
        Logger.log("getYCInterTime:" + i);
        return i;
    }

    /**
     * Key 19. An integer list with the shared loadIntListByKey fallback.
     */
    public List<Integer> getWindowOn()
    {
        Object yWOn = ApiFacade.callData(19);
        if (yWOn == null || !(yWOn instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) yWOn;
        Logger.log("getYWOn:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 16. An integer list with the shared fallback.
     */
    public List<Integer> getChargeOff()
    {
        Object ycOff = ApiFacade.callData(16);
        if (ycOff == null || !(ycOff instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) ycOff;
        Logger.log("getYCOff:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 26.
     */
    public int getWindowPopInterTime()
    {
        Object ywpInterTime = ApiFacade.callData(26);
        if (ywpInterTime == null || !(ywpInterTime instanceof Integer))
        {
            int windowPopInterTime = Integer.valueOf(ConfigUtils.decodeText(!isAppPay() ? "" : ""));
            return windowPopInterTime;
        }
        int i = (int) ywpInterTime;
        Logger.log("getYWPInterTime:" + i);
        return i;
    }

    /**
     * Key 25, defaulting to true.
     */
    public boolean getWindowPopShow()
    {
        Object ywps = ApiFacade.callData(25);
        if (ywps == null || !(ywps instanceof Boolean))
        {
            return true;
        }
        boolean flag = (boolean) ywps;
        Logger.log("getYWPS:" + flag);
        return flag;
    }

    /**
     * Key 15. An integer list with the shared fallback.
     */
    public List<Integer> getChargeOn()
    {
        Object ycOn = ApiFacade.callData(15);
        if (ycOn == null || !(ycOn instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) ycOn;
        Logger.log("getYCOn:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 13, defaulting to true.
     */
    public boolean getChargeShow()
    {
        Object yChargeShow = ApiFacade.callData(13);
        if (yChargeShow == null || !(yChargeShow instanceof Boolean))
        {
            return true;
        }
        Boolean b = (Boolean) yChargeShow;
        Logger.log("getYCS:" + b);
        return b;
    }

    /**
     * Key 31.
     */
    public int getDesktopMagInterTime()
    {
        Object ydmInterTime = ApiFacade.callData(31);
        if (ydmInterTime == null || !(ydmInterTime instanceof Integer))
        {
            int desktopMagInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return desktopMagInterTime;
        }
        int i = (int) ydmInterTime;
        Logger.log("getYDMInterTime:" + i);
        return i;
    }

    /**
     * Key 37. Unlike most display flags here, a missing value means false.
     */
    public boolean getDesktopShow()
    {
        Object ydShow = ApiFacade.callData(37);
        if (ydShow == null || !(ydShow instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) ydShow;
        Logger.log("getYDS:" + flag);
        return flag;
    }

    /**
     * Key 27.
     */
    public int getDesktopTagInterTime()
    {
        Object ydtInterTime = ApiFacade.callData(27);
        if (ydtInterTime == null || !(ydtInterTime instanceof Integer))
        {
            int desktopTagInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return desktopTagInterTime;
        }
        int i = (int) ydtInterTime;
        Logger.log("getYDTInterTime:" + i);
        return i;
    }

    /**
     * Key 33, defaulting to false.
     */
    public boolean getWindowPopSubShow()
    {
        Object ywpss = ApiFacade.callData(33);
        if (ywpss == null || !(ywpss instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) ywpss;
        Logger.log("getYWPSS:" + flag);
        return flag;
    }

    /**
     * Key 17, defaulting to true.
     */
    public boolean getWindowShow()
    {
        Object yWS = ApiFacade.callData(17);
        if (yWS == null || !(yWS instanceof Boolean))
        {
            return true;
        }
        boolean flag = (boolean) yWS;
        Logger.log("getYWS:" + flag);
        return flag;
    }

    /**
     * Key 3, defaulting to false. Several getters call this on their fallback paths, so its log
     * line can appear even when no caller asked for it directly.
     */
    public boolean isAppPay()
    {
        Object yIP = ApiFacade.callData(3);
        if (yIP == null || !(yIP instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yIP;
        Logger.log("isAppPay:" + flag);
        return flag;
    }

    /**
     * Key 1. This is the only callData getter that never logs; it returns false when the value is
     * missing or not a Boolean.
     */
    public boolean isEnabled()
    {
        Object isYIsEnabled = ApiFacade.callData(1);
        if (isYIsEnabled != null && (isYIsEnabled instanceof Boolean))
        {
            return (boolean) isYIsEnabled;
        }
        return false;
    }

    /**
     * Key 52, defaulting to false.
     */
    public boolean isBjFileExist()
    {
        Object yBjFileExist = ApiFacade.callData(52);
        if (yBjFileExist == null || !(yBjFileExist instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yBjFileExist;
        Logger.log("isYBjFileExistx:" + flag);
        return flag;
    }

    /**
     * Key 28.
     */
    public int getFwInterTime()
    {
        Object yfwInterTime = ApiFacade.callData(28);
        if (yfwInterTime == null || !(yfwInterTime instanceof Integer))
        {
            int fwInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return fwInterTime;
        }
        int i = (int) yfwInterTime;
        Logger.log("getYFWInterTime:" + i);
        return i;
    }

    /**
     * Key 11.
     */
    public int getHomeDelayTime()
    {
        Object yhDelayTime = ApiFacade.callData(11);
        if (yhDelayTime == null || !(yhDelayTime instanceof Integer))
        {
            int homeDelayTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return homeDelayTime;
        }
        int i = (int) yhDelayTime;
        Logger.log("getYHDelayTime:" + i);
        return i;
    }

    /**
     * Key 46, defaulting to false.
     */
    public boolean isMarker()
    {
        Object yMarker = ApiFacade.callData(46);
        if (yMarker == null || !(yMarker instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yMarker;
        Logger.log("isYMarker:" + flag);
        return flag;
    }

    /**
     * Key 44, defaulting to false.
     */
    public boolean isPayChannelNative()
    {
        Object yPayChannelNative = ApiFacade.callData(44);
        if (yPayChannelNative == null || !(yPayChannelNative instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yPayChannelNative;
        Logger.log("isYPayChannelNative:" + flag);
        return flag;
    }

    /**
     * Key 10.
     */
    public int getHomeInterTime()
    {
        Object yhInterTime = ApiFacade.callData(10);
        if (yhInterTime == null || !(yhInterTime instanceof Integer))
        {
            int homeInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return homeInterTime;
        }
        int i = (int) yhInterTime;
        Logger.log("getYHInterTime:" + i);
        return i;
    }

    /**
     * Key 12. The branch order is reversed compared with most getters: the cast value is returned
     * inside the if and the fallback comes after it. The outcomes are the same as in the other
     * list getters.
     */
    public List<Integer> getHomeRules()
    {
        Object yHRules = ApiFacade.callData(12);
        if (yHRules != null && (yHRules instanceof List))
        {
            // A raw List cast, so element types are unchecked, as in getLightTime.
            List<Integer> list = (List) yHRules;
            Logger.log("getYHRules:" + new Gson().toJson(list));
            return list;
        }
        isAppPay();
        return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
    }

    /**
     * Key 9, defaulting to true.
     */
    public boolean getHomeShow()
    {
        Object yhs = ApiFacade.callData(9);
        if (yhs == null || !(yhs instanceof Boolean))
        {
            return true;
        }
        Boolean b = (Boolean) yhs;
        Logger.log("getYHS:" + b);
        return b;
    }

    /**
     * Key 29, defaulting to false, unlike getHomeShow, which defaults to true.
     */
    public boolean getInnerHomeShow()
    {
        Object yihs = ApiFacade.callData(29);
        if (yihs == null || !(yihs instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yihs;
        Logger.log("getYIHS:" + flag);
        return flag;
    }

    /**
     * Key 35, defaulting to false.
     */
    public boolean isProtocolStatus()
    {
        Object yProtocolStatus = ApiFacade.callData(35);
        if (yProtocolStatus == null || !(yProtocolStatus instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yProtocolStatus;
        Logger.log("isYProtocoStatus:" + flag);
        return flag;
    }

    /**
     * Key 38, defaulting to false.
     */
    public boolean isTagApp()
    {
        Object yTagApp = ApiFacade.callData(38);
        if (yTagApp == null || !(yTagApp instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yTagApp;
        Logger.log("isYTagApp:" + flag);
        return flag;
    }

    /**
     * Key 22.
     */
    public int getInsertInterTime()
    {
        Object yiInterTime = ApiFacade.callData(22);
        if (yiInterTime == null || !(yiInterTime instanceof Integer))
        {
            int insertInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return insertInterTime;
        }
        int i = (int) yiInterTime;
        Logger.log("getYIInterTime:" + i);
        return i;
    }

    /**
     * Key 39, defaulting to false.
     */
    public boolean isTagDesktop()
    {
        Object yTagDesktop = ApiFacade.callData(39);
        if (yTagDesktop == null || !(yTagDesktop instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yTagDesktop;
        Logger.log("isYTagDesktop:" + flag);
        return flag;
    }

    /**
     * Key 24. An integer list with the shared fallback.
     */
    public List<Integer> getInsertOff()
    {
        Object yiOff = ApiFacade.callData(24);
        if (yiOff == null || !(yiOff instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) yiOff;
        Logger.log("getYIOff:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 23. An integer list with the shared fallback.
     */
    public List<Integer> getInsertOn()
    {
        Object yiOn = ApiFacade.callData(23);
        if (yiOn == null || !(yiOn instanceof List))
        {
            isAppPay();
            return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
        }
        List<Integer> list = (List<Integer>) yiOn;
        Logger.log("getYIOn:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Key 21, defaulting to true.
     */
    public boolean getInsertShow()
    {
        Object yIS = ApiFacade.callData(21);
        if (yIS == null || !(yIS instanceof Boolean))
        {
            return true;
        }
        boolean flag = (boolean) yIS;
        Logger.log("getYIS:" + flag);
        return flag;
    }

    /**
     * Key 45. Returns an empty string when the value is absent or not a String.
     */
    public String getInAppDownloadPath()
    {
        Object yLight = ApiFacade.callData(45);
        if (yLight == null || !(yLight instanceof String))
        {
            return "";
        }
        String str = (String) yLight;
        Logger.log("getYInAppDownLoaPath:" + str);
        return str;
    }

    /**
     * Key 34, defaulting to true.
     */
    public boolean getIsShow()
    {
        Object yLight = ApiFacade.callData(34);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return true;
        }
        boolean flag = (boolean) yLight;
        Logger.log("getYIsShow:" + flag);
        return flag;
    }

    /**
     * Key 42, defaulting to false.
     */
    public boolean isTagDeviceMag()
    {
        Object yTagDeviceMag = ApiFacade.callData(42);
        if (yTagDeviceMag == null || !(yTagDeviceMag instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yTagDeviceMag;
        Logger.log("isYTagDeviceMag:" + flag);
        return flag;
    }

    /**
     * Key 47. Returns null, not an empty bean, when the value is missing or of another type, so
     * callers must check for null.
     */
    public YPriceBean getKeyBehaviors()
    {
        Object yLight = ApiFacade.callData(47);
        if (yLight == null || !(yLight instanceof YPriceBean))
        {
            return null;
        }
        YPriceBean priceBean = (YPriceBean) yLight;
        // Gson serializes the bean by reflection on every successful read, only to build the log
        // line.
        Logger.log("getYKeyBehaviors:" + new Gson().toJson(priceBean));
        return priceBean;
    }

    /**
     * Key 50, defaulting to false.
     */
    public boolean getKeyDownSuccess()
    {
        Object yLight = ApiFacade.callData(50);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yLight;
        Logger.log("getYKeyDSuccess:" + flag);
        return flag;
    }

    /**
     * Key 49. Returns an empty string when the value is absent or not a String.
     */
    public String getKeyDownUrl()
    {
        Object yLight = ApiFacade.callData(49);
        if (yLight == null || !(yLight instanceof String))
        {
            return "";
        }
        String str = (String) yLight;
        Logger.log("getYKeyDUrl:" + str);
        return str;
    }

    /**
     * Key 48. Returns an empty string when the value is absent or not a String.
     */
    public String getKeyPkg()
    {
        Object yLight = ApiFacade.callData(48);
        if (yLight == null || !(yLight instanceof String))
        {
            return "";
        }
        String str = (String) yLight;
        Logger.log("getYKeyPkg:" + str);
        return str;
    }

    /**
     * Key 55. It has the same null fallback and the same log tag as getKeyBehaviors, so its log
     * lines look identical to those for key 47.
     */
    public YPriceBean getKeyBehaviorsAlt()
    {
        Object yLight = ApiFacade.callData(55);
        if (yLight == null || !(yLight instanceof YPriceBean))
        {
            return null;
        }
        YPriceBean priceBean = (YPriceBean) yLight;
        Logger.log("getYKeyBehaviors:" + new Gson().toJson(priceBean));
        return priceBean;
    }

    /**
     * Key 40, defaulting to false.
     */
    public boolean isTagIcon()
    {
        Object yLight = ApiFacade.callData(40);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yLight;
        Logger.log("isYTagIcon:" + flag);
        return flag;
    }

    /**
     * Key 41, defaulting to false.
     */
    public boolean isTagInst()
    {
        Object yLight = ApiFacade.callData(41);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yLight;
        Logger.log("isYTagInst:" + flag);
        return flag;
    }

    /**
     * Key 7. Its log tag is shared with getLightInterTimeAlt.
     */
    public int getLightInterTime()
    {
        Object yLight = ApiFacade.callData(7);
        if (yLight == null || !(yLight instanceof Integer))
        {
            int lightInterTime = Integer.valueOf(ConfigUtils.decodeText(""));
            return lightInterTime;
        }
        int i = (int) yLight;
        Logger.log("getYLightInterTime:" + i);
        return i;
    }

    /**
     * Key 43, defaulting to false.
     */
    public boolean isTagWallpaper()
    {
        Object yLight = ApiFacade.callData(43);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yLight;
        Logger.log("isYTagWallpaper:" + flag);
        return flag;
    }

    /**
     * Key 6. Structured like getHomeRules, with the success branch first and the decoded fallback
     * after it.
     */
    public List<Integer> getLightLoops()
    {
        Object yLightLoops = ApiFacade.callData(6);
        if (yLightLoops != null && (yLightLoops instanceof List))
        {
            List<Integer> list = (List) yLightLoops;
            Logger.log("getYLightLoops:" + new Gson().toJson(list));
            return list;
        }
        isAppPay();
        return ConfigUtils.loadIntListByKey(null, ConfigUtils.decodeText(""));
    }

    /**
     * Key 51, defaulting to false.
     */
    public boolean isUserVip()
    {
        Object yLight = ApiFacade.callData(51);
        if (yLight == null || !(yLight instanceof Boolean))
        {
            return false;
        }
        boolean flag = (boolean) yLight;
        Logger.log("isYUserVip:" + flag);
        return flag;
    }

    /**
     * Holder idiom: this nested class is initialized only when it is first referenced, through
     * getInstance or its public field. That is when the single AppConfig is created.
     */
    public static class InstanceHolder
    {
        /**
         * Public and final, so it can be read directly as well as through getInstance, and it is
         * never reassigned.
         */
        public static final AppConfig instance = new AppConfig();

        public static AppConfig getInstance()
        {
            return instance;
        }
    }
}
