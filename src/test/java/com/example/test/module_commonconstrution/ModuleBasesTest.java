/*
 * Robolectric checks of the module's base classes: BaseQuickWorkActivity must call its hooks in a
 * fixed order, lock portrait, and apply full screen when isFullScreen is set, while
 * BaseWorkFragment must call its hooks with the inflated root and report its own host from
 * getSafeActivity. The nested subclasses record each hook call in the shared hooks list, which the
 * assertions compare with the expected order.
 */
package com.example.test.module_commonconstrution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;
import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleBasesTest {
    /**
     * Static so that the subclasses, which Robolectric creates, can write to it; a test clears it
     * before checking a new sequence.
     */
    static final List<Object> hooks = new ArrayList<>();

    public static class WorkActivity extends BaseQuickWorkActivity {
        @Override
        public void doBeforSuperOncreat() {
            hooks.add("before");
            // Set in the hook that runs first, so the base class can apply the fullscreen flag
            // that the first test asserts.
            isFullScreen = true;
        }

        @Override
        protected int getLayouRes() {
            hooks.add("layout");
            return R.layout.activity_only_linear_layout;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Records true only if the layout is already inflated when initView runs.
            hooks.add(findViewById(R.id.ll_root) != null);
        }

        @Override
        protected void initData() {
            hooks.add("data");
        }

        @Override
        protected void initListener() {
            hooks.add("listener");
        }
    }

    public static class WorkFragment extends BaseWorkFragment {
        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_passcode;
        }

        @Override
        protected void initView(View rootView, Bundle savedInstanceState) {
            hooks.add(rootView);
        }

        @Override
        protected void initData(View rootView, Bundle savedInstanceState) {
            hooks.add(rootView);
        }

        @Override
        protected void initListener(View rootView, Bundle savedInstanceState) {
            // The parent is the container the fragment was added to, so this shows where it was
            // attached.
            hooks.add(rootView.getParent());
        }
    }

    @Test
    public void basesRunTheirHooksInOrder() {
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertEquals(Arrays.asList("before", "layout", true, "data", "listener"), hooks);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Nonzero masked bits mean FLAG_FULLSCREEN was set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hooks.clear();
        WorkFragment fragment = new WorkFragment();
        activity.addFragment(R.id.ll_root, fragment);
        // Fragment transactions run on the main looper, so idling lets the fragment create its
        // view before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        // Expected: the root view from initView and from initData, then ll_root as the root's
        // parent from initListener.
        assertEquals(Arrays.asList(root, root, activity.findViewById(R.id.ll_root)), hooks);
    }

    @Test
    public void eachFragmentKeepsItsOwnHost() {
        WorkActivity first = Robolectric.buildActivity(WorkActivity.class).setup().get();
        WorkActivity second = Robolectric.buildActivity(WorkActivity.class).setup().get();
        WorkFragment firstFragment = new WorkFragment();
        WorkFragment secondFragment = new WorkFragment();
        first.addFragment(R.id.ll_root, firstFragment);
        second.addFragment(R.id.ll_root, secondFragment);
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame checks identity, so each fragment must report the activity it was added to,
        // not the other one.
        assertSame(first, firstFragment.getSafeActivity());
        assertSame(second, secondFragment.getSafeActivity());
    }
}
