/*
 * Base class of the app's screens: onCreate builds the shared frame, fills it and hands over to
 * the subclass through initChild, while the subclass answers the abstract questions about content,
 * title, bus and loading view. needUIBus is asked in both onCreate and onDestroy, so its answer
 * must not change over the activity's life, or registration and unregistration won't pair up. The
 * progress dialog is created on first show and reused after.
 */
package com.dalvitro.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvitro.android.BusProvider;
import com.dalvitro.android.R;

/**
 * Base screen: sets the base layout, puts getContentRes() into its content area, shows the page
 * title and the loading view, registers on the UI bus when asked, then calls initChild. Layouts
 * without a top bar or loading view of their own leave those parts out.
 */
public abstract class BaseActivity extends Activity {
    private View loadingView;
    private ProgressDialog progressDialog;

    protected abstract int getContentRes();

    protected int getBaseActLayout() {
        return R.layout.act_base;
    }

    public abstract boolean needUIBus();

    public abstract boolean needLoadingWidget();

    public abstract String getPageTitle();

    protected abstract void initChild(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBaseActLayout());
        // The content layout is inflated straight into the base content container, so an override
        // of getBaseActLayout must still define layout_base_content.
        getLayoutInflater().inflate(getContentRes(), findViewById(R.id.layout_base_content));
        TextView title = findViewById(R.id.tx_base_title);
        if (title != null) {
            title.setText(getPageTitle());
            // A layout that has the title view must also have layout_base_back, since it is looked
            // up without a null check.
            findViewById(R.id.layout_base_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        loadingView = findViewById(R.id.view_loading);
        if (loadingView != null) {
            loadingView.setVisibility(needLoadingWidget() ? View.VISIBLE : View.GONE);
        }
        // Registration comes before initChild so that events posted on the main thread while the
        // subclass sets up already reach it.
        if (needUIBus()) {
            BusProvider.getUIBus().register(this);
        }
        initChild(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (needUIBus()) {
            BusProvider.getUIBus().unregister(this);
        }
        super.onDestroy();
    }

    public void hideTopBar(boolean hide) {
        findViewById(R.id.layout_base_bar).setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Hides the loading view once the page's data is in. */
    public void onLoaded() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showProgresDialog() {
        // The dialog is built once and kept; setProgressDialogCancelable uses the field directly,
        // so it needs this to have run first.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
        progressDialog.show();
    }

    public void setProgressDialogCancelable(boolean cancelable) {
        progressDialog.setCancelable(cancelable);
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
