/*
 * Builds a takeaway-order receipt and sends it to a Bluetooth printer, stepping the user through
 * setup first when needed. print checks state in order: Bluetooth off leads to switchBluetooth, no
 * connected printer opens PrinterActivity with the FROMPRINT extra and request code 758, and only
 * a live connection sends the bytes from printData. A caller routes its activity results into
 * onActivityResult, which depends on the same 758 code to recognise the picker's return.
 */
package com.nornerel.printer;

import android.app.Activity;
import android.content.Intent;

import com.nornerel.data.RetTicketPrint;

import java.util.List;

public class PrintUtils {

    /**
     * 打印订单最终
     * @param activity
     */
    public static boolean print(Activity activity, RetTicketPrint.TicketPrintInfo ticketInfo) {
        final BluetoothService bluetoothService = new BluetoothService();
        // The three branches are exclusive, so one call performs at most one step: enabling
        // Bluetooth, choosing a printer, or printing.
        if (!bluetoothService.isOpen()) {
            //打开蓝牙
            bluetoothService.switchBluetooth(activity);
        } else if (!BluetoothConnection.getInstance().isConnected()) {
            Intent intent = new Intent(activity, PrinterActivity.class);
            intent.putExtra("FROMPRINT", true);
            activity.startActivityForResult(intent, 758);
        } else {
            //打印数据
            return BluetoothConnection.getInstance().send(printData(ticketInfo));
        }
        // Neither setup branch sends anything, so false here means the receipt still needs another
        // print call once Bluetooth is on or a printer is connected.
        return false;
    }

    /**
     * 打印机
     * @param requestCode
     * @param resultCode
     * @param data
     * @return true:包含打印机处理中，相关处理结束；false:其他处理，相关处理没有结束
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // BluetoothService gets the first look so its own request codes are consumed before 758 is
        // checked.
        if(BluetoothService.onActivityResult(requestCode, resultCode, data)) {
            return true;
        } else if(requestCode == 758) {
            // PrinterActivity sets RESULT_OK on its title-bar back button and after each connect,
            // disconnect or close, so OK means the picker was left through one of those paths, not
            // that a printer is connected.
            if(resultCode == Activity.RESULT_OK) {
                return true;
            }
        }
        return false;
    }

    public static byte[][] printData(RetTicketPrint.TicketPrintInfo ticketInfo) {
        // Seven slots, filled in order: 0 header text, 1 line-spacing command, 2 double-size font,
        // 3 address and contact text, 4 default font, 5 default spacing, 6 order details; adding a
        // segment means growing this size.
        byte[][] data = new byte[7][];
        StringBuilder sb = new StringBuilder();
        int index = 0;
        //送餐信息
        PrintFormatUtil.printMiddleMsg(sb, "O+外卖订单", "-");
        PrintFormatUtil.printEmptyLine(sb);
        data[index++] = PrintFormatUtil.getBytes(sb.toString());
        // Commands are placed between text chunks so the changed spacing and double size cover
        // only the address block; slots 4 and 5 restore defaults before the details.
        data[index++] = PrintCommandUtil.getCommand(PrintCommandUtil.COMMAND_LINE_SPACE_N);
        data[index++] = PrintCommandUtil.getCommand(PrintCommandUtil.COMMAND_FONT_DOUBLE);

        // The builder is emptied before each new chunk so text already stored in data is not sent
        // a second time.
        sb.delete(0, sb.length());
        PrintFormatUtil.printLineMsg(sb, ticketInfo.getAddr());
        PrintFormatUtil.printEmptyLine(sb);
        PrintFormatUtil.printLineMsg(sb, ticketInfo.getContactName());
        PrintFormatUtil.printLineMsg(sb, ticketInfo.getContactTel());
        data[index++] = PrintFormatUtil.getBytes(sb.toString());
        data[index++] = PrintCommandUtil.getCommand(PrintCommandUtil.COMMAND_FONT_DEF);
        data[index++] = PrintCommandUtil.getCommand(PrintCommandUtil.COMMAND_LINE_SPACE_DEF);

        //顾客信息及菜品详情
        sb.delete(0, sb.length());
        PrintFormatUtil.printMiddleMsg(sb, "", "-");
        PrintFormatUtil.printLineMsg(sb, "订单号：" + ticketInfo.getSubscribeCode());
        PrintFormatUtil.printMiddleMsg(sb, "", "-");
        PrintFormatUtil.printMenuTitle(sb, "菜品", "数量", "金额");
        List<RetTicketPrint.ProductInfo> productList = ticketInfo.getProductList();
        // A null or empty product list still prints the column titles, just with no rows; null
        // entries are skipped one by one.
        if(productList != null && productList.size() > 0) {
            for(int i = 0; i < productList.size(); i++) {
                RetTicketPrint.ProductInfo info = productList.get(i);
                if (info != null) {
                    PrintFormatUtil.printMenuMsg(sb, info.getProductName(),
                            "x" + info.getSubNum(), info.getPrice());
                }
            }
        }
        PrintFormatUtil.printMiddleMsg(sb, "", "-");
        PrintFormatUtil.printMenuMsg(sb, "合计", "x" + ticketInfo.getTotalNum(), ticketInfo.getTotalPrice());
        PrintFormatUtil.printKeyValueAlign(sb, "优惠", ticketInfo.getDiscountPay(),
                1);
        PrintFormatUtil.printKeyValueAlign(sb, "应付", ticketInfo.getActualPrice(),
                1);
        PrintFormatUtil.printMiddleMsg(sb, "", "-");
        PrintFormatUtil.printKeyValueAlign(sb, "支付方式：", ticketInfo.getPayType(),
                0);
        PrintFormatUtil.printKeyValue(sb, "客户留言：", ticketInfo.getDescription());
        PrintFormatUtil.printKeyValue(sb, "交易时间：", ticketInfo.getCreateTime());
        PrintFormatUtil.printKeyValue(sb, "客服电话：", ticketInfo.getCustomerTel());
        PrintFormatUtil.printEmptyLine(sb);
        PrintFormatUtil.printMiddleMsg(sb, ticketInfo.getCustomer(), "");

        //换行
        PrintFormatUtil.printEmptyLine(sb);
        PrintFormatUtil.printEmptyLine(sb);
        PrintFormatUtil.printEmptyLine(sb);
        data[index++] = PrintFormatUtil.getBytes(sb.toString());

        return data;
    }

}
