/*
 * Adds a title bar on top of BaseActivity: initViews binds the title, subtitle and left action
 * views. Unless the subclass handles back itself, the left action just finishes the activity.
 */
package com.telvinix.ce;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTitleActivity extends BaseActivity {
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView leftActionView;

    @Override
    protected void initViews() {
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        leftActionView = findViewById(R.id.tv_left_action);

        if (leftActionView != null && !handlesBackAction()) {
            leftActionView.setOnClickListener(v -> finish());
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments; null or empty leaves the
     * current text unchanged.
     */
    protected void setTitle(String title) {
        if (title == null || title.isEmpty()) return;
        titleView.setText(title);
    }

    /**
     * Returning true leaves leftActionView with no listener here, so the subclass must attach one
     * after calling super.initViews.
     */
    protected abstract boolean handlesBackAction(); // 交给子类处理，如果子类返回false，手动设置返回处理
}
