/*
 * Holds a fixed table of printer command byte sequences and returns one by row index. A few
 * indexes have names, and display labels cover the first rows.
 */
package com.nornerel.printer;

/**
 * 控制蓝牙命令 ESC命令 GS命令
 */
public class PrintCommandUtil {

    /**
     * Named row indexes into byteCommands; rows without a constant are reached by their index
     * number.
     */
    public final static int COMMAND_RESET = 0;

    public final static int COMMAND_FONT_DEF = 3;//字体不放大

    public final static int COMMAND_FONT_DOUBLE = 4;//宽高加倍

    public final static int COMMAND_LINE_SPACE_DEF = 13;//默认行间距

    public final static int COMMAND_LINE_SPACE_N = 14;//设置行间距为n

    /**蓝牙命令*/
    private final static byte[][] byteCommands = {
            //打印机初始化
            { 0x1b, 0x40 },
            //选择标准ASCII字体
            { 0x1b, 0x4d, 0x00 },
            //选择压缩ASCII字体
            { 0x1b, 0x4d, 0x01 },
            //字体不放大
            { 0x1d, 0x21, 0x00 },
            //宽高加倍
            { 0x1d, 0x21, 0x11 },
            //取消加粗模式
            { 0x1b, 0x45, 0x00 },
            //选择加粗模式
            { 0x1b, 0x45, 0x01 },
            //取消倒置打印
            { 0x1b, 0x7b, 0x00 },
            //选择倒置打印
            { 0x1b, 0x7b, 0x01 },
            //取消黑白反显
            { 0x1d, 0x42, 0x00 },
            //选择黑白反显
            { 0x1d, 0x42, 0x01 },
            //取消顺时针旋转90
            { 0x1B, 0x56, 0x00 },
            //选择顺时针旋转90
            { 0x1B, 0x56, 0x01 },
            //默认行间距
            { 0x1b, 0x32 },
            //设置行间距为n
            { 0x1b, 0x33, 0x7e } };

    /**
     * Returns the table's own row, not a copy, so changing the result changes what later calls
     * return. Indexes outside 0 to 14 throw ArrayIndexOutOfBoundsException.
     */
    public static byte[] getCommand(int flag) {
        return byteCommands[flag];
    }

    /**
     * Labels match rows 0 to 12 in order, so items[i] names getCommand(i); it is an instance
     * field, unlike the static table.
     */
    final String[] items = new String[] {
            // 可以重新初始化打印机
            "复位打印机",
            // 标准ASCII字体
            "标准ASCII字体",
            // 压缩ASCII字体
            "压缩ASCII字体",
            // 取消倍高倍宽模式
            "字体不放大",
            // 选择宽高加倍
            "宽高加倍",
            // 取消加粗模式
            "取消加粗模式",
            // 选择加粗模式
            "选择加粗模式",
            // 取消倒置打印
            "取消倒置打印",
            // 选择倒置打印
            "选择倒置打印",
            // 取消黑白反显
            "取消黑白反显",
            // 选择黑白反显
            "选择黑白反显",
            // 取消顺时针旋转90°
            "取消顺时针旋转90°",
            // 选择顺时针旋转90°
            "选择顺时针旋转90°",
    };
}
