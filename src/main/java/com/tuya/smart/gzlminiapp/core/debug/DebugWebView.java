/*
 * Fires a load-more callback when the web view is scrolled to within 125 pixels of the bottom of
 * its rendered content. onScrollChanged passes the new vertical offset to checkLoadMore, but only
 * while a listener is set. checkLoadMore uses loadMoreOffset as a latch, so the callback fires
 * once each time the view enters that zone and is re-armed when it scrolls back out.
 */
package com.tuya.smart.gzlminiapp.core.debug;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;

public class DebugWebView extends WebView {
    /**
     * -1 means not latched; once triggered, it holds the scaled content height minus 125 until the
     * view leaves the bottom zone.
     */
    public int loadMoreOffset = -1;
    public IOnLoadMoreListener loadMoreListener;

    public DebugWebView(@NonNull Context context) {
        super(context);
    }

    public final void checkLoadMore(int scrollY) {
        int webViewHeight = (int) (getContentHeight() * getScale());
        // Content height is scaled to pixels first. For example, content 2000 at scale 1.0, view
        // height 800 and scrollY 1100 give 2000 − 1900 = 75, which is within 125 and so triggers.
        // A scrollY of 0 never triggers, even when the content is shorter than the view.
        if(webViewHeight - (getHeight() + scrollY) <= 125 && scrollY != 0) {
            if(loadMoreOffset == -1) { // 避免重复触发
                loadMoreOffset = webViewHeight - 125;

                if(loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        } else {
            if(loadMoreOffset != -1) {
                loadMoreOffset = -1;
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        L.i("=======", "l===" + l + ",t=" + t + ",oldl=" + oldl + ",oldt=" + oldt);
        if (loadMoreListener != null) {
            checkLoadMore(t);
        }
    }


    public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface IOnLoadMoreListener {
        void onLoadMore();
    }

}
