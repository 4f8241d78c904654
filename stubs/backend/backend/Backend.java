/*
 * Stand-in for the app's own backend server, which can't be had: its state and endpoints.
 * Accounts by mobile (password, minutes), SMS codes it issues and logs to stdout in place of an
 * SMS gateway, the pending registration or reset per session, the device (User-Agent) bound to an
 * account, the caller-number pool handed out in batches, blacklisted numbers, the price per
 * minute and the recharge orders it records (it marks none paid). Fields and answers are the ones
 * the app's callers send and read.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {

    /** What one client's session holds. */
    static final class Session {
        String user;
        String pendingRegistration;
        String pendingReset;
    }

    private static final class Account {
        String password;
        int minutes;

        Account(String password) {
            this.password = password;
        }
    }

    private static final class Order {
        final String id;
        final String imei;
        final BigDecimal price;
        final String payType;
        final String state = "unpaid";

        Order(String id, String imei, BigDecimal price, String payType) {
            this.id = id;
            this.imei = imei;
            this.price = price;
            this.payType = payType;
        }
    }

    private static final int POOL_SIZE = 20;
    private static final int BATCH_SIZE = 5;

    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> lastSms = new HashMap<String, String>();
    private final Map<String, String> devices = new HashMap<String, String>();
    private final List<String> pool = new ArrayList<String>();
    private int poolCursor;
    private final Set<String> blacklist = new HashSet<String>();
    private final double pricePerMinute = 0.1;
    private final List<Order> orders = new ArrayList<Order>();

    Backend() {
        while (pool.size() < POOL_SIZE) {
            String number = "1" + (3 + random.nextInt(7)) + String.format("%09d", random.nextInt(1000000000));
            if (!pool.contains(number)) {
                pool.add(number);
            }
        }
    }

    synchronized Map<String, Object> handle(String route, Map<String, String> p, Session session, String userAgent) {
        if ("/Home/User/login".equals(route)) {
            return login(p.get("mobile"), p.get("password"), session, userAgent);
        } else if ("/Home/User/logout".equals(route)) {
            return logout(session, userAgent);
        } else if ("/Home/User/sendVerify".equals(route)) {
            return sendVerify(p.get("mobile"), p.get("type"));
        } else if ("/Home/User/register".equals(route)) {
            return register(p.get("mobile"), p.get("verify"), session);
        } else if ("/Home/User/forget_pwd".equals(route)) {
            return forgetPassword(p.get("mobile"), p.get("verify_code"), session);
        } else if ("/Home/User/register2".equals(route)) {
            return register2(p.get("password"), p.get("repassword"), session, userAgent);
        } else if ("/Home/User/forget_pwd2".equals(route)) {
            return forgetPassword2(p.get("password"), p.get("repassword"), session);
        } else if ("/Home/Phone/getPhone".equals(route)) {
            return getPhone();
        } else if ("/Home/Phone/blacklist".equals(route)) {
            return blacklist(p.get("mobile"));
        } else if ("/Home/Index/getUserPrize".equals(route)) {
            return getUserPrize();
        } else if ("/Home/pay/prepaid_recharge".equals(route)) {
            return prepaidRecharge(p.get("imei"), p.get("price"), p.get("pay_type"));
        } else if ("/Home/User/get_user_tel_fare".equals(route)) {
            return getUserTelFare(userAgent);
        }
        return answer(false, "unknown request");
    }

    // --- account -------------------------------------------------------------------------------

    private Map<String, Object> login(String mobile, String password, Session session, String userAgent) {
        Account account = mobile == null ? null : accounts.get(mobile);
        if (account == null) {
            return answer(false, "该手机号未注册");
        }
        if (password == null || !password.equals(account.password)) {
            return answer(false, "密码错误");
        }
        signIn(session, mobile, userAgent);
        return answer(true, "登录成功");
    }

    private Map<String, Object> logout(Session session, String userAgent) {
        session.user = null;
        if (userAgent != null) {
            devices.remove(userAgent);
        }
        return answer(true, "已退出登录");
    }

    private Map<String, Object> sendVerify(String mobile, String type) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return answer(false, "手机号格式错误");
        }
        if ("reg".equals(type)) {
            if (accounts.containsKey(mobile)) {
                return answer(false, "该手机号已注册");
            }
        } else if ("forget_pwd".equals(type)) {
            if (!accounts.containsKey(mobile)) {
                return answer(false, "该手机号未注册");
            }
        } else {
            return answer(false, "参数错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "\n" + type, code);
        lastSms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return answer(true, "验证码已发送");
    }

    private Map<String, Object> register(String mobile, String verify, Session session) {
        if (!takeCode(mobile, "reg", verify)) {
            return answer(false, "验证码错误");
        }
        session.pendingRegistration = mobile;
        session.pendingReset = null;
        return answer(true, "验证成功");
    }

    private Map<String, Object> forgetPassword(String mobile, String verifyCode, Session session) {
        if (!takeCode(mobile, "forget_pwd", verifyCode)) {
            return answer(false, "验证码错误");
        }
        session.pendingReset = mobile;
        session.pendingRegistration = null;
        return answer(true, "验证成功");
    }

    private Map<String, Object> register2(String password, String repassword, Session session, String userAgent) {
        String mobile = session.pendingRegistration;
        if (mobile == null) {
            return answer(false, "请先验证手机号");
        }
        String problem = passwordProblem(password, repassword);
        if (problem != null) {
            return answer(false, problem);
        }
        if (accounts.containsKey(mobile)) {
            return answer(false, "该手机号已注册");
        }
        accounts.put(mobile, new Account(password));
        session.pendingRegistration = null;
        signIn(session, mobile, userAgent);
        return answer(true, "注册成功");
    }

    private Map<String, Object> forgetPassword2(String password, String repassword, Session session) {
        String mobile = session.pendingReset;
        if (mobile == null) {
            return answer(false, "请先验证手机号");
        }
        String problem = passwordProblem(password, repassword);
        if (problem != null) {
            return answer(false, problem);
        }
        accounts.get(mobile).password = password;
        session.pendingReset = null;
        return answer(true, "密码修改成功");
    }

    private static String passwordProblem(String password, String repassword) {
        if (password == null || password.isEmpty() || repassword == null || repassword.isEmpty()) {
            return "密码不能为空";
        }
        if (!password.equals(repassword)) {
            return "两次密码不一致";
        }
        return null;
    }

    /** Checks the code issued for mobile+type; a matching code is used up. */
    private boolean takeCode(String mobile, String type, String given) {
        if (mobile == null || given == null) {
            return false;
        }
        String key = mobile + "\n" + type;
        String issued = codes.get(key);
        if (issued == null || !issued.equals(given)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private void signIn(Session session, String mobile, String userAgent) {
        session.user = mobile;
        if (userAgent != null) {
            devices.put(userAgent, mobile);
        }
    }

    private Map<String, Object> getUserTelFare(String userAgent) {
        String mobile = userAgent == null ? null : devices.get(userAgent);
        Account account = mobile == null ? null : accounts.get(mobile);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (account == null) {
            answer.put("status", "false");
            answer.put("msg", "请先登录");
            return answer;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("count_tel_fare", String.valueOf(account.minutes));
        answer.put("status", "true");
        answer.put("msg", "");
        answer.put("data", data);
        return answer;
    }

    // --- caller numbers ------------------------------------------------------------------------

    private Map<String, Object> getPhone() {
        List<String> batch = new ArrayList<String>();
        for (int i = 0; i < pool.size() && batch.size() < BATCH_SIZE; i++) {
            String number = nextFromPool();
            if (!blacklist.contains(number)) {
                batch.add(number);
            }
        }
        Map<String, Object> answer = answer(true, "");
        answer.put("data", batch);
        return answer;
    }

    private Map<String, Object> blacklist(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return answer(false, "号码不能为空");
        }
        blacklist.add(mobile);
        for (int i = 0; i < pool.size(); i++) {
            String number = nextFromPool();
            if (!blacklist.contains(number) && !number.equals(mobile)) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("mobile", number);
                Map<String, Object> answer = answer(true, "");
                answer.put("data", data);
                return answer;
            }
        }
        return answer(false, "没有可用号码");
    }

    private String nextFromPool() {
        String number = pool.get(poolCursor);
        poolCursor = (poolCursor + 1) % pool.size();
        return number;
    }

    // --- price and orders ----------------------------------------------------------------------

    private Map<String, Object> getUserPrize() {
        Map<String, Object> answer = answer(true, "");
        answer.put("price", pricePerMinute);
        return answer;
    }

    private Map<String, Object> prepaidRecharge(String imei, String price, String payType) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(price == null ? "" : price.trim());
        } catch (NumberFormatException e) {
            Map<String, Object> answer = answer(false, "金额错误");
            answer.put("token", "false");
            return answer;
        }
        String id = String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1);
        Order order = new Order(id, imei, amount, payType);
        orders.add(order);

        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("str_order_sign", "out_trade_no=" + order.id
                + "&total_fee=" + order.price.setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "&subject=话费充值");
        Map<String, Object> answer = answer(true, "");
        answer.put("token", "true");
        answer.put("data", data);
        return answer;
    }

    // --- for tests -----------------------------------------------------------------------------

    synchronized String smsCodeSentTo(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized void addAccount(String mobile, String password) {
        accounts.put(mobile, new Account(password));
    }

    synchronized void grantMinutes(String mobile, int minutes) {
        Account account = accounts.get(mobile);
        if (account == null) {
            throw new IllegalArgumentException("no account " + mobile);
        }
        account.minutes += minutes;
    }

    synchronized boolean isBlacklisted(String number) {
        return blacklist.contains(number);
    }

    private static Map<String, Object> answer(boolean status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }
}
