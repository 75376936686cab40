package app.luck.config;

import android.util.Log;

import androidx.annotation.NonNull;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;
import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.List;
import java.util.Objects;

import static base.common.util.config.ConfigUtils.checkLocalFileExists;
import static base.common.util.config.ConfigUtils.decodeText;
import static base.common.util.config.ConfigUtils.loadIntListByKey;

/**
 * 简单类型的配置类，{@link YMmkvUtils}统一调用。
 */
public final class AppSettings {


    public static final InstanceHolder holder = new InstanceHolder();

    public static AppSettings getInstance() {
        return holder.getInstance();
    }

    public static final Lazy<AppSettings> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppSettingsInitializer.INSTANCE);

    public static Lazy<AppSettings> getLazyInstance() {
        return lazyInstance;
    }

    public static final class InstanceHolder {
        public final AppSettings getInstance() {
            return getLazyInstance().getValue();
        }

    }

    public final void saveConfigs(YConfigs yts) {
        YMmkvUtils.set("app_source", yts.getAppSource() == null ? "" : yts.getAppSource());
        YMmkvUtils.set("app_package", yts.getAppPackage() == null ? "" : yts.getAppPackage());
        YMmkvUtils.set("app_type", yts.getAppType() == null ? 0 : yts.getAppType());
        YMmkvUtils.set("app_channel", yts.getAppChannel() == null ? "" : yts.getAppChannel());
        YMmkvUtils.set("app_version", yts.getAppVersion() == null ? "" : yts.getAppVersion());
        YMmkvUtils.set("app_uid", yts.getAppUid() == null ? "" : yts.getAppUid());
        YMmkvUtils.set("app_is_debug", yts.isDebug() == null ? false : yts.isDebug());
        YMmkvUtils.set("app_clazz_name", yts.getClazzName() == null ? "" : yts.getClazzName());
        YMmkvUtils.set("device_black_app_type", yts.getBlackAppType() == null ? "" : yts.getBlackAppType());
        YMmkvUtils.set("jk_theme", yts.getAppTheme() == null ? "ntyy888" : yts.getAppTheme());
    }

    // 指纹
    public String getFingerprint() {
        return YMmkvUtils.getString("fingerprint","");
    }

    public String getAppSource() {
        return YMmkvUtils.getString("app_source");
    }

    public String getAppPackage() {
        return YMmkvUtils.getString("app_package");
    }

    public int getAppType() {
        return YMmkvUtils.getInt("app_type");
    }

    // 渠道
    public String getAppChannel() {
        return YMmkvUtils.getString("app_channel");
    }

    public String getAppVersion() {
        return YMmkvUtils.getString("app_version");
    }

    // App唯一标识
    public String getAppUid() {
        return YMmkvUtils.getString("app_uid");
    }
    public void setAppUid(String uid) {
        YMmkvUtils.set("app_uid",uid);
    }

    // 名称
    public String getClazzName() {
        return YMmkvUtils.getString("app_clazz_name");
    }

    // 主题
    public String getTheme() {
        return YMmkvUtils.getString("jk_theme");
    }

    // OAID
    public void setOaid(String oaid) {
        YMmkvUtils.set("",oaid);
    }

    // OAID
    public String getOaid() {
        return YMmkvUtils.getString("");
    }

    // 是否是vip用户
    public boolean isUserVip() {
        return YMmkvUtils.getBoolean("app_user_vip",false);
    }

    // 是否是vip用户
    public void setUserVip(boolean vip) {
        YMmkvUtils.set("app_user_vip",vip);
    }

    public void setBehaviors(@NonNull YPriceBean bean) {
        YMmkvUtils.setParcelable("key_behaviors", bean);
    }

    public YPriceBean getBehaviors() {
        return YMmkvUtils.getParcelable("key_behaviors", YPriceBean.class);
    }

    public void setTtarou(@NonNull YPriceBean bean) {
        YMmkvUtils.setParcelable("key_ttarou", bean);
    }

    public YPriceBean getTtarou() {
        return YMmkvUtils.getParcelable("key_ttarou", YPriceBean.class);
    }

    public void setJhCount(@NonNull String count) {
        Log.e("dst:","setJhcount ="+count);
        YMmkvUtils.set("jh_count", Integer.parseInt(count));
    }

    public int getJhCount() {
        Log.e("dst:","getJhcount ="+YMmkvUtils.getInt("jh_count", 0));
        return YMmkvUtils.getInt("jh_count", 0);
    }

    public boolean isAllowedByTagApp() {
         return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagApp() == Integer.parseInt(decodeText("")) :
                 (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagApp() == Integer.parseInt(decodeText("")))) ||
                 ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagApp() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagApp() {
        return YMmkvUtils.getInt("noTagApp");
    }

    public void setNoTagApp(int value) {
        YMmkvUtils.set("noTagApp",value);
    }

    public int getHasTagApp() {
        return YMmkvUtils.getInt("hasTagApp");
    }

    public void setHasTagApp(int value) {
        YMmkvUtils.set("hasTagApp",value);
    }

    public boolean isAllowedByTagInst() {
        return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagInst() == Integer.parseInt(decodeText("")) :
                 (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagInst() == Integer.parseInt(decodeText("")))) ||
                 ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagInst() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagInst() {
        return YMmkvUtils.getInt("noTagInst");
    }

    public void setNoTagInst(int value) {
        YMmkvUtils.set("noTagInst",value);
    }

    public int getHasTagInst() {
        return YMmkvUtils.getInt("hasTagInst");
    }

    public void setHasTagInst(int value) {
        YMmkvUtils.set("hasTagInst",value);
    }

    public boolean isAllowedByTagDesktop() {
        return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagDesktop() == Integer.parseInt(decodeText("")) :
                (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagDesktop() == Integer.parseInt(decodeText("")))) ||
                        ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagDesktop() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagDesktop() {
        return YMmkvUtils.getInt("noTagDesktop");
    }

    public void setNoTagDesktop(int value) {
        YMmkvUtils.set("noTagDesktop",value);
    }

    public int getHasTagDesktop() {
        return YMmkvUtils.getInt("hasTagDesktop");
    }

    public void setHasTagDesktop(int value) {
        YMmkvUtils.set("hasTagDesktop",value);
    }

    public boolean isAllowedByTagWallpaper() {
        return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagWallpaper() == Integer.parseInt(decodeText("")) :
                (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagWallpaper() == Integer.parseInt(decodeText("")))) ||
                        ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagWallpaper() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagWallpaper() {
        return YMmkvUtils.getInt("noTagWallpaper");
    }

    public void setNoTagWallpaper(int value) {
        YMmkvUtils.set("noTagWallpaper",value);
    }

    public int getHasTagWallpaper() {
        return YMmkvUtils.getInt("hasTagWallpaper");
    }

    public void setHasTagWallpaper(int value) {
        YMmkvUtils.set("hasTagWallpaper",value);
    }

    public boolean isAllowedByTagIcon() {
        return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagIcon() == Integer.parseInt(decodeText("")) :
                (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagIcon() == Integer.parseInt(decodeText("")))) ||
                        ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagIcon() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagIcon() {
        return YMmkvUtils.getInt("noTagIcon");
    }

    public void setNoTagIcon(int value) {
        YMmkvUtils.set("noTagIcon",value);
    }

    public int getHasTagIcon() {
        return YMmkvUtils.getInt("hasTagIcon");
    }

    public void setHasTagIcon(int value) {
        YMmkvUtils.set("hasTagIcon",value);
    }

    public boolean isAllowedByTagDeviceMag() {
        return (YMmkvUtils.getBoolean("isAgreement")) || YMmkvUtils.getBoolean(YSky.IS_BLACK_DEVICE) ? getNoTagDeviceMag() == Integer.parseInt(decodeText("")) :
                (((checkLocalFileExists() || YMmkvUtils.getInt("isMarker") == Integer.parseInt(decodeText(""))) && (getHasTagDeviceMag() == Integer.parseInt(decodeText("")))) ||
                        ((!checkLocalFileExists() && YMmkvUtils.getInt("isMarker") != Integer.parseInt(decodeText(""))) && (getNoTagDeviceMag() == Integer.parseInt(decodeText("")))));
    }

    public int getNoTagDeviceMag() {
        return YMmkvUtils.getInt("noTagDeviceMag");
    }

    public void setNoTagDeviceMag(int value) {
        YMmkvUtils.set("noTagDeviceMag",value);
    }

    public int getHasTagDeviceMag() {
        return YMmkvUtils.getInt("hasTagDeviceMag");
    }

    public void setHasTagDeviceMag(int value) {
        YMmkvUtils.set("hasTagDeviceMag",value);
    }

    public boolean isAllSumOrMarked() {
        if(checkLocalFileExists()){
            return true;
        }else{
            if(getMarker()== Integer.parseInt(decodeText(""))){
                return true;
            }else{
               return  false;
            }
        }
    }


    public boolean isLoadSwitchOn() {
        return YMmkvUtils.getInt("load_switch",Integer.parseInt(decodeText(""))) == Integer.parseInt(decodeText(""));
    }

    public void setLoadSwitch(int value) {
        YMmkvUtils.set("load_switch",value);
    }

    public int getLoadInterTime() {
        return YMmkvUtils.getInt("load_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setLoadInterTime(int value) {
        YMmkvUtils.set("load_inter_time",value);
    }

    public void setLoadOnRules(@NonNull String loops) {
        YMmkvUtils.set("load_on_rules",loops);
    }

    public List<Integer> getLoadOnRules() {
        if((YMmkvUtils.getString("load_on_rules")==null)||(YMmkvUtils.getString("load_on_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("load_on_rules", null);
        }
    }

    public void setLoadOffRules(@NonNull String loops) {
        YMmkvUtils.set("load_off_rules",loops);
    }

    public List<Integer> getLoadOffRules() {
        if((YMmkvUtils.getString("load_off_rules")==null)||(YMmkvUtils.getString("load_off_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("load_off_rules", null);
        }
    }


    public boolean isHomeSwitchOn() {
        return YMmkvUtils.getInt("home_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setHomeSwitch(int value) {
        YMmkvUtils.set("home_switch",value);
    }

    public int getHomeInterTime() {
        return YMmkvUtils.getInt("home_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setHomeInterTime(int value) {
        YMmkvUtils.set("home_inter_time",value);
    }

    public int getHomeDelayTime() {
        return YMmkvUtils.getInt("home_delay_time",Integer.parseInt(decodeText("")));
    }

    public void setHomeDelayTime(int value) {
        YMmkvUtils.set("home_delay_time",value);
    }

    public void setHomeRules(@NonNull String rules) {
        YMmkvUtils.set("home_rules",rules);
    }

    public List<Integer> getHomeRules() {
        if((YMmkvUtils.getString("home_rules")==null)||(YMmkvUtils.getString("home_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("home_rules", null);
        }
    }

    public boolean isChargeSwitchOn() {
        return YMmkvUtils.getInt("charge_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setChargeSwitch(int value) {
        YMmkvUtils.set("charge_switch",value);
    }

    public int getChargeInterTime() {
        return YMmkvUtils.getInt("charge_inter_time",Integer.parseInt(decodeText(getAppType()==0?"":"")));
    }

    public void setChargeInterTime(int value) {
        YMmkvUtils.set("charge_inter_time",value);
    }

    public void setChargeOnRules(@NonNull String loops) {
        YMmkvUtils.set("charge_on_rules",loops);
    }
    public List<Integer> getChargeOnRules() {
        if((YMmkvUtils.getString("charge_on_rules")==null)||(YMmkvUtils.getString("charge_on_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("charge_on_rules", null);
        }
    }

    public void setChargeOffRules(@NonNull String loops) {
        YMmkvUtils.set("charge_off_rules",loops);
    }

    public List<Integer> getChargeOffRules() {
        if((YMmkvUtils.getString("charge_off_rules")==null)||(YMmkvUtils.getString("charge_off_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("charge_off_rules", null);
        }
    }

    public boolean isLightBsSwitchOn() {
        return YMmkvUtils.getInt("light_bs_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setLightBsSwitch(int value) {
        YMmkvUtils.set("light_bs_switch",value);
    }


    public void setLightLoops(@NonNull String loops) {
        YMmkvUtils.set("light_loops",loops);
    }

    public List<Integer> getLightLoops() {
        if((YMmkvUtils.getString("light_loops")==null)||(YMmkvUtils.getString("light_loops").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("light_loops", null);
        }

    }

    public void setLightTime(@NonNull String times) {
        YMmkvUtils.set("light_time",times);
    }

    public List<Integer> getLightTime() {
        if((YMmkvUtils.getString("light_time")==null)||(YMmkvUtils.getString("light_time").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("light_time", null);
        }
    }

    public int getLightInterTime() {
        return YMmkvUtils.getInt("light_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setLightInterTime(int value) {
        YMmkvUtils.set("light_inter_time",value);
    }

    public boolean isInterSwitchOn() {
        return YMmkvUtils.getInt("inter_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setInterSwitch(int value) {
        YMmkvUtils.set("inter_switch",value);
    }


    public int getInterInterTime() {
        return YMmkvUtils.getInt("inter_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setInterInterTime(int value) {
        YMmkvUtils.set("inter_inter_time",value);
    }

    public void setInterOnRules(@NonNull String loops) {
        YMmkvUtils.set("inter_on_rules",loops);
    }

    public List<Integer> getInterOnRules() {
        if((YMmkvUtils.getString("inter_on_rules")==null)||(YMmkvUtils.getString("inter_on_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("inter_on_rules", null);
        }
    }

    public void setInterOffRules(@NonNull String loops) {
        YMmkvUtils.set("inter_off_rules",loops);
    }

    public List<Integer> getInterOffRules() {
        if((YMmkvUtils.getString("inter_off_rules")==null)||(YMmkvUtils.getString("inter_off_rules").length()==0)){
            getAppType();
            return loadIntListByKey (null, decodeText(""));
        }else{
            return loadIntListByKey ("inter_off_rules", null);
        }
    }

    public boolean isProtocolStatusOn() {
        return YMmkvUtils.getInt("key_protoco_status",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setProtocolStatus(int status) {
        YMmkvUtils.set("key_protoco_status",status);
    }


    public int getRegistFirstTime() {
        return YMmkvUtils.getInt("regist_first_time",Integer.parseInt(decodeText(getAppType()==0?"":"")));
    }

    public void setRegistFirstTime(int value) {
        YMmkvUtils.set("regist_first_time",value);
    }

    public int getRegistInterTime() {
        return YMmkvUtils.getInt("regist_inter_time",Integer.parseInt(decodeText(getAppType()==0?"":"")));
    }

    public void setRegistInterTime(int value) {
        YMmkvUtils.set("regist_inter_time",value);
    }

    public int getTimeoutTime() {
        return YMmkvUtils.getInt("timeout_time",Integer.parseInt(decodeText("")));
    }

    public void setTimeoutTime(int value) {
        YMmkvUtils.set("timeout_time",value);
    }

    public int getDesktopInterTime() {
        return YMmkvUtils.getInt("desktop_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setDesktopInterTime(int value) {
        YMmkvUtils.set("desktop_inter_time",value);
    }

    public int getFloatInterTime() {
        return YMmkvUtils.getInt("float_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setFloatInterTime(int value) {
        YMmkvUtils.set("float_inter_time",value);
    }

    public int getDeviceInterTime() {
        return YMmkvUtils.getInt("device_inter_time",Integer.parseInt(decodeText("")));
    }

    public void setDeviceInterTime(int value) {
        YMmkvUtils.set("device_inter_time",value);
    }

    public int getWallPaperInterTime() {
        return YMmkvUtils.getInt("wall_paper_inter_time",Integer.parseInt(decodeText(getAppType()==0?"":"")));
    }

    public void setWallPaperInterTime(int value) {
        YMmkvUtils.set("wall_paper_inter_time",value);
    }

    public int getDeviceManagerNum() {
        return YMmkvUtils.getInt("device_manager_num",Integer.parseInt(decodeText("")));
    }

    public void setDeviceManagerNum(int value) {
        YMmkvUtils.set("device_manager_num",value);
    }

    public void setMarker(int marker) {
        YMmkvUtils.set("isMarker",marker);
    }

    public int getMarker() {
        return YMmkvUtils.getInt("isMarker");
    }

    public int getGlobalBlack() {
        return YMmkvUtils.getInt("globalBlack");
    }

    public boolean isIconHideSwitchOn() {
        return YMmkvUtils.getInt("icon_hide_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setIconHideSwitch(int value) {
        YMmkvUtils.set("icon_hide_switch",value);
    }

    public boolean isAllSumSwitchOn() {
        return YMmkvUtils.getInt("alld_sum_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }


    public boolean isShowSumSwitchOn() {
        return YMmkvUtils.getInt("isshow_sum_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setShowSumSwitch(int value) {
        YMmkvUtils.set("isshow_sum_switch",value);
    }
    public boolean isWallPaperSumSwitch() {
        return Objects.equals(YMmkvUtils.getString("wall_paper_sum_switch",decodeText("")),decodeText(""));
    }

    public boolean isWallPaperSwitchOn() {
        return YMmkvUtils.getInt("wall_paper_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setWallPaperSwitch(int value) {
        YMmkvUtils.set("wall_paper_switch",value);
    }

    public boolean isPayChannelOn() {
        return YMmkvUtils.getInt("pay_channel",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setPayChannel(int value) {
        YMmkvUtils.set("pay_channel",value);
    }

    public boolean isDownSwitchOn() {
        return YMmkvUtils.getInt("down_switch",Integer.parseInt(decodeText("")))== Integer.parseInt(decodeText(""));
    }

    public void setDownSwitch(int value) {
        YMmkvUtils.set("down_switch",value);
    }

    public String getPkg() {
        return YMmkvUtils.getString("key_pkg");
    }

    public String getDownloadUrl() {
        return YMmkvUtils.getString("key_durl");
    }

    public Boolean getDownSuccess() {
        return YMmkvUtils.getBoolean("key_down_success");
    }

    public boolean isAppDebug() {
        return YMmkvUtils.getBoolean("app_is_debug");
    }

    public void setInAppDownloadPath(@NonNull String inapp) {
        YMmkvUtils.set("in_app_downloa_path",inapp);
    }

    public String getInAppDownloadPath() {
       return  YMmkvUtils.getString("in_app_downloa_path");
    }

    public  YBean    getBeanByPosition(@NonNull String id){
        return PositionDetailCache.INSTANCE.findByPositionId(id);
    }

}
