// Stand-in for CityPicker 1.x (com.zaaach.citypicker.CityPickerActivity): a list of cities with a search
// box; tapping one returns it as the "picked_city" extra with RESULT_OK.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";

    /**
     * Only these fixed cities can be picked, with no location or hot-city section; the library
     * builds its list from a bundled city database.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京", "苏州",
            "成都", "武汉", "西安", "长沙", "郑州", "青岛", "济南", "沈阳", "大连", "哈尔滨", "长春", "厦门", "福州",
            "宁波", "合肥", "南昌", "昆明", "贵阳", "南宁", "海口", "太原", "石家庄", "呼和浩特", "兰州", "西宁", "银川",
            "乌鲁木齐", "拉萨", "香港", "澳门", "台北"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("输入城市名");
        search.setSingleLine();
        root.addView(search);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, adapter.getItem(position)));
                finish();
            }
        });
        setContentView(root);
    }
}
