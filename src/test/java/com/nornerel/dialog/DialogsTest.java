package com.nornerel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.view.LimitEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each dialog shows the texts set before show and reports the pressed button, then closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> choices = new ArrayList<>();

    private static Dialog show(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogsShowTheirTextsAndReportTheChoice() {
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setContent("删除此地址？");
        confirm.setButton("不了", "删除");
        confirm.setOnConfirmListener(choices::add);
        assertEquals("删除此地址？", text(show(confirm), R.id.tv_input_title));
        assertEquals("删除", text(confirm, R.id.btn_ok));
        click(confirm, R.id.btn_ok);

        InputDialog input = new InputDialog(activity);
        input.setTitle("备注");
        input.setInfo("旧备注");
        input.setOnInputClickListener((status, info) -> choices.add(status + ":" + info));
        EditText et = show(input).findViewById(R.id.et_input_info);
        assertEquals("旧备注", et.getText().toString());
        et.setText("  三楼  ");
        click(input, R.id.btn_ok);
        click(show(input), R.id.btn_cancel);

        AuthFailedDialog auth = new AuthFailedDialog(activity);
        auth.setInfo("认证未通过");
        auth.setOnAuthFailedClickListener(choices::add);
        assertEquals("认证未通过", text(show(auth), R.id.tv_info));
        click(auth, R.id.tv_ok);

        PassFailedDialog failed = new PassFailedDialog(activity);
        failed.setInfo("区域已满");
        failed.setOnPassFailedClickListener(choices::add);
        assertEquals("区域已满", text(show(failed), R.id.et_input_info));
        click(failed, R.id.btn_ok);

        ActionSheet sheet = new ActionSheet(activity);
        sheet.setTitle("选择照片");
        sheet.addItem("拍照");
        sheet.addItem("相册");
        sheet.setOnItemSelectedListener(choices::add);
        assertEquals("选择照片", text(show(sheet), R.id.tv_title));
        click(sheet, R.id.btn_cancel); // cancel reports nothing

        // Type 2 (挂起) has its own title and a 200-character limit.
        RejectDialog reject = new RejectDialog(activity);
        reject.setType(2);
        reject.setOnRejectClickListener((status, reason) -> choices.add(status + ":" + reason));
        assertEquals(activity.getString(R.string.ticket_pause_reason), text(show(reject), R.id.tv_reject_title));
        assertEquals("0/200", text(reject, R.id.tv_limit_count));
        ((LimitEditText) reject.findViewById(R.id.et_reject_reason)).setText(" 等待配件 ");
        click(reject, R.id.btn_ok);
        assertEquals(Arrays.asList(true, "1:三楼", "0:null", true, true, "1:等待配件"), choices);

        // The pass-ok notice shows the text (not the ok mark) and closes itself after 3 s.
        PassOkDialog ok = new PassOkDialog(activity);
        ok.setInfo("已提交");
        assertEquals("已提交", text(show(ok), R.id.tv_info));
        assertEquals(View.GONE, ok.findViewById(R.id.lly_ok).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(ok.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(ok.isShowing());
    }
}
