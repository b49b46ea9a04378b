/*
 * Wraps the platform web view so that other code can observe its scrolling. The view keeps at most
 * one callback, set and read through a getter and setter, and passes each scroll change to it. All
 * three constructors defer to the matching superclass constructor and then to an empty init step.
 */
package eltevel.example.passage_mvp_test.components.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Subclass of {@link WebView} which implements observable callbacks
 */
public class MyObservableWebView extends WebView {
    /**
     * Only one listener is kept; each call to the setter replaces the previous one, and null means
     * no one is told about scrolling.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public MyObservableWebView(final Context context) {
        super(context);
        init(context);
    }

    public MyObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }



    /**
     * Returns the currently assigned {@link OnScrollChangedCallback}.
     */
    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The superclass runs first so the view's own scroll handling has finished before the
        // listener sees the new and old offsets, passed through in the same order.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScrolled(l, t,oldl,oldt);
    }

    /**
     * Set a {@link OnScrollChangedCallback} to listen for events.
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
