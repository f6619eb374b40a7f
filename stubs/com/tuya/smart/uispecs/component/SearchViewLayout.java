// Stand-in for the vendor UI kit's search panel: a search box over a result list, opened from a search
// icon in the bound tool bar. Without a box listener it matches its data by show name itself; with one,
// the caller filters and hands the results back. A picked result closes the panel.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchViewLayout extends FrameLayout {

    public interface SearchBoxListener extends TextWatcher {
    }

    /** Callers override one of the names; the panel calls onSearchSelect. */
    public interface SearchSelectListener {
        default void onSearchSelect(ISearchBean bean) {
            onSelect(bean);
        }

        default void onSelect(ISearchBean bean) {
            a(bean);
        }

        default void a(ISearchBean bean) {
        }
    }

    private final EditText box;
    private final ListView results;
    private final List<ISearchBean> data = new ArrayList<>();
    private final List<ISearchBean> shown = new ArrayList<>();
    private SearchBoxListener searchBoxListener;
    private SearchSelectListener searchSelectListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFFFFFFF);
        box = new EditText(context);
        box.setSingleLine(true);
        results = new ListView(context);
        column.addView(box, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(results, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (searchBoxListener != null) searchBoxListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchBoxListener != null) searchBoxListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchBoxListener != null) {
                    searchBoxListener.afterTextChanged(s);
                    return;
                }
                String key = s.toString().toUpperCase(Locale.ROOT);
                List<ISearchBean> found = new ArrayList<>();
                for (ISearchBean bean : data) {
                    String name = bean.getShowName();
                    if (key.isEmpty() || (name != null && name.toUpperCase(Locale.ROOT).contains(key))) {
                        found.add(bean);
                    }
                }
                updateSearchResult(found);
            }
        });
        results.setOnItemClickListener((parent, view, position, id) -> {
            ISearchBean bean = shown.get(position);
            close();
            if (searchSelectListener != null) searchSelectListener.onSearchSelect(bean);
        });
    }

    /** Puts a search icon into the tool bar; tapping it opens the panel. */
    public void bindToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        android.view.MenuItem item = toolbar.getMenu().add("Search").setIcon(android.R.drawable.ic_menu_search);
        item.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(clicked -> {
            open();
            return true;
        });
    }

    public void w(Toolbar toolbar) {
        bindToolbar(toolbar);
    }

    public void open() {
        setVisibility(VISIBLE);
        box.requestFocus();
    }

    public void close() {
        box.setText("");
        setVisibility(GONE);
    }

    /** The items that the panel matches itself when no box listener is set. */
    public void setData(List<ISearchBean> beans) {
        data.clear();
        if (beans != null) data.addAll(beans);
    }

    public void updateSearchResult(List<ISearchBean> beans) {
        shown.clear();
        if (beans != null) shown.addAll(beans);
        List<String> names = new ArrayList<>();
        for (ISearchBean bean : shown) names.add(bean.getShowName());
        results.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void F(List<ISearchBean> beans) {
        updateSearchResult(beans);
    }

    public SearchBoxListener getSearchBoxListener() {
        return searchBoxListener;
    }

    public void setSearchBoxListener(SearchBoxListener listener) {
        searchBoxListener = listener;
    }

    public SearchSelectListener getSearchSelectListener() {
        return searchSelectListener;
    }

    public void setSearchSelectListener(SearchSelectListener listener) {
        searchSelectListener = listener;
    }
}
