/*
 * A search box with a history panel under it. Submitting a non-blank query saves the trimmed text
 * as a SearchRecord, passes it to the SearchViewListener and collapses the panel. A query can be
 * submitted with the button, the keyboard's send or Enter action, or a tap on a history row.
 * Tapping the field fills the panel through refresh(2), the all button switches between 2 and 10
 * rows, and the clean button clears stored records. Each panel change reports a status to the
 * listener: 0 when hidden, 1 for the short list, 2 for the long one.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.SearchRecord;

import java.util.List;

public class SearchView extends RelativeLayout {

    @BindView(R.id.search_record_layout)
    LinearLayout searchRecordLayout;

    @BindView(R.id.editText_condition)
    EditText editTextCondition;

    @BindView(R.id.button_search)
    TextView buttonSearch;

    @BindView(R.id.btn_all)
    TextView btnAll;

    @BindView(R.id.btn_clean)
    TextView btnClean;

    @BindView(R.id.btn_empty)
    TextView btnEmpty;

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    /**
     * Record category used both when saving a search and when loading history; nothing in this
     * class changes it from "0".
     */
    private String type = "0";

    private SearchViewListener mListener;

    private List<SearchRecord> mRecords;

    /**
     * Row count passed to the last refresh call, 2 or 10 here; it decides whether the all button
     * expands or collapses and which status is reported.
     */
    private int mCount;

    /**
     * Callbacks for the host: onSearch gets the trimmed query, onListStatusChanged gets 0 (panel
     * hidden), 1 (short list) or 2 (long list).
     */
    public interface SearchViewListener {
        void onSearch(String key);

        void onListStatusChanged(int count);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.search_view_layout, this);
        // Binding must follow inflation so the annotated fields point at the inflated children,
        // which the listeners below use.
        ButterKnife.bind(this, view);

        editTextCondition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the field reopens the short list, whatever length was shown before.
                refresh(2);
                notifyListChanged(mCount < 10 ? 1 : 2);
            }
        });
        editTextCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the keyboard's send action or a hardware Enter key; returning true marks
                // the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSearch();
                    handled = true;
                }
                return handled;
            }
        });

        // All three panel buttons start hidden until a refresh decides which one applies.
        btnAll.setVisibility(GONE);
        btnClean.setVisibility(GONE);
        btnEmpty.setVisibility(GONE);
    }

    @OnClick({R.id.button_search, R.id.btn_all, R.id.btn_clean})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_search:
                onSearch();
                break;
            case R.id.btn_all:
                // Toggles the history length from 2 rows to 10, or from 10 back to 2; the status
                // then follows the new mCount.
                if (mCount < 10) {
                    refresh(10);
                } else {
                    refresh(2);
                }
                notifyListChanged(mCount < 10 ? 1 : 2);
                break;
            case R.id.btn_clean:
                SearchRecord.clear();
                // Reloads the short list so the panel reflects the cleared store.
                refresh(2);
                notifyListChanged(mCount < 10 ? 1 : 2);
                break;
        }
    }

    private void onSearch() {
        String key = editTextCondition.getEditableText().toString();
        // Blank or whitespace-only input is ignored, so no empty record is saved or reported.
        if (!key.trim().isEmpty()) {
            search(key);
        }
    }

    /**
     * Saves before notifying, then hides the panel, drops focus and closes the keyboard; the final
     * status 0 tells the listener the panel is gone.
     */
    protected void search(String key) {
        SearchRecord record = new SearchRecord(key.trim(), type);
        record.save();
        notifySearch(key.trim());
        hideList();
        editTextCondition.clearFocus();
        closeInputMethod();
        notifyListChanged(0);
    }

    public void hideList() {
        searchRecordLayout.setVisibility(GONE);
        btnAll.setVisibility(GONE);
        btnClean.setVisibility(GONE);
        btnEmpty.setVisibility(GONE);
    }

    /**
     * Rebuilds the panel from stored history, one SearchViewItem per record wired to
     * mListListener. One button ends up visible: btnEmpty with no records, btnAll for a non-empty
     * list, or btnClean when count is 10. For example, refresh(10) with three records shows three
     * rows and the clean button.
     */
    public void refresh(int count) {
        this.mCount = count;
        mRecords = SearchRecord.getMessageByType(type, 0, count);
        // Old rows are removed first so repeated refreshes do not stack duplicates.
        searchRecordLayout.removeAllViews();
        if (mRecords == null || mRecords.size() == 0) {
            btnEmpty.setVisibility(VISIBLE);
            btnClean.setVisibility(GONE);
            btnAll.setVisibility(GONE);
        } else if (mRecords.size() > 0) {
            for (SearchRecord record : mRecords) {
                SearchViewItem view = new SearchViewItem(getContext(), record.key);
                view.setOnClickListener(mListListener);
                searchRecordLayout.addView(view);
            }
            btnEmpty.setVisibility(GONE);
            btnClean.setVisibility(GONE);
            btnAll.setVisibility(VISIBLE);
        }

        if (count == 10 && mRecords.size() > 0) {
            btnEmpty.setVisibility(GONE);
            btnClean.setVisibility(VISIBLE);
            btnAll.setVisibility(GONE);
        }
        searchRecordLayout.setVisibility(VISIBLE);
    }

    private OnClickListener mListListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only SearchViewItem rows get this listener, so the cast holds. Searching first and
            // setting the text afterwards leaves the chosen key in the field once the panel
            // closes.
            SearchViewItem item = (SearchViewItem) v;
            search(item.getKey());
            setText(item.getKey());
        }
    };

    public void setSearchListener(SearchViewListener listener) {
        mListener = listener;
    }

    private void notifySearch(String key) {
        if (mListener != null) {
            mListener.onSearch(key);
        }
    }

    private void notifyListChanged(int count) {
        if (mListener != null) {
            mListener.onListStatusChanged(count);
        }
    }

    private void closeInputMethod() {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the manager reports it active; HIDE_NOT_ALWAYS leaves
        // it open if it was shown with SHOW_FORCED.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editTextCondition.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setHint(String hint) {
        editTextCondition.setHint(hint);
    }

    public void cleanText() {
        editTextCondition.setText("");
    }

    public void setText(String text) {
        editTextCondition.setText(text);
    }

}
