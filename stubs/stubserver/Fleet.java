// Stand-in for the app's backend, which can't be had: cars, trial orders, fences, key shares, messages, feedback.
package stubserver;

import stubserver.Accounts.Account;
import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Reply;
import stubserver.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Cars keyed by VIN, one current order per customer; all calls run under the server's lock. */
class Fleet {
    static final int PAGE = 10, MAX_SHARES = 5;
    static final int OUT = 0, IN = 1, NEAR = 2, ENTER = 3;
    static final String STORE_TEL = "4008000000";

    static final class Car {
        String vcId, vinNo, venNo, licenseNo, bleMacAddress, vmiNo, purchaseDate, ownerMobileNo, startDate, vehConfig;
        String status, keyStatus;
        long endDate;
        final Set<String> sharedTo = new LinkedHashSet<>();
        Double fenceLat, fenceLon, fenceRadius, lat, lon;
        int fenceState = IN;
        String driverMobile;
    }

    static final class Order {
        String orderNo, mobile, vin;
        int status;
        long start, end;
    }

    static final class Message {
        String msgId, title, content, createDate, vmiNo, purchaseDate, status = "1";
    }

    private final Accounts accounts;
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Message>> inbox = new HashMap<>(); // mobile -> newest first
    private final List<String[]> feedbacks = new ArrayList<>();
    private int nextCarId = 1001, nextOrder = 1, nextMsg = 1;

    Fleet(Accounts accounts) { this.accounts = accounts; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---- cars ---------------------------------------------------------------------------------

    Object cars(Account a) {
        List<Object> list = new ArrayList<>();
        for (Car c : cars.values()) if (a.mobile.equals(c.ownerMobileNo)) list.add(json(c, true));
        for (Car c : cars.values()) if (c.sharedTo.contains(a.mobile) && !a.mobile.equals(c.ownerMobileNo)) list.add(json(c, false));
        return list;
    }

    private Map<String, Object> json(Car c, boolean owner) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("vcId", c.vcId); d.put("vinNo", c.vinNo); d.put("venNo", c.venNo); d.put("licenseNo", c.licenseNo);
        d.put("bleMacAddress", c.bleMacAddress); d.put("vmiNo", c.vmiNo); d.put("purchaseDate", c.purchaseDate);
        d.put("ownerMobileNo", c.ownerMobileNo); d.put("shareKeys", String.valueOf(c.sharedTo.size()));
        d.put("status", c.status); d.put("startDate", c.startDate); d.put("endDate", c.endDate);
        d.put("vehConfig", c.vehConfig); d.put("keyStatus", owner ? c.keyStatus : "2"); d.put("owner", owner);
        return d;
    }

    private Car newCar(String vin) {
        Car c = new Car();
        c.vcId = String.valueOf(nextCarId++);
        c.vinNo = vin;
        c.startDate = String.valueOf(System.currentTimeMillis()); // the app reads it as epoch millis (CarMainFragment.isValidKey)
        cars.put(vin, c);
        return c;
    }

    Object registerCar(Account a, Req r) {
        String vin = r.str("vinNo");
        if (vin == null || !vin.trim().toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}")) throw new Fail(3000, "车架号格式不正确");
        vin = vin.trim().toUpperCase();
        if (cars.containsKey(vin)) throw new Fail(2010, "车辆已被绑定");
        if (r.str("licenseNo") == null || r.str("licenseNo").trim().isEmpty()) throw new Fail(3000, "车牌号不能为空");
        Car c = newCar(vin);
        c.venNo = r.str("venNo"); c.licenseNo = r.str("licenseNo").trim(); c.bleMacAddress = r.str("bleMacAddress");
        c.ownerMobileNo = a.mobile; c.status = "2"; c.keyStatus = "1";
        return new Reply("添加车辆成功", null);
    }

    private Car ownCar(Account a, String vcId) {
        for (Car c : cars.values()) if (c.vcId.equals(vcId)) {
            if (!a.mobile.equals(c.ownerMobileNo)) throw new Fail(2006, "无权操作该车辆");
            return c;
        }
        throw new Fail(2011, "车辆不存在");
    }

    Object modifyCar(Account a, Req r) {
        Car c = ownCar(a, r.str("vcId"));
        if (notEmpty(r.str("venNo"))) c.venNo = r.str("venNo");
        if (notEmpty(r.str("licenseNo"))) c.licenseNo = r.str("licenseNo");
        if (notEmpty(r.str("purchaseDate"))) c.purchaseDate = r.str("purchaseDate");
        return new Reply("修改成功", null);
    }

    Object deleteCar(Account a, String vcId) {
        Car c = ownCar(a, vcId);
        Order o = current(a.mobile);
        if (o != null && open(o) && o.vin.equals(c.vinNo)) throw new Fail(2006, "车辆有进行中的订单，无法删除");
        cars.remove(c.vinNo);
        for (String m : c.sharedTo) addMessage(m, "钥匙已失效", "车辆" + c.licenseNo + "已被车主删除，您的钥匙已失效");
        return new Reply("删除成功", null);
    }

    private Car visibleCar(Account a, String vin) {
        Car c = vin == null ? null : cars.get(vin.trim());
        if (c == null || !(a.mobile.equals(c.ownerMobileNo) || c.sharedTo.contains(a.mobile))) throw new Fail(2011, "车辆不存在");
        return c;
    }

    // ---- location and fence -------------------------------------------------------------------

    Object locationStatus(Account a, String vins) {
        List<Object> list = new ArrayList<>();
        for (String vin : vins.split(",")) if (!vin.trim().isEmpty()) list.add(locationJson(visibleCar(a, vin)));
        if (list.isEmpty()) throw new Fail(3000, "车架号不能为空");
        return list;
    }

    Object reportLocation(Account a, Req r) {
        Car c = visibleCar(a, r.str("vinNo"));
        double lat, lon;
        try { lat = Double.parseDouble(r.str("latitude")); lon = Double.parseDouble(r.str("longitude")); }
        catch (RuntimeException e) { throw new Fail(3000, "经纬度格式错误"); }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new Fail(3000, "经纬度格式错误");
        c.lat = lat; c.lon = lon; c.driverMobile = a.mobile;
        int state = fenceState(c);
        boolean inside = state != OUT, wasInside = c.fenceState != OUT;
        if (inside && !wasInside) state = ENTER;
        if (state != c.fenceState && c.ownerMobileNo != null) {
            if (state == OUT) addMessage(c.ownerMobileNo, "车辆驶出电子围栏", "车辆" + c.licenseNo + "已驶出电子围栏");
            else if (state == NEAR) addMessage(c.ownerMobileNo, "车辆即将驶出电子围栏", "车辆" + c.licenseNo + "即将驶出电子围栏");
            else if (state == ENTER) addMessage(c.ownerMobileNo, "车辆驶入电子围栏", "车辆" + c.licenseNo + "已驶入电子围栏");
        }
        c.fenceState = state;
        List<Object> list = new ArrayList<>();
        list.add(locationJson(c));
        return list;
    }

    /** IN without a fence or a position; NEAR in the outer fifth of the radius. */
    private static int fenceState(Car c) {
        if (c.fenceRadius == null || c.lat == null) return IN;
        double d = distance(c.lat, c.lon, c.fenceLat, c.fenceLon);
        return d > c.fenceRadius ? OUT : d > c.fenceRadius * 0.8 ? NEAR : IN;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private Map<String, Object> locationJson(Car c) {
        Account owner = accounts.find(c.ownerMobileNo), driver = accounts.find(c.driverMobile);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("vinNo", c.vinNo); d.put("vcLicenseNo", c.licenseNo); d.put("locationStatus", c.fenceState);
        d.put("ownerMobileNo", c.ownerMobileNo); d.put("ownerName", owner == null ? null : owner.usrName);
        d.put("receiverMobileNo", c.driverMobile); d.put("receiverName", driver == null ? null : driver.usrName);
        d.put("addr", c.lat == null ? null : String.format("%.6f,%.6f", c.lat, c.lon));
        return d;
    }

    void setFence(String vin, double lat, double lon, double radius) {
        Car c = cars.get(vin);
        if (c == null) throw new Fail(2011, "车辆不存在");
        c.fenceLat = lat; c.fenceLon = lon; c.fenceRadius = radius;
        c.fenceState = fenceState(c);
    }

    // ---- orders -------------------------------------------------------------------------------

    String createOrder(Account a, String vin, String licenseNo, long duration) {
        Order prev = current(a.mobile);
        if (prev != null && open(prev)) throw new Fail(2006, "该用户已有进行中的订单");
        Car c = cars.get(vin);
        if (c == null) { c = newCar(vin); c.status = "1"; c.keyStatus = "2"; }
        if (licenseNo != null) c.licenseNo = licenseNo;
        c.ownerMobileNo = a.mobile;
        Order o = new Order();
        o.orderNo = String.format("TD%08d", nextOrder++);
        o.mobile = a.mobile; o.vin = vin; o.status = 4;
        o.start = System.currentTimeMillis(); o.end = o.start + duration;
        c.startDate = String.valueOf(o.start); c.endDate = o.end;
        orders.put(o.orderNo, o);
        addMessage(a.mobile, "试驾订单已生效", "您已获得车辆" + c.licenseNo + "的试驾钥匙，订单号" + o.orderNo);
        return o.orderNo;
    }

    /** Status 4 active, 5/8/9 return pending; anything else closes the order and takes the car back. */
    void setOrderStatus(String orderNo, int status) {
        Order o = orders.get(orderNo);
        if (o == null) throw new Fail(3040, "订单不存在");
        o.status = status;
        if (!open(o)) {
            Car c = cars.get(o.vin);
            if (c != null && o.mobile.equals(c.ownerMobileNo)) { c.ownerMobileNo = null; c.sharedTo.clear(); }
            addMessage(o.mobile, "试驾订单已结束", "订单" + o.orderNo + "已结束，感谢您的试驾");
        }
    }

    private static boolean open(Order o) { return o.status == 4 || o.status == 5 || o.status == 8 || o.status == 9; }

    private Order current(String mobile) {
        Order last = null;
        for (Order o : orders.values()) if (o.mobile.equals(mobile)) last = o;
        return last;
    }

    void requireNoOpenOrder(Account a) {
        Order o = current(a.mobile);
        if (o != null && open(o)) throw new Fail(2006, "您有未完成的订单，暂时无法注销");
    }

    Object orderStatus(Account a) {
        Order o = current(a.mobile);
        if (o == null) throw new Fail(3040, "暂无订单");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderStatus", o.status);
        d.put("message", o.status == 4 ? "订单进行中" : open(o) ? "还车申请已提交，等待门店确认" : "订单已结束");
        d.put("storeTel", STORE_TEL);
        d.put("orderNo", o.orderNo);
        return d;
    }

    /** status 1 expired, 2 ends within an hour, 3 ends within a day, 0 nothing to say. */
    Object reminder(Account a) {
        Order o = current(a.mobile);
        long left = o == null || o.status != 4 ? Long.MAX_VALUE : o.end - System.currentTimeMillis();
        Map<String, Object> d = new LinkedHashMap<>();
        String end = o == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(o.end));
        if (left <= 0) { d.put("status", 1); d.put("msg", "试驾订单已于" + end + "到期，请尽快还车"); }
        else if (left <= 3600_000L) { d.put("status", 2); d.put("msg", "试驾订单将于" + end + "到期，请及时还车"); }
        else if (left <= 24 * 3600_000L) { d.put("status", 3); d.put("msg", "试驾订单将于" + end + "到期"); }
        else { d.put("status", 0); d.put("msg", ""); }
        return d;
    }

    Object returnCar(Account a, boolean request) {
        Order o = current(a.mobile);
        if (o == null || !open(o)) throw new Fail(3040, "暂无进行中的订单");
        if (request) {
            if (o.status != 4) throw new Fail(3000, "还车申请已提交");
            o.status = 5;
            return new Reply("还车申请已提交", null);
        }
        if (o.status != 5) throw new Fail(3000, "当前没有待确认的还车申请");
        o.status = 4;
        return new Reply("已取消还车", null);
    }

    // ---- key shares ---------------------------------------------------------------------------

    Object share(Account a, Req r, boolean grant) {
        String receiver = r.str("recMobileNo");
        if (receiver == null || !receiver.matches("1\\d{10}")) throw new Fail(3000, "手机号格式不正确");
        Car c = cars.get(r.str("vin"));
        if (c == null) throw new Fail(2011, "车辆不存在");
        if (grant) {
            if (!a.mobile.equals(c.ownerMobileNo)) throw new Fail(2006, "无权分享该车辆钥匙");
            if (receiver.equals(a.mobile)) throw new Fail(3000, "不能分享给自己");
            if (!c.sharedTo.contains(receiver) && c.sharedTo.size() >= MAX_SHARES) throw new Fail(2006, "分享钥匙数已达上限");
            c.sharedTo.add(receiver);
            addMessage(receiver, "收到数字钥匙", a.mobile + "向您分享了车辆" + c.licenseNo + "的数字钥匙");
            return new Reply("分享成功", null);
        }
        if (!(a.mobile.equals(c.ownerMobileNo) || a.mobile.equals(receiver))) throw new Fail(2006, "无权取消该钥匙");
        if (!c.sharedTo.remove(receiver)) throw new Fail(3000, "该钥匙不存在");
        addMessage(receiver, "数字钥匙已被撤销", "车辆" + c.licenseNo + "的数字钥匙已被撤销");
        return new Reply("取消成功", null);
    }

    void renameMobile(String from, String to) {
        for (Car c : cars.values()) {
            if (from.equals(c.ownerMobileNo)) c.ownerMobileNo = to;
            if (c.sharedTo.remove(from)) c.sharedTo.add(to);
            if (from.equals(c.driverMobile)) c.driverMobile = to;
        }
        for (Order o : orders.values()) if (o.mobile.equals(from)) o.mobile = to;
        List<Message> box = inbox.remove(from);
        if (box != null) inbox.put(to, box);
    }

    // ---- messages and feedback ----------------------------------------------------------------

    void addMessage(String mobile, String title, String content) {
        Message m = new Message();
        m.msgId = String.format("%08d", nextMsg++);
        m.title = title; m.content = content; m.createDate = now();
        inbox.computeIfAbsent(mobile, k -> new ArrayList<>()).add(0, m);
    }

    Object messages(Account a, String pageNo) {
        int page;
        try { page = Integer.parseInt(pageNo == null ? "0" : pageNo.trim()); } catch (NumberFormatException e) { throw new Fail(3000, "页码错误"); }
        if (page < 0) throw new Fail(3000, "页码错误");
        List<Message> box = inbox.getOrDefault(a.mobile, new ArrayList<>());
        List<Object> list = new ArrayList<>();
        for (int i = page * PAGE; i < Math.min(box.size(), (page + 1) * PAGE); i++) {
            Message m = box.get(i);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("msgId", m.msgId); d.put("title", m.title); d.put("content", m.content); d.put("createDate", m.createDate);
            d.put("vmiNo", m.vmiNo); d.put("purchaseDate", m.purchaseDate); d.put("status", m.status);
            list.add(d);
        }
        return list;
    }

    /** The app sends the ids joined with commas. */
    Object markRead(Account a, String msgIds) {
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(String.valueOf(msgIds).split(",")));
        for (Message m : inbox.getOrDefault(a.mobile, new ArrayList<>())) if (wanted.contains(m.msgId)) m.status = "0";
        return null;
    }

    Object unread(Account a) {
        int n = 0;
        for (Message m : inbox.getOrDefault(a.mobile, new ArrayList<>())) if ("1".equals(m.status)) n++;
        return n;
    }

    Object feedback(Account a, Req r) {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(3000, "反馈内容不能为空");
        if (content.length() > 500) throw new Fail(3000, "反馈内容不能超过500字");
        feedbacks.add(new String[]{a.mobile, r.str("attachment"), content, now()});
        System.out.println("[stand-in] feedback from " + a.mobile + " (type " + r.str("attachment") + "): " + content);
        return new Reply("感谢您的反馈", null);
    }

    private static boolean notEmpty(String s) { return s != null && !s.trim().isEmpty(); }
}
