/*
 * Lists news items in pages of 20 from ServiceProxy.getNews, filtered by the type passed to
 * newInstance, using BasicListFragment's ITEMS list, adapter and refresh layout. onCreate reads
 * the type and asks for list adverts for types 0 and 1; onCreateView sets the item layouts, wires
 * item taps and starts a refresh when the list is empty. Each reply stops the refresh or load-more
 * indicator, replaces or appends the items, inserts adverts and resets the adapter. Tapping an
 * item opens WebExplorerActivity on the item's news URL.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetNewsListResp;
import com.pellarex.iphome.bean.NewsBean;
import com.pellarex.iphome.bean.NewsListResult;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.NewsSPItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 播音头条
 *
 */
public class NewsFragment extends BasicListFragment<NewsBean> {
    /**
     * Read from the arguments; stays 0 when newInstance was not used.
     */
    private int mType;

    private static final String KEY_TYPE = "KEY_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(KEY_TYPE);
        }
        // Types 0 and 1 call loadListAdvert with 4 and 3; type 2 and other values request none.
        if (mType == 0) {
            loadListAdvert(4);
        } else if (mType == 1) {
            loadListAdvert(3);
        } else if (mType == 2) {

        }
    }

    public static NewsFragment newInstance(int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mItemLayoutId = R.layout.item_news_list;
        mAdvertItemLayoutId = R.layout.item_advert_talent;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMyRecyclerViewAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // The position indexes ITEMS directly. The URL is SERVER_IP_NEWS followed by the
                // fid, e.g. fid 42 appends "42", which NewsDetailActivity's "fid" parsing does not
                // read because it is not a query parameter.
                NewsBean bean = (NewsBean) ITEMS.get(position);
                Intent intent = new Intent(getActivity(), WebExplorerActivity.class);
                intent.putExtra(NewsDetailActivity.TITLE_KEY, bean.getTitle());
                String url = ServiceProxy.SERVER_IP_NEWS + String.valueOf(bean.getFid());
                intent.putExtra(NewsDetailActivity.URL_KEY, url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });


        // Only an empty list starts a refresh, so a recreated view keeps items already loaded.
        if (ITEMS.size() == 0) {
            refresh.autoRefresh();
        }
        return view;
    }

    /**
     * start is the item offset and each request asks for 20 items of mType.
     */
    @Override
    protected void loadData(final int start) {
        ServiceProxy.getNews(getActivity(), start, 20, mType, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject response) {
                onGetResult(status, response, start);
            }
        });
    }

    /**
     * The indicator matching the request is stopped whatever the status. start 0 means a refresh,
     * so old items are cleared before the new ones are added; otherwise they are appended.
     * Load-more is turned off on the last page, and parse errors, including a null result, are
     * caught and printed.
     */
    protected void onGetResult(int status, JSONObject response, int start) {
        if (start == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (status == 0) {
            try {
                GetNewsListResp result = JsonUtils.parseJson2Bean(response, GetNewsListResp.class);
                NewsListResult list = result.getResult();

                List<NewsBean> listB = list.getList();
                setLoadMoreEnabled(!list.isLastPage());
                if (listB != null) {
                    if (start == 0) {
                        cleanItem();
                    }
                    ITEMS.addAll(listB);
                    insertAdvert();
                    mMyRecyclerViewAdapter.setList(ITEMS);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindView(CanHolderHelper helper, int position) {
        super.onBindView(helper, position);
        NewsBean bean = ITEMS.get(position);
        // Search and favorites subclasses tag each NewsSPItem with their own channel; plain news
        // lists leave it as set by NewsSPItem.
        if (this instanceof SearchNewsFragment) {
            ((NewsSPItem) helper.getView(R.id.item)).mChannel = ZhugeStat.SOURCE_SSGD;
        } else if (this instanceof MyFavoritNewsFragment) {
            ((NewsSPItem) helper.getView(R.id.item)).mChannel = ZhugeStat.SOURCE_WDSC;
        }
        ((NewsSPItem) helper.getView(R.id.item)).bindView(bean);

    }

    /**
     * Day-precision dates in the default time zone, used only by formatTime.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String formatTime(long time) {
        return format.format(new Date(time));
    }

    /**
     * Supplies an empty NewsBean to the base list.
     */
    @Override
    protected NewsBean getT() {
        return new NewsBean();
    }
}
