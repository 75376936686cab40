package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** The endpoints of TTWApiService (paths below ntyyap/agmbrv/), answered from the state kept here. */
final class Api {

    static final int OK = 200, BAD_REQUEST = 400, NO_TOKEN = 401, NOT_FOUND = 404,
            SIGN_ERROR = 4001, LIMIT = 4002, NO_BALANCE = 4003, NO_DATA = 4004, ALIPAY_WRONG = 7018;
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final int MAX_VIDEOS = 20, MAX_SPINS = 50, MAX_FLIPS = 40, MAX_RAINS = 10, ROB_COIN = 100;
    static final int[] BOX_SPINS = {8, 20, 30, 40}, BOX_CENTS = {10, 20, 30, 50};
    /** Shakes after which the welfare page offers an extra reward (ShakingRedPacketUpdateListener). */
    static final int[] SHAKE_STEPS = {2, 4, 7, 10};
    static final int[] CHECK_IN_CENTS = {30, 50, 80, 100, 150, 200, 300};
    static final int[] LEVEL_SCORE = {0, 1, 10, 50, 100, 300, 600, 1000};
    static final String[] LEVEL_NAME = {"童生", "秀才", "举人", "贡士", "进士", "探花", "榜眼", "状元"};
    /** redPacketType of each official level's reward (IdiomsAnswerRewardDialog): level = index + 1. */
    static final int[] LEVEL_TYPE = {21, 32, 22, 23, 24, 25, 26, 27};
    /** productId, amount, tag, once ("1": one withdrawal per user). 721 is the Alipay 0.1 yuan, not listed. */
    static final String[][] CASH_PRODUCTS = {{"700", "random", "新人专享", "1"}, {"701", "0.3", "新人专享", "1"},
            {"702", "1", "", "0"}, {"703", "5", "", "0"}, {"704", "10", "", "0"}, {"705", "20", "", "0"},
            {"706", "50", "", "0"}, {"721", "0.1", "", "1"}};
    static final String[][] COIN_PRODUCTS = {{"801", "0.3", "3000"}, {"802", "1", "10000"}, {"803", "5", "50000"}};
    static final String[][] WELFARE_PRODUCTS = {{"901", "0.3"}, {"902", "0.5"}, {"903", "1"}};
    /**
     * Daily tasks (HomeDailyTaskAdapter): taskId, name, max count, yuan (the type-47 claim), targetUrl, and the day
     * counter that is its progress (rain 37, round 28, city 19). The flip row has none: the app reads it as an entry
     * to the flip screen, never complete or claimable. Limit-red-packet tasks are day * 10 + k, see limitTask.
     */
    static final Object[][] DAILY_TASKS = {{101, "红包雨", 3, "0.30", "sdw://hby", "rain"}, {102, "成语闯关", 3, "0.30", "sdw://cycg", "round"},
            {103, "幸运翻牌", 5, "0.30", "sdw://xydfp", null}, {104, "同城红包", 3, "0.30", "sdw://tchbq", "city"}};
    static final String[] WISHES = {"祝{nick}身体健康，万事如意", "{nick}，今天也要开心哦", "祝{nick}全家幸福美满",
            "{nick}，记得按时吃饭早点休息", "祝{nick}心想事成，好运连连"};
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("user/getUserById.json",
            "protocol/config/getConfig.json", "configInfo/list.json", "configInfo/getConfigInfoActiveConfig.json"));
    static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList(
            "withdrawal/doCash.json", "earn/config/taskList.json", "earn/account/bindZfb.json",
            "earn/active/complete.json", "earn/active/award.json", "earn/account/power/info.json",
            "earn/account/power/withdraw.json", "step/page/getDailyTurntable.json", "user/account/getRewardedV2.json",
            "earn/account/video.json", "earn/account/wifi/act/firstAward.json", "user/account/bindWx.json",
            "step/page/getRankList.json", "library/idiom/double.json", "library/idiom/treasure.json",
            "barrage/library/getBarrageLibrary.json", "earn/account/power/redPacket.json",
            "test/reset/cash/checkIn.json", "feedback/add.json", "earn/config/redPacket/checkIn.json",
            "earn/account/limit/redPacket.json", "step/page/getOfficialAwardInfo.json",
            "earn/active/getOfficialAwardInfo.json", "earn/account/wifi/redPacket/detail.json",
            "earn/active/limit/redPacket/checkType.json", "user/coin/log/listV2ForRobCoin.json",
            "task/config/v2/getRewardTaskRobCoin.json", "task/config/v2/getRobCoinList.json"));

    static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** One request: form fields, query and JSON body fields are all read through param(). */
    static final class Req {
        final String base;
        final Map<String, String> query, form;
        final JsonObject json;
        final Headers headers;

        Req(String base, Map<String, String> query, Map<String, String> form, JsonObject json, Headers headers) {
            this.base = base;
            this.query = query;
            this.form = form;
            this.json = json;
            this.headers = headers;
        }

        String param(String k) {
            if (form.containsKey(k)) return form.get(k);
            if (query.containsKey(k)) return query.get(k);
            JsonElement e = json == null ? null : json.get(k);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        }

        String header(String k) {
            return headers.getFirst(k);
        }
    }

    final String appVersion;
    final IdiomBank idioms;
    volatile Clock clock = Clock.systemDefaultZone();
    private final Random rnd = new Random();
    private final Gson gson = new Gson();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>(), byDid = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private int seq, logSeq;

    Api(String appVersion, IdiomBank idioms) {
        this.appVersion = appVersion;
        this.idioms = idioms;
    }

    synchronized Reply dispatch(String ep, Req r) {
        if (!ENDPOINTS.contains(ep) && !PUBLIC.contains(ep)) return fail(NOT_FOUND, "接口不存在: " + ep);
        switch (ep) {
            case "user/getUserById.json": return login(r);
            case "protocol/config/getConfig.json": return ok(agreements(r));
            case "configInfo/list.json": return update(r);
            case "configInfo/getConfigInfoActiveConfig.json":
                return ok(Collections.singletonList(map("desc", "每日签到领现金", "pic", r.base + "/static/banner/1.png",
                        "url", r.base + "/page/active/1.html")));
            default:
        }
        User u = byToken.get(nz(r.header("token")));
        if (u == null) return fail(NO_TOKEN, "登录已失效，请重新登录");
        LocalDate t = today();
        switch (ep) {
            case "earn/account/power/info.json": return ok(userInfo(u, r));
            case "earn/account/power/redPacket.json": return ok(redDetail(u, r));
            case "user/account/getRewardedV2.json": return reward(u, r);
            case "withdrawal/doCash.json": return doCash(u, r);
            case "earn/account/bindZfb.json": return bindZfb(u, r);
            case "user/account/bindWx.json": return bindWx(u, r);
            case "earn/account/power/withdraw.json": return withdrawConfig(u, r);
            case "feedback/add.json": return addFeedback(u, r);
            case "barrage/library/getBarrageLibrary.json": return barrage(u, r);
            case "step/page/getDailyTurntable.json":
                return ok(map("turntableCount", u.day(t, "spin"), "turntableAwardBox", boxes(u), "turntableMaxCount", MAX_SPINS));
            case "step/page/getRankList.json": return rankList(r);
            case "library/idiom/treasure.json": return ok(idioms.treasure(count(r, 10), rnd));
            case "library/idiom/double.json": return ok(idioms.crosswords(count(r, 5), rnd));
            case "earn/config/redPacket/checkIn.json": return ok(checkInList(u));
            case "earn/account/limit/redPacket.json": return ok(limitInfo(u, r));
            case "earn/active/complete.json": return completeTask(u, r);
            case "earn/active/award.json": return awardTask(u, r);
            case "earn/active/limit/redPacket/checkType.json": return checkType(u, r);
            case "step/page/getOfficialAwardInfo.json":
            case "earn/active/getOfficialAwardInfo.json": return ok(official(u));
            case "user/coin/log/listV2ForRobCoin.json":
                return ok(map("ttlRobCoin", sum(u.robLog), "todayRobCoin", u.day(t, "rob"),
                        "list", page(u.robLog, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))));
            case "task/config/v2/getRewardTaskRobCoin.json": return robCoin(u, r);
            case "task/config/v2/getRobCoinList.json": return ok(robList(u));
            case "earn/config/taskList.json": return ok(dailyTasks(u, r));
            case "earn/account/video.json":
                if (u.day(t, "video") >= MAX_VIDEOS) return fail(LIMIT, "今日视频次数已满");
                u.add(t, "video", 1);
                return ok(map("nowVideoCnt", u.day(t, "video"), "maxVideoCnt", MAX_VIDEOS, "process", u.day(t, "video") / 5));
            case "earn/account/wifi/act/firstAward.json":
                if (u.shakeFirst) return fail(LIMIT, "首次奖励已领取");
                u.shakeFirst = true;
                u.welfare += 500;
                u.lastWelfareTime = clock.instant().getEpochSecond();
                return ok(map("balance", u.welfare));
            case "earn/account/wifi/redPacket/detail.json":
                return ok(page(u.awardLog, intParam(r, "pageNum", 1), intParam(r, "pageSize", 20)));
            case "test/reset/cash/checkIn.json": return writeOff(u, r);
            default: return fail(NOT_FOUND, "接口不存在: " + ep);
        }
    }

    // ---- user ----

    private Reply login(Req r) {
        String did = firstNonEmpty(r.param("did"), r.param("WxUnionid"), r.param("androididMd5"));
        if (did == null) return fail(BAD_REQUEST, "缺少设备标识did");
        User u = byDid.get(did);
        boolean fresh = u == null;
        if (fresh) {
            u = new User(++seq, did, today(), r.base);
            users.add(u);
            byDid.put(did, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        byToken.put(token, u);
        return ok(map("isNewbieGuide", fresh ? 1 : 0, "isBoundPhone", 0, "isVip", 0, "vipEndTime", "",
                "wxNumber", nz(u.wxOpenid), "token", token,
                "risk", map("bindingWx", "0", "firstReward", "0", "innit", "0", "withdrawal", "0"),
                "globalBlack", 0, "useDays", ChronoUnit.DAYS.between(u.created, today()) + 1));
    }

    private Map<String, Object> userInfo(User u, Req r) {
        LocalDate t = today();
        return map("token", r.header("token"), "nick", u.nick, "pic", u.pic, "coin", String.valueOf(u.coin),
                "ingot", String.valueOf(u.ingot), "cash", yuan(u.cash), "isBindWx", u.bindWx,
                "firstWithdraw", u.withdrawCount == 0, "firstAward", u.firstAward, "isDesktopAward", u.desktopAward ? 1 : 0,
                "progress", u.day(t, "video") / 5, "cashWithdraw", "0.30", "level", u.withdrawCount > 0 ? 2 : 1,
                "vipLevel", "0", "coinRMB", rmb(u.coin), "ingotRMB", rmb(u.ingot), "minWithdrawAmount", "0.3",
                "inviteLoginH5Url", r.base + "/page/invite/login.html?uid=" + u.id,
                "inviteH5Url", r.base + "/page/invite/index.html?uid=" + u.id, "isBindZfb", u.bindZfb,
                "zfbAccount", nz(u.zfbAccount), "zfbName", nz(u.zfbName), "todayCoin", String.valueOf(u.day(t, "coin")),
                "checkNick", u.nick);
    }

    private Map<String, Object> redDetail(User u, Req r) {
        LocalDate t = today();
        // the extra rewards (type 53) are taken in step order: the next one opens when the shakes reach its step
        int videos = u.day(t, "video"), shakes = u.day(t, "shake"), extras = u.day(t, "extra");
        int step = extras < SHAKE_STEPS.length ? SHAKE_STEPS[extras] : shakes;
        String limitStart = u.limitStart == null ? "" : u.limitStart.toString();
        return map("cashInfo", map("awardCashStart", "", "awardVideoAmount", "0.30", "awardVideoCnt", videos,
                        "cashQuestionCnt", u.day(t, "round"), "cashQuestionDouble", 0,
                        "cashTask", map("maxVideoCnt", MAX_VIDEOS, "nowVideoCnt", videos, "process", videos / 5),
                        "cashQuestionAmount", "0.50", "turntableCount", u.day(t, "spin"), "todayFlipCnt", u.day(t, "flip"),
                        "cashAwardCnt", u.day(t, "cashAward"), "cashWithdrawal", yuan(u.cash)),
                "checkInAward", t.equals(u.lastCheckIn) ? 1 : 0, "totalCheckInDays", u.totalCheckIn,
                "coinInfo", map("beanAward", 100, "beanAwardCnt", u.day(t, "t44"), "limitAward", 150,
                        "limitAwardCnt", u.day(t, "t38"), "redCoinRainCnt", u.day(t, "rain")),
                "currDay", t.toString(), "firstAward", u.firstAward ? 1 : 0,
                "redPacketInfo", map("awardRedStart", limitStart, "checkInDays", u.totalCheckIn,
                        "redPacketAwardCnt", u.day(t, "limitAward"), "redPacket", u.redPacket,
                        "redPacketRMB", u.redPacket / 1000.0, "isFirst", u.limitStart == null ? 1 : 0),
                "welfareInfo", map("isFirst", u.shakeFirst ? 0 : 1, "shackAwardCount", shakes, "shackFirstAward", u.day(t, "firstShake"),
                        "shackWelfareAward", u.lastWelfareTime, "welfare", u.welfare, "welfareRMB", u.welfare / 1000.0,
                        "bean", u.coin, "beanRMB", u.coin / 10000.0,
                        "shackExtAward", map("isHasExtAward", extras < SHAKE_STEPS.length && shakes >= step ? 1 : 0,
                                "needShackCnt", Math.max(0, step - shakes), "level", Math.min(extras + 1, SHAKE_STEPS.length))),
                "firstUserPopup", u.firstAward ? 0 : 1, "currTime", clock.instant().getEpochSecond(),
                "firstUserCash", 0.3, "limitRedStart", limitStart, "dailyTaskActive", dailyTasks(u, r));
    }

    // ---- rewards ----

    /** getRewardedV2 / getAwardSafeHeart: sign over ecpm+orderNo[+orgOrderNo] or orderNo[+orgOrderNo]. */
    private Reply reward(User u, Req r) {
        int type = intParam(r, "redPacketType", -1);
        String sign = r.param("sign"), o = r.param("orderNo");
        if (sign == null || o == null) return fail(SIGN_ERROR, "签名错误");
        String e = nz(r.param("ecpm")), g = nz(r.param("orgOrderNo"));
        if (!Arrays.asList(sign(e + o), sign(e + o + g), sign(o + g), sign(o)).contains(sign)) return fail(SIGN_ERROR, "签名错误");
        if (type < 0) return fail(BAD_REQUEST, "缺少redPacketType");
        if (u.orders.containsKey(o)) return fail(LIMIT, "订单已处理");
        LocalDate t = today();
        User.Award a = new User.Award();
        if (!g.isEmpty()) {
            User.Award org = u.orders.get(g);
            if (org == null) return fail(BAD_REQUEST, "原订单不存在");
            if (org.doubled) return fail(LIMIT, "奖励已翻倍");
            org.doubled = true;
            a.coin = org.coin; a.cash = org.cash; a.ingot = org.ingot; a.welfare = org.welfare;
        } else {
            switch (type) {
                case 1:
                    if (u.firstAward) return fail(LIMIT, "新人红包已领取");
                    u.firstAward = true; a.cash = 30; break;
                case 10: case 11: case 12: case 13: case 30:
                    if (u.day(t, "spin") >= MAX_SPINS) return fail(LIMIT, "今日抽奖次数已用完，请明天再来");
                    u.add(t, "spin", 1);
                    if (type == 10) a.ingot = 20;
                    if (type == 11) a.coin = 200;
                    if (type == 12) a.cash = 5;
                    if (type == 13) a.cash = 10;
                    break;
                case 14: case 15: case 16: case 17:
                    int box = type - 13;
                    if (u.day(t, "spin") < BOX_SPINS[box - 1]) return fail(LIMIT, "抽奖次数不足，宝箱未解锁");
                    if (u.day(t, "box" + box) > 0) return fail(LIMIT, "宝箱已领取");
                    u.add(t, "box" + box, 1); a.cash = BOX_CENTS[box - 1]; break;
                case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 32:
                    int lv = 0;
                    while (LEVEL_TYPE[lv] != type) lv++;
                    if (u.score < LEVEL_SCORE[lv]) return fail(LIMIT, "尚未升到" + LEVEL_NAME[lv]);
                    if (!u.levelsClaimed.add(lv + 1)) return fail(LIMIT, "官职奖励已领取");
                    a.coin = 100 * (lv + 1); a.ingot = 10 * (lv + 1); break;
                case 28:
                    u.score++; u.add(t, "score", 1); u.add(t, "round", 1); a.coin = 50; a.ingot = 5; break;
                case 19: case 20: case 29:
                    if (type == 19) u.add(t, "city", 1);
                    a.coin = 30; a.ingot = 3; break;
                case 37:
                    if (u.day(t, "rain") >= MAX_RAINS) return fail(LIMIT, "今日红包雨次数已用完");
                    u.add(t, "rain", 1); a.coin = 10L * Math.max(0, Math.min(20, intParam(r, "redCnt", 1))); break;
                case 40:
                    if (t.equals(u.lastCheckIn)) return fail(LIMIT, "今日已签到");
                    a.cash = CHECK_IN_CENTS[u.totalCheckIn % 7]; u.totalCheckIn++; u.lastCheckIn = t; break;
                case 43: shake(u, t); a.welfare = 100; break;
                case 53: u.add(t, "extra", 1); a.welfare = 50; break;
                case 45: a.cash = 20; break;
                case 46: a.cash = 10; break;
                case 48: a.cash = 30; break;
                case 50:
                    if (u.extraClaimed) return fail(LIMIT, "奖励已领取，明日提现");
                    u.extraClaimed = true; a.cash = 500; break;
                case 54:
                    if (u.desktopAward) return fail(LIMIT, "桌面奖励已领取");
                    u.desktopAward = true; a.coin = 300; break;
                case 57:
                    if (u.day(t, "flip") >= MAX_FLIPS) return fail(LIMIT, "今日翻牌次数已用完");
                    u.add(t, "flip", 1); a.coin = 20; break;
                case 44: u.add(t, "t44", 1); shake(u, t); a.coin = 100; break;
                case 38: u.add(t, "t38", 1); a.coin = 150; break;
                case 47:
                    if (!awardDailyTask(u)) return fail(LIMIT, "暂无可领取的任务奖励");
                    a.cash = 30; break;
                default: a.coin = 100;
            }
        }
        u.orders.put(o, a);
        u.coin += a.coin; u.cash += a.cash; u.ingot += a.ingot; u.welfare += a.welfare;
        u.add(t, "coin", (int) a.coin);
        if (a.cash > 0) u.add(t, "cashAward", 1);
        if (r.param("ecpm") != null && u.day(t, "video") < MAX_VIDEOS) u.add(t, "video", 1);
        String amount = a.cash > 0 ? yuan(a.cash) : a.welfare > 0 ? milli(a.welfare) : String.valueOf(a.coin);
        u.awardLog.add(map("id", ++logSeq, "userId", u.id, "targetValue", a.cash > 0 ? a.cash : a.coin, "targetType", type,
                "note", "奖励类型" + type, "time", stamp(), "progress", 1, "dayMaxCount", 1, "taskAward", amount,
                "isComplete", true, "isAward", true));
        return ok(map("cashWithdraw", "0.30", "vipLevel", "0", "cash", yuan(u.cash), "coin", u.coin,
                "coinRMB", rmb(u.coin), "ingot", u.ingot, "ingotRMB", rmb(u.ingot), "redPacket", u.redPacket,
                "redPacketRMB", u.redPacket / 1000.0, "welfare", u.welfare, "welfareRMB", u.welfare / 1000.0,
                "bean", u.coin, "beanRMB", u.coin / 10000.0, "awardCoin", a.coin, "awardIngots", a.ingot,
                "awardCash", yuan(a.cash), "awardBean", String.valueOf(a.coin), "awardRedPacket", 0.0,
                "awardWelfareGold", milli(a.welfare), "nick", u.nick, "pic", u.pic, "time", stamp(),
                "progress", u.day(t, "video") / 5, "minWithdrawAmount", "0.3", "redPacketType", type));
    }

    private String boxes(User u) {
        StringBuilder sb = new StringBuilder();
        for (int k = 1; k <= 4; k++) if (u.day(today(), "box" + k) > 0) sb.append(sb.length() > 0 ? "," : "").append(k);
        return sb.toString();
    }

    private List<Map<String, Object>> checkInList(User u) {
        boolean signedToday = today().equals(u.lastCheckIn);
        int done = u.totalCheckIn % 7;
        if (signedToday && done == 0 && u.totalCheckIn > 0) done = 7;
        int now = signedToday ? done - 1 : done;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            out.add(map("cash", CHECK_IN_CENTS[i] / 100.0, "redPacket", 0, "hasCheckIn", i < done ? 1 : 0, "isNow", i == now ? 1 : 0));
        return out;
    }

    // ---- withdrawals ----

    private Reply doCash(User u, Req r) {
        String amount = r.param("withdrawalAmount"), pid = r.param("productId");
        if (amount == null || pid == null) return fail(BAD_REQUEST, "缺少提现金额或档位");
        if (!sign(amount + pid).equals(r.param("sign"))) return fail(SIGN_ERROR, "签名错误");
        String[] p = null;
        for (String[] x : CASH_PRODUCTS) if (x[0].equals(pid) && x[1].equals(amount)) p = x;
        if (p == null) return fail(BAD_REQUEST, "提现档位不存在");
        String account = nz(r.param("alipayAccount")).trim(), name = nz(r.param("realName")).trim();
        if (intParam(r, "withdrawalVia", 0) == 1) {
            if (!u.bindZfb || !account.equals(u.zfbAccount) || !name.equals(u.zfbName)
                    || !account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    || !name.matches("[\\u4e00-\\u9fa5·]{2,15}|[A-Za-z ]{2,30}")) {
                return fail(ALIPAY_WRONG, "支付宝收款账号不存在或姓名有误");
            }
        } else if (!u.bindWx) {
            return fail(BAD_REQUEST, "请先绑定微信");
        }
        if ("1".equals(p[3]) && u.productsUsed.contains(pid)) return fail(LIMIT, "该档位仅可提现一次");
        LocalDate t = today();
        if (u.day(t, "withdraw") > 0) return fail(LIMIT, "今日已提现，请明日再来");
        long cents = "random".equals(amount) ? 10 + rnd.nextInt(91) : new BigDecimal(amount).movePointRight(2).longValue();
        if ("random".equals(amount) && u.cash >= 10) cents = Math.min(cents, u.cash);
        if (cents > u.cash) return fail(NO_BALANCE, "余额不足");
        u.cash -= cents; u.withdrawn += cents; u.withdrawCount++;
        u.productsUsed.add(pid);
        u.add(t, "withdraw", 1);
        withdrawals.add(map("nick", u.nick, "pic", u.pic, "amount", yuan(cents), "time", now().toLocalTime().withNano(0).toString()));
        return ok(map("withdrawalVia", intParam(r, "withdrawalVia", 0), "withdrawalAmount", yuan(cents), "varsign", r.param("sign"),
                "amountType", intParam(r, "amountType", 5), "productId", Integer.parseInt(pid), "alipayAccount", account,
                "realName", name, "oaidMd5", "", "macMd5", nz(r.param("macMd5")), "blackBox", nz(r.param("blackBox"))));
    }

    private Reply withdrawConfig(User u, Req r) {
        int type = intParam(r, "type", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 2) {
            for (String[] p : CASH_PRODUCTS) if (!"721".equals(p[0]))
                list.add(amount(p[1], p[0], p[2], "1".equals(p[3]) && u.productsUsed.contains(p[0]) ? 0 : 1, 0));
        } else if (type == 0) {
            for (String[] p : COIN_PRODUCTS) list.add(amount(p[1], p[0], "", u.coin >= Long.parseLong(p[2]) ? 1 : 0, Integer.parseInt(p[2])));
        } else if (type == 4) {
            for (String[] p : WELFARE_PRODUCTS)
                list.add(amount(p[1], p[0], "", u.welfare >= new BigDecimal(p[1]).movePointRight(3).longValue() ? 1 : 0, 0));
        } else {
            return fail(BAD_REQUEST, "未知的提现类型");
        }
        return ok(map("amountList", list, "todayWithdrawal", u.day(today(), "withdraw"), "tomorrowAward", u.extraClaimed ? 1 : 0,
                "coin", u.coin, "coinRMB", rmb(u.coin), "cash", type == 4 ? milli(u.welfare) : yuan(u.cash)));
    }

    private static Map<String, Object> amount(String amount, String pid, String tag, int count, int coin) {
        return map("amount", amount, "productId", pid, "tag", tag, "count", count, "coin", coin, "isselect", false);
    }

    private Reply bindZfb(User u, Req r) {
        String account = nz(r.param("zfbAccount")).trim(), name = nz(r.param("realName")).trim();
        if (account.isEmpty() || name.isEmpty()) return fail(BAD_REQUEST, "支付宝账号或姓名不能为空");
        u.bindZfb = true; u.zfbAccount = account; u.zfbName = name;
        return ok("绑定成功");
    }

    private Reply bindWx(User u, Req r) {
        String code = nz(r.param("code")).trim();
        if (code.isEmpty()) return fail(BAD_REQUEST, "微信授权失败，请重试");
        String openid = "o" + sha256(code + u.did).substring(0, 27);
        u.bindWx = true;
        u.wxOpenid = openid;
        u.nick = "微信用户" + openid.substring(openid.length() - 4);
        u.pic = r.base + "/static/wx/" + openid + ".png";
        return ok(map("nick", u.nick, "pic", u.pic, "wxOpenid2", openid));
    }

    // ---- hourly coins ----

    private List<Map<String, Object>> robList(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        int hour = now().getHour();
        for (int h = 7; h <= 22; h++) {
            int status = u.day(today(), "rob" + (h - 6)) > 0 ? 3 : h == hour ? 1 : h < hour ? 0 : 2;
            out.add(map("rabStatus", status, "index", h - 6, "hhMMStr", String.format("%02d:00", h)));
        }
        return out;
    }

    /** getRewardTaskRobCoin: sign = sha(click + index + ecpm); only the slot of the current hour, once. */
    private Reply robCoin(User u, Req r) {
        String index = nz(r.param("index")), ecpm = nz(r.param("ecpm")), click = nz(r.param("click"));
        if (!sign(click + index + ecpm).equals(r.param("sign"))) return fail(SIGN_ERROR, "签名错误");
        int idx = intParam(r, "index", 0), hour = now().getHour();
        LocalDate t = today();
        if (idx < 1 || idx > 16) return fail(BAD_REQUEST, "时段不存在");
        if (u.day(t, "rob" + idx) > 0) return fail(LIMIT, "本轮已领取");
        if (idx + 6 > hour) return fail(LIMIT, "本轮尚未开始");
        if (idx + 6 < hour) return fail(LIMIT, "来晚了，本轮已结束");
        u.add(t, "rob" + idx, 1);
        u.add(t, "rob", ROB_COIN);
        u.add(t, "coin", ROB_COIN);
        u.coin += ROB_COIN;
        u.robLog.add(map("addTime", stamp(), "appSource", "axsdw", "channel", nz(r.header("channel")), "currentAmonut", u.coin,
                "deviceId", u.did, "id", ++logSeq, "isRed", false, "note", "整点抢金币", "targetId", idx, "targetType", 1,
                "targetValue", ROB_COIN, "uid", u.id, "updateTime", stamp()));
        return ok(map("index", idx, "rewardInt", ROB_COIN, "coin", u.coin));
    }

    // ---- tasks and the limited-time red packet ----

    private List<Map<String, Object>> dailyTasks(User u, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] d : DAILY_TASKS) out.add(taskMap(u, r, (Integer) d[0]));
        return out;
    }

    /** The type-47 claim names no task: it awards the first daily task that is done and not yet awarded, if any. */
    private boolean awardDailyTask(User u) {
        for (Object[] d : DAILY_TASKS) {
            String key = today() + "|" + d[0];
            int[] st = u.tasks.containsKey(key) ? u.tasks.get(key) : new int[2];
            if (st[1] == 0 && d[5] != null && u.day(today(), (String) d[5]) >= (Integer) d[2]) {
                st[1] = 1;
                u.tasks.put(key, st);
                return true;
            }
        }
        return false;
    }

    /** A shake counts for the day; the first one's epoch second is the shake page's shackFirstAward. */
    private void shake(User u, LocalDate t) {
        if (u.day(t, "shake") == 0) u.add(t, "firstShake", (int) clock.instant().getEpochSecond());
        u.add(t, "shake", 1);
    }

    /** A limit task: taskId = day * 10 + k; k 1 = videos, 2 = idiom rounds; award in yuan. */
    private Object[] taskDef(User u, int id) {
        for (Object[] d : DAILY_TASKS) if ((Integer) d[0] == id) return new Object[]{today() + "|" + id, d[1], d[2], d[3], d[4], d[5]};
        int day = id / 10, k = id % 10;
        if (day < 1 || day > u.limitDays || k < 1 || k > 2) return null;
        return new Object[]{String.valueOf(id), k == 1 ? "观看激励视频" : "完成成语闯关", k == 1 ? 3 : 2, k == 1 ? 5 : 10, "", null};
    }

    private Map<String, Object> taskMap(User u, Req r, int id) {
        Object[] d = taskDef(u, id);
        int[] st = u.tasks.containsKey((String) d[0]) ? u.tasks.get((String) d[0]) : new int[2];
        int max = (Integer) d[2];
        if (d[5] != null) st = new int[]{Math.min(max, u.day(today(), (String) d[5])), st[1]};
        boolean done = st[0] >= max, awarded = st[1] == 1, limit = id < 100;
        return map("taskId", id, "taskType", limit ? id % 10 : id - 100, "targetUrl", d[4], "taskName", d[1],
                "taskSubName", "完成得" + d[3] + "元",
                "taskBtnName", awarded ? "已领取" : done ? "领取" : "去完成", "taskIcon", r.base + "/static/task/" + id + ".png",
                "progress", st[0], "dayMaxCount", max, "taskAward", new BigDecimal(String.valueOf(d[3])).movePointRight(3).intValue(),
                "isComplete", done, "isAward", awarded);
    }

    private Reply completeTask(User u, Req r) {
        int id = intParam(r, "taskId", 0);
        Object[] d = taskDef(u, id);
        if (d == null) return fail(BAD_REQUEST, "任务不存在");
        if (id < 100 && id / 10 != limitDay(u)) return fail(LIMIT, "任务未开放");
        int[] st = u.tasks.containsKey((String) d[0]) ? u.tasks.get((String) d[0]) : new int[2];
        if (st[0] >= (Integer) d[2]) return fail(LIMIT, "任务已完成");
        st[0]++;
        u.tasks.put((String) d[0], st);
        return ok(taskMap(u, r, id));
    }

    private Reply awardTask(User u, Req r) {
        int id = intParam(r, "taskId", 0);
        Object[] d = taskDef(u, id);
        if (d == null) return fail(BAD_REQUEST, "任务不存在");
        int[] st = u.tasks.get((String) d[0]);
        if (st == null || st[0] < (Integer) d[2]) return fail(LIMIT, "任务未完成");
        if (st[1] == 1) return fail(LIMIT, "奖励已领取");
        st[1] = 1;
        int award = (Integer) d[3];
        if (id < 100) {
            u.redPacket += award * 1000L;
            u.add(today(), "limitAward", 1);
            return ok(map("awardRedPacket", String.valueOf(award * 1000), "redPacket", u.redPacket,
                    "redPacketRMB", u.redPacket / 1000.0, "userId", u.id));
        }
        u.coin += award;
        u.add(today(), "coin", award);
        return ok(map("awardRedPacket", String.valueOf(award), "redPacket", u.coin, "redPacketRMB", u.coin / 10000.0, "userId", u.id));
    }

    private int limitDay(User u) {
        return u.limitStart == null ? 0 : (int) ChronoUnit.DAYS.between(u.limitStart, today()) + 1;
    }

    private Reply checkType(User u, Req r) {
        String v = firstNonEmpty(r.param("days"), r.param("type"), r.param("limitDays"));
        if (v == null && r.json != null)
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) if (v == null && e.getValue().isJsonPrimitive()) v = e.getValue().getAsString();
        int days = parseInt(v, 0);
        if (days != 3 && days != 5 && days != 14) return fail(BAD_REQUEST, "限时天数只能是3、5或14");
        if (u.limitStart != null) return fail(LIMIT, "已开启限时红包");
        u.limitDays = days;
        u.limitStart = today();
        return ok(map("limitDays", days, "limitRedStart", u.limitStart.toString()));
    }

    private Map<String, Object> limitInfo(User u, Req r) {
        int cur = limitDay(u);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= u.limitDays; d++)
            days.add(map("days", d, "isNow", d == cur, "status", d < cur ? 2 : 0,
                    "taskList", Arrays.asList(taskMap(u, r, d * 10 + 1), taskMap(u, r, d * 10 + 2))));
        return map("awardRedStart", u.limitStart == null ? "" : u.limitStart.toString(), "currDay", String.valueOf(cur),
                "currTime", clock.instant().getEpochSecond(), "dailyTaskList", days,
                "hideTaskInfo", map("checkInDays", Math.min(10, u.totalCheckIn), "withdrawalCnt", u.withdrawCount, "cashWithdrawal", "100"),
                "limitDays", u.limitDays, "limitRedPacket", u.redPacket, "limitRedPacketRMB", u.redPacket / 1000.0,
                "progress", (int) Math.min(100, u.redPacket / 10000));
    }

    // ---- idioms, ranks, barrages ----

    private Map<String, Object> official(User u) {
        int level = 0;
        while (level < 7 && u.score >= LEVEL_SCORE[level + 1]) level++;
        List<Map<String, Object>> info = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            info.add(map("active", u.score >= LEVEL_SCORE[i] && !u.levelsClaimed.contains(i + 1), "awardDateTime", 0,
                    "level", i + 1, "levelName", LEVEL_NAME[i], "score", LEVEL_SCORE[i]));
        int next = Math.min(7, level + 1);
        return map("currScore", u.score, "idiomQuestionList", idioms.crosswords(5, rnd), "lastScore", u.day(today().minusDays(1), "score"),
                "lastUpScore", Math.max(0, LEVEL_SCORE[next] - u.score), "officialInfo", info, "officialLevel", level + 1,
                "officialName", LEVEL_NAME[level], "nextOfficialName", LEVEL_NAME[next], "nextOfficialLevel", next + 1);
    }

    private Reply rankList(Req r) {
        int type = intParam(r, "rankType", 0);
        if (type != 0 && type != 1) return fail(BAD_REQUEST, "rankType只能是0或1");
        final LocalDate d = type == 0 ? today() : today().minusDays(1);
        List<User> ranked = new ArrayList<>();
        for (User x : users) if (x.day(d, "score") > 0) ranked.add(x);
        ranked.sort((a, b) -> a.day(d, "score") != b.day(d, "score") ? b.day(d, "score") - a.day(d, "score") : a.id - b.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < ranked.size() && i < 50; i++) {
            User x = ranked.get(i);
            int award = i == 0 ? 10000 : i == 1 ? 5000 : i == 2 ? 3000 : i < 10 ? 1000 : 100;
            out.add(map("award", award, "dateStr", d.toString(), "nick", x.nick, "pic", x.pic, "score", x.day(d, "score"), "scoreRank", i + 1));
        }
        return ok(out);
    }

    /** 4 family messages (templateId), 5 idiom questions, others: withdrawals of all users, newest first. */
    private Reply barrage(User u, Req r) {
        int type = intParam(r, "barrageType", 0), count = count(r, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 4) {
            int tpl = Math.max(1, intParam(r, "templateId", 1));
            User x = users.get(tpl % users.size());
            list.add(barrageBean(4, WISHES[(tpl - 1) % WISHES.length], 1, x, "", tpl));
            list.add(barrageBean(4, "送你一个表情{expression}", 3, x, r.base + "/static/expression/" + tpl + ".png", tpl));
            list.add(barrageBean(4, "红包", 4, x, "", tpl));
        } else if (type == 5) {
            for (int i = 0; i < count; i++)
                list.add(barrageBean(5, gson.toJson(idioms.blank(rnd)), 5, users.get(rnd.nextInt(users.size())), "", 0));
        } else {
            for (int i = withdrawals.size() - 1; i >= 0 && list.size() < count; i--) {
                Map<String, Object> w = withdrawals.get(i);
                Map<String, Object> b = map("barrageType", type, "barrageValue", "已成功提现", "barrageValueType", 1, "isUser", false,
                        "nick", w.get("nick"), "pic", w.get("pic"), "barrageTime", w.get("time"), "expressionUrl", "",
                        "barrageValuePre", "", "barrageValueAmount", w.get("amount"), "template", 0);
                list.add(b);
            }
            if (list.isEmpty()) return fail(NO_DATA, "暂无弹幕");
        }
        return ok(map("barrageType", String.valueOf(type), "dataList", list, "token", r.header("token")));
    }

    private Map<String, Object> barrageBean(int type, String value, int valueType, User x, String expression, int tpl) {
        return map("barrageType", type, "barrageValue", value, "barrageValueType", valueType, "isUser", false, "nick", x.nick,
                "pic", x.pic, "barrageTime", now().toLocalTime().withNano(0).toString(), "expressionUrl", expression,
                "barrageValuePre", "", "barrageValueAmount", "", "template", tpl);
    }

    // ---- configuration, feedback, account ----

    private List<Map<String, Object>> agreements(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int type : new int[]{1, 2, 7, 8})
            out.add(map("appSource", "axsdw", "channel", nz(r.header("channel")), "protocolType", type,
                    "protocolUrl", r.base + "/page/agreement/" + type + ".html"));
        return out;
    }

    private Reply update(Req r) {
        String key = r.param("configKey");
        if (!"version_message_info".equals(key)) return fail(BAD_REQUEST, "配置不存在: " + key);
        Map<String, Object> info = map("downloadUrl", r.base + "/download/axsdw-" + appVersion + ".apk", "mustUpdate", "false",
                "versionBody", "版本" + appVersion + "：修复已知问题，提升稳定性", "versionId", appVersion);
        return ok(map("appSource", nz(r.param("appSource")), "channelName", nz(r.param("channelName")), "configKey", key,
                "configValue", gson.toJson(info), "createTime", stamp(), "deleted", 0, "id", 1, "lastValues", "",
                "name", "版本信息", "remark", "", "status", 1, "type", 1, "updateTime", stamp()));
    }

    private Reply addFeedback(User u, Req r) {
        String content = nz(r.param("content")).trim();
        if (content.isEmpty()) return fail(BAD_REQUEST, "反馈内容不能为空");
        feedback.add(map("userId", u.id, "time", stamp(), "content", content, "contactInformation", nz(r.param("contactInformation")),
                "appVersion", nz(r.param("appVersion")), "deviceId", nz(r.param("deviceId")), "feedbackType", intParam(r, "feedbackType", 1)));
        return ok("提交成功");
    }

    /** test/reset/cash/checkIn.json (header debug:1): isDelAccount=1 deletes the user, else resets cash and sign-in. */
    private Reply writeOff(User u, Req r) {
        if (!"1".equals(r.header("debug"))) return fail(BAD_REQUEST, "仅限调试使用");
        if ("1".equals(r.param("isDelAccount"))) {
            for (String tk : u.tokens) byToken.remove(tk);
            byDid.remove(u.did);
            users.remove(u);
            return ok("账号已注销");
        }
        u.cash = 0;
        u.totalCheckIn = 0;
        u.lastCheckIn = null;
        return ok("已重置");
    }

    // ---- helpers ----

    static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String sign(String data) {
        return sha256(data + SIGN_KEY).substring(10, 20);
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private LocalDate today() {
        return now().toLocalDate();
    }

    private String stamp() {
        return now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String milli(long thousandths) {
        return BigDecimal.valueOf(thousandths, 3).toPlainString();
    }

    /** 10000 coins (or ingots) = 1 yuan. */
    static String rmb(long coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN).toPlainString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String firstNonEmpty(String... v) {
        for (String s : v) if (s != null && !s.trim().isEmpty()) return s.trim();
        return null;
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int intParam(Req r, String k, int def) {
        return parseInt(r.param(k), def);
    }

    static int count(Req r, int def) {
        return Math.max(1, Math.min(50, intParam(r, "count", def)));
    }

    static long sum(List<Map<String, Object>> log) {
        long s = 0;
        for (Map<String, Object> m : log) s += ((Number) m.get("targetValue")).longValue();
        return s;
    }

    /** Newest first, pageNum from 1. */
    static List<Map<String, Object>> page(List<Map<String, Object>> log, int pageNum, int pageSize) {
        List<Map<String, Object>> rev = new ArrayList<>(log);
        Collections.reverse(rev);
        int from = Math.max(0, (pageNum - 1) * Math.max(1, pageSize));
        return from >= rev.size() ? new ArrayList<Map<String, Object>>() : rev.subList(from, Math.min(rev.size(), from + Math.max(1, pageSize)));
    }
}
