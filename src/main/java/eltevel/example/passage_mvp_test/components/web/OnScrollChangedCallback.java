package eltevel.example.passage_mvp_test.components.web;

/**
 * Interface definition for a callback to be invoked when a {@link MyObservableWebView} is scrolled.
 */
public interface OnScrollChangedCallback {
    /**
     * Called when the scroll position changes.
     */
    public void onScrolled(int x, int y, int oldX, int oldY);
}
