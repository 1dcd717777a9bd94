package com.app.hubert.guide.model;

import android.view.View;

/**
 * Replacement for NewbieGuide's HighlightOptions, written from this project's calls: the guide
 * layout placed next to a highlight and the listener for a tap on it.
 */
public class HighlightOptions {
    public RelativeGuide relativeGuide;
    public View.OnClickListener onClickListener;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
