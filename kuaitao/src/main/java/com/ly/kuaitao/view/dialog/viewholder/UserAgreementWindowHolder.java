/*
 * Builds the agreement text by joining string resources with two clickable labels. Each label's
 * span starts H5Activity and passes its page address under the "URL" extra. Disagree passes false
 * to deliver and agree passes true.
 */
package com.ly.kuaitao.view.dialog.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.activity.H5Activity;
import com.ly.kuaitao.view.dialog.base.CustomDialog;

/**
 * The user agreement: the text with links to the user agreement and the privacy policy (opened in
 * H5Activity); agree answers true, disagree false.
 */
public class UserAgreementWindowHolder extends CustomDialog.Holder<Boolean> {

    private static final String USER_AGREEMENT_URL = "http://site.example/static/userPrivacy.html";
    private static final String PRIVACY_POLICY_URL = "http://site.example/static/privacyPolicy.html";

    public UserAgreementWindowHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popupwindow_useragreement, null);
        TextView content = view.findViewById(R.id.tv_content);
        // The order of appends matters, because appendLink takes the current length as the span
        // start. Each label must be appended right after the text that comes before it.
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.agreement_content_start));
        appendLink(text, activity.getString(R.string.user_agreement), USER_AGREEMENT_URL);
        text.append(activity.getString(R.string.agreement_and));
        appendLink(text, activity.getString(R.string.privacy_policy), PRIVACY_POLICY_URL);
        text.append(activity.getString(R.string.agreement_content_end));
        content.setText(text);
        // Without a LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan
        // objects, so the links would not open.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> deliver(false));
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> deliver(true));
        return view;
    }

    private void appendLink(SpannableStringBuilder text, String label, String url) {
        // The span covers exactly the label just appended. For example, with 10 characters already
        // present and a 4-character label, the span runs from 10 to 14.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, H5Activity.class);
                intent.putExtra("URL", url);
                activity.startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
