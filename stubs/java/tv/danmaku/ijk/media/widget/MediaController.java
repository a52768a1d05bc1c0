/*
 * Stand-in for ijkplayer's MediaController (tv.danmaku.ijk.media.widget), which no reachable
 * registry serves: a view that shows and hides itself, telling its listeners.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (mShownListener != null) {
            mShownListener.onShown();
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** The controller stands in place in its layout, so it needs no anchor to show over. */
    public void setAnchorView(View view) {
    }

    public void setOnShownListener(OnShownListener listener) {
        mShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mHiddenListener = listener;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
