package com.nornerel.wallet.inputFliter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.module.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaxTextLengthFilterTest {

    @Test
    public void cutsTypedTextAtTheLimitAndWarns() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppBaseTheme);
        EditText input = new EditText(activity);
        input.setFilters(new InputFilter[]{new MaxTextLengthFilter(activity, 5)});

        input.setText("1234");
        input.append("567");

        assertEquals("12345", input.getText().toString());
        assertEquals("输入字符不能超过5位", ShadowToast.getTextOfLatestToast());
    }
}
