package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One app user as the server keeps it: balances, bindings and the per-day counters. */
final class User {

    /** What one reward order credited; a later order naming it as orgOrderNo credits it again once. */
    static final class Award {
        long coin, cash, ingot, welfare;
        boolean doubled;
    }

    final int id;
    final String did;
    final LocalDate created;
    final List<String> tokens = new ArrayList<>();
    String nick, pic;
    /** coin and ingot are counts; cash and withdrawn are cents; welfare and redPacket thousandths of a yuan. */
    long coin, cash, ingot, welfare, redPacket, withdrawn;
    int withdrawCount, totalCheckIn, score, limitDays;
    LocalDate lastCheckIn, limitStart;
    boolean firstAward, desktopAward, extraClaimed, shakeFirst, bindWx, bindZfb;
    String wxOpenid, zfbAccount, zfbName;
    long lastWelfareTime;
    final Set<Integer> levelsClaimed = new HashSet<>();
    final Set<String> productsUsed = new HashSet<>();
    final Map<String, Award> orders = new HashMap<>();
    /** Counters per day, key "yyyy-MM-dd|name": video, spin, boxN, flip, rain, shake, round, score, rob, withdraw, coin... */
    private final Map<String, Integer> daily = new HashMap<>();
    /** Task state {progress, awarded}, key taskId (limit tasks) or "yyyy-MM-dd|taskId" (daily tasks). */
    final Map<String, int[]> tasks = new HashMap<>();
    final List<Map<String, Object>> robLog = new ArrayList<>();
    final List<Map<String, Object>> awardLog = new ArrayList<>();

    User(int id, String did, LocalDate created, String base) {
        this.id = id;
        this.did = did;
        this.created = created;
        this.nick = "用户" + (100000 + id);
        this.pic = base + "/static/avatar/" + (id % 8) + ".png";
    }

    int day(LocalDate d, String name) {
        Integer v = daily.get(d + "|" + name);
        return v == null ? 0 : v;
    }

    void add(LocalDate d, String name, int n) {
        daily.put(d + "|" + name, day(d, name) + n);
    }
}
