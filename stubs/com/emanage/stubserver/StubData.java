/*
 * Holds every record the stub server reads and changes in plain maps and lists with public fields
 * that StubServer uses directly; of its methods only nextId is synchronized, and findUser matches
 * the account, phone or system account exactly and either e-mail without regard to case.
 */
package com.emanage.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product's backend data (the real backend is not available): everything the stub
 * server knows lives here in memory and is lost when it stops. seed() builds the small starting set:
 * two users, a project, a few enterprises, one city with its districts and buildings, and one
 * enterprise wallet (with a few paid collection orders) for the first user.
 */
public class StubData {

    public static class User {
        public String id;
        public String account = "";
        public String userPwd = "";      // MD5 hex as the app sends it
        public String accType = "1";
        public String tel = "";
        public String pEmail = "";
        public String cEmail = "";
        public String sysAccount = "";
        public String nickName = "";
        public String userName = "";
        public String gender = "";
        public String personalitySignature = "";
        // 0 not certified, 1 certification submitted, 2 certified
        public String status = "0";
        public String auditDesc = "";
        public Map<String, String> custList = new LinkedHashMap<>(); // custIdentity -> auditStatus
        public List<String> projectIds = new ArrayList<>();
        public String qrNum = "";
        public String qrVal = "";
        public String cid = "";
    }

    public static class Project {
        public String id;
        public String projectCode;
        public String projectName;
        public String subjectId;

        Project(String id, String projectCode, String projectName, String subjectId) {
            this.id = id;
            this.projectCode = projectCode;
            this.projectName = projectName;
            this.subjectId = subjectId;
        }
    }

    public static class Enterprise {
        public String id;
        public String name;

        Enterprise(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One node of the building tree: type 1 city, 2 district, 3 building. */
    public static class Building {
        public String id;
        public String pid;
        public String name;
        public String code;
        public String type;
        public String shortName;
        public String pinyin;
        public int version;
        public long time;

        Building(String id, String pid, String name, String code, String type, String shortName,
                 String pinyin, int version, long time) {
            this.id = id;
            this.pid = pid;
            this.name = name;
            this.code = code;
            this.type = type;
            this.shortName = shortName;
            this.pinyin = pinyin;
            this.version = version;
            this.time = time;
        }
    }

    public static class Image {
        public String id;
        public String contentType;
        public byte[] bytes;
    }

    public static class SmsCode {
        public String code;
        public long issuedAt;
    }

    public static class Certification {
        public String id;
        public String userId;
        public String custIdentity;
        public String custName;
        public String custPhone;
        public String enterpriseId = "";
        public String buildingId = "";
        public String auditDesc = "";
        public String credentialsVal;
        public List<String> imageIds = new ArrayList<>();
        public String status = "1";
        public long createTime;
    }

    public static class Wallet {
        public String companyWalletName;
        public String receiverName;
        public String isOpen;
        public long activeTime;
        public String isShowRed;
        public List<String> receiveBusiness = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
    }

    public static class Order {
        public String orderNo;
        public String payOrderNo;
        public String type;
        public String orderName;
        public BigDecimal amount;
        public String remark;
        public long createTime;
        // 0 waiting for payment, 1 paid
        public String status;

        public Order(String orderNo, String payOrderNo, String orderName, BigDecimal amount, String remark,
              long createTime, String status) {
            this.orderNo = orderNo;
            this.payOrderNo = payOrderNo;
            this.type = "1";
            this.orderName = orderName;
            this.amount = amount;
            this.remark = remark;
            this.createTime = createTime;
            this.status = status;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();          // token -> user id
    public final Map<String, Project> projects = new LinkedHashMap<>();
    public final Map<String, Enterprise> enterprises = new LinkedHashMap<>();
    public final Map<String, Building> buildings = new LinkedHashMap<>();
    public final Map<String, Image> images = new HashMap<>();
    public final Map<String, SmsCode> codes = new HashMap<>();          // account -> pending code
    public final Map<String, Long> verified = new HashMap<>();          // account -> time checked
    public final List<Certification> certifications = new ArrayList<>();
    public final Map<String, Wallet> wallets = new HashMap<>();         // user id -> wallet
    public final List<String[]> locations = new ArrayList<>();          // objectId, lat, lon, time
    private int sequence = 1000;

    public synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    /** The user whose account, phone, system account or e-mail is the given text. */
    public User findUser(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (account.equals(user.account) || account.equals(user.tel)
                    || account.equals(user.sysAccount) || account.equalsIgnoreCase(user.pEmail)
                    || account.equalsIgnoreCase(user.cEmail)) {
                return user;
            }
        }
        return null;
    }

    public static StubData seed() {
        StubData data = new StubData();
        long now = System.currentTimeMillis();

        data.projects.put("P001", new Project("P001", "PRJ001", "示例园区", "S001"));

        for (Enterprise enterprise : new Enterprise[]{
                new Enterprise("E001", "示例物业服务有限公司"),
                new Enterprise("E002", "示例科技有限公司"),
                new Enterprise("E003", "示例餐饮管理有限公司"),
                new Enterprise("E004", "Example Trading Company")}) {
            data.enterprises.put(enterprise.id, enterprise);
        }

        for (Building building : new Building[]{
                new Building("B100", "0", "示例市", "C01", "1", "示例", "shili", 1, now),
                new Building("B110", "B100", "东区", "C01D01", "2", "东区", "dongqu", 1, now),
                new Building("B120", "B100", "西区", "C01D02", "2", "西区", "xiqu", 1, now),
                new Building("B111", "B110", "一号楼", "C01D01B01", "3", "1号", "yihaolou", 1, now),
                new Building("B112", "B110", "二号楼", "C01D01B02", "3", "2号", "erhaolou", 2, now),
                new Building("B121", "B120", "科技大厦", "C01D02B01", "3", "科技", "kejidasha", 2, now)}) {
            data.buildings.put(building.id, building);
        }

        User staff = new User();
        staff.id = "U001";
        staff.account = "13800000001";
        staff.tel = "13800000001";
        staff.userPwd = "e10adc3949ba59abbe56e057f20f883e"; // MD5 of 123456
        staff.nickName = "小张";
        staff.userName = "张三";
        staff.gender = "1";
        staff.status = "2";
        staff.custList.put("UIT003", "2");
        staff.projectIds.add("P001");
        staff.qrNum = "100000000001";
        staff.qrVal = "5f3c2a9e8d7b6a5f4e3d2c1b0a998877";
        data.users.put(staff.id, staff);

        User newcomer = new User();
        newcomer.id = "U002";
        newcomer.account = "13800000002";
        newcomer.tel = "13800000002";
        newcomer.userPwd = "e10adc3949ba59abbe56e057f20f883e"; // MD5 of 123456
        newcomer.nickName = "小李";
        data.users.put(newcomer.id, newcomer);

        Certification certification = new Certification();
        certification.id = "C001";
        certification.userId = staff.id;
        certification.custIdentity = "UIT003";
        certification.custName = staff.userName;
        certification.custPhone = staff.tel;
        certification.enterpriseId = "E001";
        certification.credentialsVal = "110101199001011234";
        certification.status = "2";
        certification.createTime = now;
        data.certifications.add(certification);

        Wallet wallet = new Wallet();
        wallet.companyWalletName = "示例物业服务有限公司";
        wallet.receiverName = "示例物业服务有限公司";
        wallet.isOpen = "1";
        wallet.activeTime = now - 90L * 24 * 3600 * 1000;
        wallet.isShowRed = "0";
        wallet.receiveBusiness.add("物业费");
        wallet.receiveBusiness.add("停车费");
        wallet.receiveBusiness.add("水电费");
        wallet.receiveBusiness.add("维修费");
        // Paid orders: two this month (one today), one last month, one two months ago.
        Calendar calendar = Calendar.getInstance();
        String[][] paid = {{"0", "物业费", "1200.00", "一号楼101 本季度"}, {"0", "停车费", "300.00", ""},
                {"1", "水电费", "86.50", ""}, {"2", "物业费", "1200.00", "一号楼101 上季度"}};
        for (String[] row : paid) {
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.MONTH, -Integer.parseInt(row[0]));
            if (row[1].equals("停车费")) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            wallet.orders.add(new Order(data.nextId("QR"), data.nextId("PAY"), row[1], new BigDecimal(row[2]),
                    row[3], calendar.getTimeInMillis(), "1"));
        }
        data.wallets.put(staff.id, wallet);
        return data;
    }
}
