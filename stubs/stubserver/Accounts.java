// Stand-in for the app's backend, which can't be had: accounts, SMS and image captchas, tokens, profile.
package stubserver;

import stubserver.StandInServer.Fail;
import stubserver.StandInServer.Reply;
import stubserver.StandInServer.Req;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/** Accounts keyed by mobile number; all calls run under the server's lock. */
class Accounts {
    static final long SMS_TTL = 5 * 60_000L, VERIFIED_TTL = 10 * 60_000L, TOKEN_TTL = 30L * 24 * 3600_000L,
            SMS_WINDOW = 3600_000L;
    static final int FREE_SMS_SENDS = 3, MAX_SMS_ATTEMPTS = 5;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";

    static final class Account {
        String usrid, mobile, passwordHash, salt, usrName, identityNo, email, birthday, deviceId, regId;
        String realName, idNo, token, status = "1";
        int sex;
        long tokenIssued;
        boolean frozen;
    }

    private static final class Sms {
        final String code; final long sent;
        long verifiedAt; int wrong;
        Sms(String code, long sent) { this.code = code; this.sent = sent; }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Set<String> displaced = new HashSet<>();            // tokens ended by a login on another device
    private final Map<String, Sms> sms = new HashMap<>();             // mobile + "#" + type
    private final Map<String, long[]> smsSends = new HashMap<>();     // {window start, sends in window}
    private final Map<String, Integer> smsFailures = new HashMap<>(); // wrong login codes since the last captcha
    private final Map<String, String> captchas = new HashMap<>();     // mobile -> text of the image shown
    private final Set<String> captchaPassed = new HashSet<>();         // may get one more SMS
    private final Map<String, Map<String, String>> documents = new HashMap<>(); // cardType#sha256 -> OCR fields
    private int nextUserId = 10001;

    Account get(String mobile) {
        Account a = mobile == null ? null : byMobile.get(mobile);
        if (a == null) throw new Fail(2004, "用户不存在");
        return a;
    }

    Account find(String mobile) { return mobile == null ? null : byMobile.get(mobile); }

    /** The account behind the raw Authorization header: 2001 if missing, unknown or expired, 2007 if frozen. */
    Account auth(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail(2001, "未登录");
        if (displaced.contains(r.token)) throw new Fail(2013, "您的账号已在其他设备登录");
        Account a = byToken.get(r.token);
        if (a == null || System.currentTimeMillis() - a.tokenIssued > TOKEN_TTL) {
            if (a != null) { byToken.remove(r.token); a.token = null; }
            throw new Fail(2001, "token已过期，请重新登录");
        }
        if (a.frozen) throw new Fail(2007, "账号已被冻结，请联系门店");
        return a;
    }

    // ---- login / register ---------------------------------------------------------------------

    Object register(Req r) {
        String mobile = mobile(r), password = r.str("password");
        if (byMobile.containsKey(mobile)) throw new Fail(2005, "该手机号已注册");
        if (password == null || password.length() < 6) throw new Fail(3000, "密码至少6位");
        useCode(mobile, "0", r.str("captchaNo"));
        Account a = add(mobile, password);
        a.deviceId = r.str("deviceId");
        return login(a, r);
    }

    Account add(String mobile, String password) {
        if (mobile == null || !mobile.matches("1\\d{10}") || password == null) throw new Fail(3000, "手机号或密码格式不正确");
        if (byMobile.containsKey(mobile)) throw new Fail(2005, "该手机号已注册");
        Account a = new Account();
        a.usrid = String.valueOf(nextUserId++);
        a.mobile = mobile;
        setPassword(a, password);
        byMobile.put(mobile, a);
        return a;
    }

    Object loginByPassword(Req r) {
        Account a = get(mobile(r));
        if (a.frozen) throw new Fail(2007, "账号已被冻结，请联系门店");
        String pw = r.str("password");
        if (pw == null || !hash(a.salt, pw).equals(a.passwordHash)) throw new Fail(2008, "账号或密码错误");
        return login(a, r);
    }

    Object loginBySms(Req r) {
        String mobile = mobile(r);
        Account a = get(mobile);
        if (a.frozen) throw new Fail(2007, "账号已被冻结，请联系门店");
        if (smsFailures.getOrDefault(mobile, 0) >= 3) throw new Fail(2014, "请先完成图形验证");
        try {
            useCode(mobile, "1", r.str("captchaNo"));
        } catch (Fail f) {
            smsFailures.merge(mobile, 1, Integer::sum);
            throw f;
        }
        smsFailures.remove(mobile);
        return login(a, r);
    }

    /** One session per account: a new login ends the previous one (2013 for it when from another device). */
    private Map<String, Object> login(Account a, Req r) {
        if (a.token != null) {
            byToken.remove(a.token);
            if (r.device != null && a.deviceId != null && !r.device.equals(a.deviceId)) displaced.add(a.token);
        }
        if (r.device != null) a.deviceId = r.device;
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder sb = new StringBuilder();
        for (byte b : t) sb.append(String.format("%02x", b));
        a.token = sb.toString();
        a.tokenIssued = System.currentTimeMillis();
        byToken.put(a.token, a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", a.token);
        d.put("usrid", a.usrid);
        return d;
    }

    Object logout(Req r) {
        Account a = auth(r);
        byToken.remove(a.token);
        a.token = null;
        return new Reply("已退出登录", null);
    }

    Object resetPassword(Req r) {
        String mobile = mobile(r), password = r.str("password");
        Account a = get(mobile);
        if (password == null || password.length() < 6) throw new Fail(3000, "密码至少6位");
        String code = r.str("captchaNo");
        if (code != null) useCode(mobile, "2", code);
        else {
            Sms s = sms.get(mobile + "#2");
            if (s == null || s.verifiedAt == 0 || System.currentTimeMillis() - s.verifiedAt > VERIFIED_TTL)
                throw new Fail(2009, "请先完成短信验证");
            sms.remove(mobile + "#2");
        }
        setPassword(a, password);
        if (a.token != null) { byToken.remove(a.token); a.token = null; }
        return new Reply("密码重置成功", null);
    }

    private void setPassword(Account a, String password) {
        byte[] s = new byte[8];
        random.nextBytes(s);
        a.salt = Base64.getEncoder().encodeToString(s);
        a.passwordHash = hash(a.salt, password);
    }

    // ---- SMS codes ----------------------------------------------------------------------------

    Object sendSms(Req r, boolean forRegister) {
        String mobile = mobile(r);
        String type = forRegister ? "0" : r.str("captchaType");
        if (type == null || type.isEmpty()) throw new Fail(3000, "验证码类型不能为空");
        boolean exists = byMobile.containsKey(mobile);
        if (type.equals("0") && exists) throw new Fail(2005, "该手机号已注册");
        if ((type.equals("1") || type.equals("2") || type.equals("4")) && !exists) throw new Fail(2004, "用户不存在");
        long[] window = smsSends.get(mobile);
        if (window == null || System.currentTimeMillis() - window[0] > SMS_WINDOW) smsSends.put(mobile, window = new long[]{System.currentTimeMillis(), 0});
        if (window[1] >= FREE_SMS_SENDS && !captchaPassed.remove(mobile)) throw new Fail(2014, "获取验证码过于频繁，请先完成图形验证");
        window[1]++;
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(mobile + "#" + type, new Sms(code, System.currentTimeMillis()));
        // The code is only printed to standard output and no text message is sent, whereas the
        // backend this imitates delivers the code to the phone by SMS.
        System.out.println("[stand-in] SMS to " + mobile + " (type " + type + "): verification code " + code);
        return new Reply("验证码已发送", null);
    }

    Object verifySms(Req r) {
        String mobile = mobile(r), type = r.str("captchaType");
        Sms s = check(mobile, type == null ? "" : type, r.str("captchaNo"));
        s.verifiedAt = System.currentTimeMillis();
        return new Reply("验证成功", null);
    }

    /** Checks and consumes the code. */
    private void useCode(String mobile, String type, String code) {
        check(mobile, type, code);
        sms.remove(mobile + "#" + type);
    }

    private Sms check(String mobile, String type, String code) {
        Sms s = sms.get(mobile + "#" + type);
        if (s == null || System.currentTimeMillis() - s.sent > SMS_TTL) {
            sms.remove(mobile + "#" + type);
            throw new Fail(2009, "验证码已失效，请重新获取");
        }
        if (code == null || !code.trim().equals(s.code)) {
            if (++s.wrong >= MAX_SMS_ATTEMPTS) sms.remove(mobile + "#" + type);
            throw new Fail(2009, "验证码不正确");
        }
        return s;
    }

    String smsCode(String mobile, String type) {
        Sms s = sms.get(mobile + "#" + type);
        return s == null ? null : s.code;
    }

    // ---- image captcha ------------------------------------------------------------------------

    Object newCaptcha(Req r) {
        String mobile = mobile(r);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        captchas.put(mobile, text.toString());
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(draw(text.toString()));
    }

    private byte[] draw(String text) {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235 + random.nextInt(20), 235 + random.nextInt(20), 235 + random.nextInt(20)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 60; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.fillRect(random.nextInt(w), random.nextInt(h), 2, 2);
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            Graphics2D c = (Graphics2D) g.create();
            c.translate(12 + i * 26, 33);
            c.rotate((random.nextDouble() - 0.5) * 0.6);
            c.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            c.drawString(String.valueOf(text.charAt(i)), 0, 0);
            c.dispose();
        }
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(180), random.nextInt(180), random.nextInt(180)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new Fail(3003, "验证码生成失败");
        }
    }

    /** One try per image; a match lets the mobile get one more SMS and clears failed SMS logins. */
    Object verifyCaptcha(Req r) {
        String mobile = mobile(r), expected = captchas.remove(mobile), given = r.str("verifyCode");
        if (expected == null) throw new Fail(2015, "图形验证码已失效，请刷新");
        if (given == null || !expected.equalsIgnoreCase(given.trim())) throw new Fail(2015, "图形验证码错误");
        captchaPassed.add(mobile);
        smsFailures.remove(mobile);
        return new Reply("验证成功", null);
    }

    String captchaText(String mobile) { return captchas.get(mobile); }

    // ---- profile ------------------------------------------------------------------------------

    Object simpleInfo(Req r) {
        Account a = auth(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("mobileNo", a.mobile); d.put("usrid", a.usrid); d.put("status", a.status);
        return d;
    }

    Object userInfo(Req r) {
        Account a = auth(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("usrName", a.usrName); d.put("sex", a.sex); d.put("identityNo", a.identityNo);
        d.put("email", a.email); d.put("birthday", a.birthday); d.put("mobileNo", a.mobile);
        return d;
    }

    /** Applies the fields present; returns {old, new} mobile when the number changed. */
    String[] modify(Req r) {
        Account a = auth(r);
        String usrid = r.str("usrid");
        if (usrid != null && !usrid.equals(a.usrid)) throw new Fail(2006, "无权修改该用户信息");
        String sex = r.str("sex"), newMobile = r.str("mobileNo");
        Integer sexValue = null;
        if (sex != null) {
            try { sexValue = Integer.parseInt(sex.trim()); } catch (NumberFormatException e) { throw new Fail(3000, "性别参数错误"); }
        }
        String[] change = null;
        if (newMobile != null && !newMobile.equals(a.mobile)) {
            if (!newMobile.matches("1\\d{10}")) throw new Fail(3000, "手机号格式不正确");
            if (byMobile.containsKey(newMobile)) throw new Fail(2005, "该手机号已被注册");
            // The app sends the type-3 code to the new number (ChangePhone) or to the current one
            // (ModifyMobile, which also fills oldMobileNo with the new number), so either counts.
            useCode(sms.containsKey(newMobile + "#3") ? newMobile : a.mobile, "3", r.str("captchaNo"));
            byMobile.remove(a.mobile);
            change = new String[]{a.mobile, newMobile};
            a.mobile = newMobile;
            byMobile.put(newMobile, a);
        }
        if (r.str("usrName") != null) a.usrName = r.str("usrName");
        if (r.str("identityNo") != null) a.identityNo = r.str("identityNo");
        if (r.str("birthday") != null) a.birthday = r.str("birthday");
        if (r.str("email") != null) a.email = r.str("email");
        if (sexValue != null) a.sex = sexValue;
        return change;
    }

    /** null data means "not verified". */
    Object realNameInfo(Req r) {
        Account a = auth(r);
        if (a.realName == null) return new Reply("未实名认证", null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idNo", a.idNo); d.put("realName", a.realName);
        return d;
    }

    Object setRealName(Req r) {
        Account a = auth(r);
        String idNo = r.str("idNo"), name = r.str("realName");
        if (idNo == null || idNo.trim().isEmpty() || name == null || name.trim().isEmpty()) throw new Fail(3000, "姓名和证件号不能为空");
        a.idNo = idNo.trim(); a.realName = name.trim();
        return new Reply("实名认证成功", null);
    }

    /** Recognises only images registered through the test hook; anything else fails as unreadable. */
    Object ocr(Req r) {
        auth(r);
        String b64 = r.str("imgBase64"), type = r.str("cardType");
        if (b64 == null || b64.isEmpty()) throw new Fail(3000, "图片不能为空");
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)); } catch (IllegalArgumentException e) { throw new Fail(3000, "图片格式错误"); }
        try {
            if (ImageIO.read(new ByteArrayInputStream(img)) == null) throw new Fail(3000, "图片格式错误");
        } catch (IOException e) { throw new Fail(3000, "图片格式错误"); }
        Map<String, String> fields = documents.get(type + "#" + sha256(img));
        if (fields == null) throw new Fail(3008, "证件识别失败");
        return new LinkedHashMap<>(fields);
    }

    void registerDocument(byte[] image, int cardType, Map<String, String> fields) {
        documents.put(cardType + "#" + sha256(image), new LinkedHashMap<>(fields));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String mobile(Req r) {
        String m = r.str("mobileNo");
        if (m == null || !m.trim().matches("1\\d{10}")) throw new Fail(3000, "手机号格式不正确");
        return m.trim();
    }

    private static String hash(String salt, String password) { return sha256((salt + ":" + password).getBytes(StandardCharsets.UTF_8)); }

    private static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
