/*
 * Fills the user-agreement layout for a Boolean-typed holder. tv5 shows a string resource rendered
 * as HTML. tvWindowAgreement shows formatted HTML whose links open WebViewActivity. The agree and
 * disagree buttons report true or false through the inherited listener. startAction reads the
 * bound view fields, so it only works after they are set. getClickableHtml and setLinkClickable
 * turn each parsed HTML link into a clickable span with a fixed color and no underline.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lordera.tm.R;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.listener.MOnClickListener;

public class UserAgreementWindowHolder extends BaseHolder<Boolean> {
    @BindView(R.id.tv_5)
    TextView                       tv5;
    @BindView(R.id.tv_window_agreement)
    TextView                       tvWindowAgreement;
    @BindView(R.id.btn_wondow_agreement)
    TextView                       btnWondowAgreement;
    @BindView(R.id.btn_wondow_disagree)
    TextView                       btnWondowDisagree;
    public UserAgreementWindowHolder(Context context) {
        super(context);
    }
    @Override
    public void startAction() {
        tv5.setText(Html.fromHtml(getContext().getString(R.string.window_agreement_tv5)));

        Resources res = getContext().getResources();
        String string = res.getString(R.string.window_agreement);
        // The resource string must hold two format placeholders. They receive the two page URLs,
        // which become the href values of the links parsed below.
        string = String.format(string, "http://admin.example/static/userPrivacy.html", "http://admin.example/static/privacyPolicy.html");
        tvWindowAgreement.setText(getClickableHtml(string));
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would show but never react.
        tvWindowAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        btnWondowAgreement.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener may be unset, and a click then does nothing instead of throwing.
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });

        btnWondowDisagree.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(false);
                }
            }
        });
    }

    /**
     * 将textview中的网页超链接保留，并且能响应点击事件
     *
     * @param htmlString html标签，需要保留的就是其中的<a></a>标签
     */
    private CharSequence getClickableHtml(String htmlString) {
        // Html.fromHtml turns each <a> tag into a URLSpan, and every URLSpan found over the whole
        // text gets its own click handler. Text with no links comes back styled but with no
        // handlers added.
        Spanned spannedHtml = Html.fromHtml(htmlString);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // Reusing the URLSpan's start, end and flags makes the new span cover exactly the link
        // text and behave like it when text is inserted at its edges.
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read at click time from the captured span and handed to
                // WebViewActivity under the "URL" extra key.
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with one fixed opaque color and no underline.
                ds.setColor(Color.argb(0xff, 0x39, 0x92, 0xfa));
                ds.setUnderlineText(false);
            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_useragreement;
    }
}
