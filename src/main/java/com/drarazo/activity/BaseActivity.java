package com.drarazo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;

/**
 * Base of the app's screens, without the window's title: onCreate runs loadViewLayout(), findViewById(), setListener() and
 * processLogic() in that order; clicks go to onClickEvent(View). Also the loading dialog and toasts.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layouts carry their own title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    /** Sets the content view. */
    protected abstract void loadViewLayout();

    /** Looks up the views of the layout. */
    protected abstract void findViewById();

    /** Registers the listeners. */
    protected abstract void setListener();

    /** Loads the data. */
    protected abstract void processLogic();

    /** Handles a click on a view whose listener is this activity. */
    protected abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.header_hint_refresh_loading));
    }

    /** Shows the loading dialog with the given text, replacing one still showing; BACK cancels it. */
    public void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this, R.style.dialog);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_layout);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        window.setAttributes(lp);
        ((TextView) progressDialog.findViewById(R.id.tvLoad)).setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Caps the text of et at max characters; input cut by the cap shows tip. */
    protected void showTextCountn(final String tip, EditText et, int max) {
        et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                if (kept != null) {
                    showToast(tip);
                }
                return kept;
            }
        } });
    }
}
