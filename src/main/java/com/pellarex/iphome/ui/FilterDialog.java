/*
 * Shows a dialog with two grids: three fixed category labels on top and, below them, tag names
 * loaded over the network when the dialog is created. Picking a category sets filterType to 101,
 * 102 or 103 and rebuilds the lower list with only that category's tags. Reset clears both
 * selections and lists every distinct tag name again. mFilteredTags is the same list object the
 * lower adapter holds, so filterDate rewrites the adapter's data in place before asking it to
 * redraw. The caller registers an OK listener and, when it fires, reads the choices through
 * getUserType and getTag.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterDialog extends Dialog {
    @BindView(R.id.gridview_type)
    GridView gridviewType;
    @BindView(R.id.gridview_sub_type)
    GridView gridviewSubType;
    @BindView(R.id.button_reset)
    TextView buttonReset;
    @BindView(R.id.button_ok)
    TextView buttonOk;
    private MyAdapter typeAdapter;
    private MyAdapter subTypeAdapter;
    private View.OnClickListener mOnOkClickedListener;
    /**
     * Runs after the top adapter has stored the tapped label, so getSelected already returns it
     * here. The label is mapped to a tag type code and the list is re-filtered; a label outside
     * the three leaves filterType unchanged.
     */
    private View.OnClickListener mOnTypeClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type = typeAdapter.getSelected();
            if (type.equals("影视人才")) {
                filterType = 101;
            } else if (type.equals("动漫人才")) {
                filterType = 102;
            } else if (type.equals("文学人才")) {
                filterType = 103;
            }
            filterDate();
        }
    };
    /**
     * 0 means no category is chosen, which filterDate treats as show all; any other value must
     * equal TagBean.getTagType for a tag to be listed.
     */
    private int filterType = 0;
    /**
     * Every fetched tag is kept unfiltered, so a category change can re-filter without another
     * request.
     */
    private List<TagBean> mAllTags = new ArrayList<>();
    /**
     * Shared by reference with subTypeAdapter from onCreate onward; filterDate clears and refills
     * it.
     */
    private List<String> mFilteredTags = new ArrayList<>();

    public FilterDialog(Context context) {
        super(context, R.style.right_popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_filter);
        ButterKnife.bind(this);
        List<String> type = new ArrayList<>();
        type.add("影视人才");
        type.add("动漫人才");
        type.add("文学人才");
        typeAdapter = new MyAdapter(getContext(), type);
        typeAdapter.setTagClickedListener(mOnTypeClickedListener);
        gridviewType.setAdapter(typeAdapter);

        // The lower grid starts empty and is filled once the loadTagsData callback calls
        // filterDate.
        subTypeAdapter = new MyAdapter(getContext(), mFilteredTags);
        gridviewSubType.setAdapter(subTypeAdapter);
        loadTagsData();
    }

    @OnClick({R.id.button_reset, R.id.button_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_reset:
                // Clearing both selections, resetting filterType to 0 and re-filtering returns the
                // dialog to its opening state, with all distinct tag names listed.
                typeAdapter.setSelected(null);
                subTypeAdapter.setSelected(null);
                filterType = 0;
                filterDate();
                break;
            case R.id.button_ok:
                if (mOnOkClickedListener != null) {
                    // The listener receives a null view, so it must read the choice through
                    // getUserType and getTag rather than from its argument.
                    mOnOkClickedListener.onClick(null);
                }
                break;
        }
    }

    public void setOkClickedListener(View.OnClickListener listener){
        mOnOkClickedListener = listener;
    }

    private void loadTagsData() {
        // On callback code 0 the JSON is parsed, and if its status is also 0 the tags are appended
        // and the lower grid is rebuilt. Parse errors are only printed; any other code shows a
        // short load-failure toast.
        ServiceProxy.getTagsByCategory(getContext(), 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int i, JSONObject jsonObject) {
                if (i == 0) {
                    try {
                        GetTagsResp resp = JsonUtils.parseJson2Bean(jsonObject, GetTagsResp
                                .class);
                        if (resp.getStatus() == 0) {
                            List<TagBean> list = resp.getResult();
                            // A null result list still reaches filterDate, which then shows
                            // whatever tags were already held.
                            if (list != null) {
                                mAllTags.addAll(list);
                            }
                            filterDate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FilterDialog.this.getContext(), "数据加载失败！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Rebuilds the lower list from mAllTags. For example, tags (101, X), (101, X) and (102, Y)
     * give [X, Y] when filterType is 0, because names are de-duplicated there. With filterType 101
     * they give [X, X], because each matching tag adds its name.
     */
    private void filterDate() {
        mFilteredTags.clear();
        for (TagBean tag : mAllTags) {
            if (filterType == 0) {  //  从所有类型中提取出具体的二级类型，去掉重复
                if (!mFilteredTags.contains(tag.getTname())) {
                    mFilteredTags.add(tag.getTname());
                }

            } else {    //  有具体大类时，只列举对应的二级类型
                if (tag.getTagType() == filterType) {
                    mFilteredTags.add(tag.getTname());
                }
            }
        }
        // Passing the same list object keeps the adapter pointed at the refreshed contents, and
        // its notifyDataSetChanged call triggers the redraw.
        subTypeAdapter.dataChanged(mFilteredTags);
    }

    /**
     * Null until a category is tapped, and null again after Reset.
     */
    public String getUserType() {
        return typeAdapter.getSelected();
    }

    /**
     * The chosen tag survives a category change even if it is no longer in the filtered list; only
     * Reset clears it.
     */
    public String getTag() {
        return subTypeAdapter.getSelected();
    }

    /**
     * Used by both grids to show strings as tappable labels. It remembers at most one selected
     * string, which is compared by value.
     */
    private static class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private String selected = null;
        private List<String> text;
        private View.OnClickListener mOnClickedListener;

        public MyAdapter(Context context, List<String> text) {
            this.text = text;
            layoutInflater = LayoutInflater.from(context);
        }

        private void setSelected(String value) {
            selected = value;
            notifyDataSetChanged();
        }

        public void dataChanged(List<String> text) {
            this.text = text;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return text.size();
        }

        @Override
        public Object getItem(int position) {
            return text.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh. Highlighting comes from comparing the row's text with
            // selected, so a null selection highlights nothing and identical names all highlight
            // together.
            final View v = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setText(text.get(position));
            tv.setSelected(text.get(position).equals(selected));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the listener runs so the listener can read
                    // it; the redraw that follows moves the highlight.
                    selected = text.get(position);
                    if (mOnClickedListener != null) {
                        mOnClickedListener.onClick(v);
                    }
                    notifyDataSetChanged();
                }
            });
            return v;
        }

        public void setTagClickedListener(View.OnClickListener listener) {
            mOnClickedListener = listener;
        }

        public String getSelected() {
            return selected;
        }
    }
}
