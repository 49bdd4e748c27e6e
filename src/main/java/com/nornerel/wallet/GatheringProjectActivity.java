/*
 * Picks one collection project for the caller: the name list arrives as a string-list extra and is
 * shown one name per row, and a tap sends the tapped name back with RESULT_OK and closes the
 * screen. The back button finishes without setting a result, so the caller gets RESULT_CANCELED
 * and no name.
 */
package com.nornerel.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 收款项目：列出收款页传来的全部收款项目（key_all_collection_project_list），点选后以
 * key_gathering_project_name 返回所选名称
 */
public class GatheringProjectActivity extends SwipeBackActivity {

    /**
     * The adapter shows this same list, so a row's position indexes it directly.
     */
    private ArrayList<String> mProjectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering_project);
        initTitleBar();

        mProjectList = getIntent().getStringArrayListExtra(IntentUtils.KEY_ALL_COLLECTION_PROJECT_LIST);

        ListView listView = findViewById(R.id.lv_gathering_project);
        // Each name goes into the tv_item text view of layout_list_item_simple.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.layout_list_item_simple, R.id.tv_item, mProjectList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Example: with the list [A, B, C], tapping the second row returns B.
                data.putExtra(IntentUtils.KEY_GATHERING_PROJECT_NAME, mProjectList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);

        tvTitle.setText("收款项目");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
