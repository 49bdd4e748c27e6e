/*
 * Lays out receipt text in a StringBuilder for a 32-byte line, measuring every width in GBK bytes,
 * where an ASCII character takes one byte and a Chinese character two. Most helpers append a full
 * row ending in "\n", but the first line of a menu row and an aligned pair with no trailing
 * reserve end without one. Long names and values are wrapped by splitStr on character boundaries.
 * getBytes encodes with the same charset, so the encoded bytes match the measured widths.
 */
package com.nornerel.printer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制蓝牙打印机字符转换
 */
public class PrintFormatUtil {

    /**
     * Used both for measuring and for encoding, which keeps the two in step.
     */
    private static String CHARSET_NAME = "gbk";

    /**
     * The three column widths add up to this: 16 + 7 + 9 = 32.
     */
    private static final int LINE_BYTE_SIZE = 32;
    private static final int NAME_BYTE_SIZE = 16;
    private static final int NUM_BYTE_SIZE = 7;
    private static final int PRICE_BYTE_SIZE = 9;

    private static int getBytesLength(String msg) {
        return msg.getBytes(Charset.forName(CHARSET_NAME)).length;
    }

    public static byte[] getBytes(String msg) {
        return msg.getBytes(Charset.forName(CHARSET_NAME));
    }

    /**
     * 打印空行
     */
    public static void printEmptyLine(StringBuilder builder){
        builder.append("\n");
    }

    /**
     * 打印一行(拼接\n回车)
     */
    public static void printLineMsg(StringBuilder builder,String msg){
        builder.append(msg);
        printEmptyLine(builder);
    }

    /**
     * 居中打印文字,两侧用图例填充
     * @param builder
     * @param string 字段名
     * @param separator 图例
     */
    public static void printMiddleMsg(StringBuilder builder, String string, String separator){
        // Without text, the separator fills the line LINE_BYTE_SIZE / its width times, so "-"
        // gives 32 dashes. With no separator, only a newline is added.
        if(null == string ||"".equals(string)){
            //只填写标签则输出一行
            if(null != separator && !"".equals(separator)){
                int sLength = getBytesLength(separator);
                for (int i = 0; i < LINE_BYTE_SIZE / sLength; i++) {
                    builder.append(separator);
                }
                printEmptyLine(builder);
            } else {
                printEmptyLine(builder);
            }
            return;
        }
        int length = getBytesLength(string);

        if(length >= LINE_BYTE_SIZE){
            //文字自占一行
            builder.append(string);
            printEmptyLine(builder);
            return;
        }
        // Left padding: for "O+外卖订单" (10 bytes) it is (32 - 10) / 2 = 11. With "-" the row becomes
        // 11 dashes, the text, then 11 dashes.
        int positionTo = (LINE_BYTE_SIZE - length) / 2;
        if(null == separator || "".equals(separator)){
            //如果标签不填写则打印中间文字
            for (int i = 0; i < positionTo; i++) {
                builder.append(" ");
            }
            builder.append(string);
            printEmptyLine(builder);
            return;
        }
        //标签非空
        int sLength = getBytesLength(separator);

        // A separator wider than the left gap cannot fit even once, so spaces pad the left side
        // only.
        if(positionTo < sLength){
            //不足够一个标签的位置,打印空格
            for (int i = 0; i < positionTo; i++) {
                builder.append(" ");
            }
            builder.append(string);
            printEmptyLine(builder);
        } else {
            // With separator "*-" (2 bytes) and 10-byte text, count is 5 and last is 1. So
            // positionFrom is 32 - 11 - 10 + 1 = 12 and 6 separators follow; 10 + 10 + 12 fills
            // the line, with the left shortfall moved to the right.
            int count = positionTo / sLength;//标签数
            int last = positionTo % sLength;//最后一格不足
            int positionFrom = LINE_BYTE_SIZE - positionTo - length;
            if(last > 0){
                positionFrom = positionFrom + last;
            }
            for (int i = 0; i < count; i++) {
                builder.append(separator);
            }
            builder.append(string);
            for (int i = 0; i < positionFrom / sLength; i++) {
                builder.append(separator);
            }
            printEmptyLine(builder);
        }
    }

    /**
     * 打印菜品表头
     */
    public static void printMenuTitle(StringBuilder builder, String name, String num, String price) {
        printMenuMsg(builder, name, NAME_BYTE_SIZE, num, NUM_BYTE_SIZE, 1, price, PRICE_BYTE_SIZE, 1);
    }

    /**
     * 打印菜品
     */
    public static void printMenuMsg(StringBuilder builder, String name, String number,
                                    String money) {
        printMenuMsg(builder, name, NAME_BYTE_SIZE, number, NUM_BYTE_SIZE, 2, money, PRICE_BYTE_SIZE, 1);
    }

    /**
     * Example "鸡蛋炒饭","x2","26" with number position 2 and price position 1: 8 name bytes and 8
     * spaces, 2 spaces, "x2", 3 spaces, 6 spaces, "26", 1 space. That is exactly 32 bytes, with no
     * newline.
     */
    private static void printMenuMsg(StringBuilder sb, String name, int nameSpace, String num, int numSpace, int numPosition, String price, int priceSpace, int pricePosition) {
        int byteNameLength = getBytesLength(name);
        String[] splitNames = null;
        // Only the first piece of an over-wide name goes in this row; the rest follow as separate
        // lines after the price.
        if(byteNameLength > nameSpace){
            //单独处理菜名,进行换行
            splitNames = splitStr(name, nameSpace);
            sb.append(splitNames[0]);
            int n = getBytesLength(splitNames[0]);
            for (int i = 0; i < nameSpace - n; i++) {
                sb.append(" ");
            }
        } else {
            sb.append(name);
            for (int i = 0; i < nameSpace - byteNameLength; i++) {
                sb.append(" ");
            }
        }
        //第一行还未打印的空格
        int lastNumSpace = numSpace - getBytesLength(num);
        numPosition = numPosition > lastNumSpace ? lastNumSpace : numPosition;
        //用前后距离表示位置
        for (int i = 0; i < numPosition; i++) {
            sb.append(" ");
        }
        sb.append(num);
        //空格
        for (int i = 0; i < lastNumSpace - numPosition; i++) {
            sb.append(" ");
        }
        lastNumSpace = priceSpace - getBytesLength(price);
        pricePosition = pricePosition > lastNumSpace ? lastNumSpace : pricePosition;
        //存在不为0的位置,表示从后往前固定位置(补在前)
        for (int i = 0; i < lastNumSpace - pricePosition; i++) {
            sb.append(" ");
        }
        sb.append(price);
        //行尾补空格
        for (int i = 0; i < pricePosition; i++) {
            sb.append(" ");
        }
        //打印其余菜名
        if (null != splitNames && splitNames.length > 1) {
            for (int i = 1; i < splitNames.length; i++) {
                printLineMsg(sb, splitNames[i]);
            }
        }
    }

    /**
     * Cuts str into pieces of at most nameSpace GBK bytes. Each window starts at nameSpace / 2
     * characters, which fits even if all are two-byte, and grows one character at a time.
     */
    private static String[] splitStr(String str,int nameSpace){
        //拆分后的各行
        List<String> splits = new ArrayList<>();
        int unit = 0;//当前子串的字节长度
        //计算每一行的内容
        int b = 0;
        int e = b + nameSpace / 2;
        int length = str.length();
        // With nameSpace 16 and "鸡蛋炒饭BBQ鸡蛋炒饭XO酱鸡蛋" (16 chars), 8 chars are 13 bytes, 9 are 15 and
        // 10 are 17. So e steps back and the first piece is 9 chars. The next window would end at
        // 17, past the string, and the loop stops.
        while (e <= length){
            String substring = str.substring(b,e);
            unit = getBytesLength(substring);
            if(unit < nameSpace){
                //不足一行继续下一个字符
                e = e + 1;
            } else if (unit == nameSpace) {
                splits.add(substring);
                //连续地址
                b = e;
                e = e + nameSpace / 2;
            } else {
                //超过限制，返回上一个字符并将这一个字符作为下一行（b、e地址均需还原）
                e = e - 1;
                splits.add(str.substring(b,e));
                b = e;
                e = e + nameSpace / 2;
            }
        }
        // The leftover becomes the last piece, "炒饭XO酱鸡蛋" (12 bytes) in the example above.
        if (b < length) {
            splits.add(str.substring(b));
        }
        return splits.toArray(new String[0]);
    }

    /**
     * (支付方式:微信支付)  right参数:行尾留空的字节数,大于0时换行
     */
    public static void printKeyValueAlign(StringBuilder builder,String key,String value,int right){
        // t is the gap between key and value; a pair wider than the line falls back to the
        // wrapping printKeyValue.
        int t = LINE_BYTE_SIZE - getBytesLength(key) - getBytesLength(value);
        if(t < 0){
            printKeyValue(builder, key, value);
        } else {
            builder.append(key);
            // right is capped at t and is not written as spaces; it only pulls the value left.
            // "应付","77",1 gives t 26, then 25 spaces, "77" and a newline.
            int rs = right > t ? t : right;
            for (int i = 0; i < t - rs; i++) {
                builder.append(" ");
            }
            builder.append(value);
            // With right 0 there is no newline: "支付方式：" and "微信支付" fill exactly 10 + 14 + 8 = 32
            // bytes.
            if(rs > 0){
                printEmptyLine(builder);
            }
        }
    }

    /**
     * (服务电话:10086)
     */
    public static void printKeyValue(StringBuilder builder,String key,String value){
        //单独处理value,进行换行\n
        int keyByte = getBytesLength(key);
        int valueByte = getBytesLength(value);
        if(keyByte + valueByte <= LINE_BYTE_SIZE){
            builder.append(key);
            builder.append(value);
            printEmptyLine(builder);
        } else {
            builder.append(key);
            // Pieces fit the space after the key, and later lines are indented by the key's width.
            // After "客户留言：" (10 bytes), each piece is at most 22 bytes.
            String[] splits = splitStr(value,LINE_BYTE_SIZE - keyByte);
            builder.append(splits[0]);
            printEmptyLine(builder);
            for (int i = 1; i < splits.length; i++) {
                for (int j = 0; j < keyByte; j++) {
                    builder.append(" ");
                }
                printLineMsg(builder, splits[i]);
            }
        }
    }

    public static String printTest(){
        StringBuilder printStr = new StringBuilder();

        printMiddleMsg(printStr,"O+外卖订单","-");
        printEmptyLine(printStr);
        printLineMsg(printStr,"示例广场中心2a座12楼示例广场中心2a座12楼");
        printEmptyLine(printStr);
        printLineMsg(printStr,"张三");
        printLineMsg(printStr,"13800001111");
        printMiddleMsg(printStr,"","-");

        printLineMsg(printStr,"订单号：abcd13245");
        printMiddleMsg(printStr,"","-");

        printMenuTitle(printStr,"菜品","数量","金额");

        printMenuMsg(printStr,"鸡蛋炒饭鸡蛋炒饭鸡蛋炒饭鸡蛋炒饭鸡蛋炒饭鸡","x2","26");

        printMenuMsg(printStr,"鸡蛋炒饭BBQ鸡蛋炒饭XO酱鸡蛋","x123","0.01");

        printMenuMsg(printStr,"鸡蛋炒饭","x2","26");

        printMenuMsg(printStr,"白菜肉片饭","x1","10");

        printMenuMsg(printStr,"茄子肉片饭","x1","103");

        printMiddleMsg(printStr,"","-");

        printMenuMsg(printStr,"合计","x1234","1234.56");

        printKeyValueAlign(printStr,"优惠","0",1);
        printKeyValueAlign(printStr,"应付","77",1);

        printMiddleMsg(printStr,"","-");

        printKeyValueAlign(printStr,"支付方式：","微信支付",0);

        printKeyValue(printStr,"客户留言：","不要香菜QAQ不要香菜不要香菜不要香菜不要香菜不要香菜不要香菜");
        printKeyValue(printStr,"交易时间：","2016-08-24 11:00:25");
        printKeyValue(printStr,"客服电话：","13800002222");

        printEmptyLine(printStr);
        printMiddleMsg(printStr,"李师傅","");
        printEmptyLine(printStr);
        printEmptyLine(printStr);
        printEmptyLine(printStr);

        return printStr.toString();
    }
}
