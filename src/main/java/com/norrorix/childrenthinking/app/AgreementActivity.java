/*
 * Shows either the privacy policy or the user agreement. The choice is made once from a boolean
 * Intent extra, and both the title and the body come from string resources. The back button only
 * finishes the activity.
 */
package com.norrorix.childrenthinking.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseActivity;

/**
 * 用户协议 / 隐私政策页：isPolicy 为 true 时显示隐私政策，否则显示用户协议
 */
public class AgreementActivity extends BaseActivity {

    /**
     * The extra key written here must match the one read in initView, or the page always falls
     * back to the agreement.
     */
    public static void start(Context context, boolean isPolicy) {
        context.startActivity(new Intent(context, AgreementActivity.class).putExtra("isPolicy", isPolicy));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to false, so the agreement text is shown.
        boolean isPolicy = getIntent().getBooleanExtra("isPolicy", false);
        ((TextView) findViewById(R.id.tv_title)).setText(isPolicy ? R.string.policy_title : R.string.agreement_title);
        ((TextView) findViewById(R.id.tv_content)).setText(isPolicy ? R.string.policy_text : R.string.agreement_text);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // This is the only listener the page sets, so the page is read-only.
        findViewById(R.id.c_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
