/*
 * Feeds a banner pager with game images and can repeat the list endlessly. When loop is on,
 * getCount reports Integer.MAX_VALUE and every pager position is folded back into the list with
 * getRealPosition. getView reuses or inflates item_game_banner, loads the image by resource name
 * through Glide and attaches a click listener carrying the real index. Clicks are range-checked
 * against the current list before they reach the optional BannerItemListener. setGames swaps the
 * list and refreshes the pager.
 */
package com.ly.kuaitao.view.adapter.game;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ly.kuaitao.R;
import com.ly.kuaitao.util.RoundedCornersTransformation;
import com.ly.kuaitao.model.BannerEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {
    private Activity activity;
    private List<BannerEntity> games;
    private boolean loop;

    public BannerAdapter(Activity activity, List<BannerEntity> games) {
        this.activity = activity;
        this.games = games;
        loop = true;
    }

    public void setGames(List<BannerEntity> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With loop on, the pager sees a practically endless count so it can keep scrolling
        // forward; with loop off, the count is the plain list size.
        return loop ? Integer.MAX_VALUE : games.size();
    }

    /**
     * Maps a pager position onto the list by remainder: position 7 with three games gives index 1.
     * The list must be non-empty, because a size of zero makes the remainder throw
     * ArithmeticException.
     */
    public int getRealPosition(int position) {
        return position % games.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_banner, container, false);
        }
        ImageView ivBanner = (ImageView) com.ly.kuaitao.view.adapter.game.ViewFinder.find(convertView, R.id.iv_banner);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(activity, ConvertUtils.dp2px(10.0F));
        transformation.setCorners(false, false, false, false);
        // The drawable is looked up by name, game_big_icon_ plus the lowercased game_id, among the
        // mipmap resources of the app package. getIdentifier returns 0 when no such resource
        // exists. The same fallback image serves as both placeholder and error image.
        Glide.with(activity).load(activity.getResources().getIdentifier("game_big_icon_" + games.get(getRealPosition(position)).game_id.toLowerCase(), "mipmap", activity.getPackageName()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.bg_item_game_section_big_img)
                .error(R.mipmap.bg_item_game_section_big_img)
                .into(ivBanner);
        ivBanner.setOnClickListener(new BannerClickListener(getRealPosition(position)));
        return convertView;
    }

    public boolean isLoop() {
        return loop;
    }

    public BannerAdapter setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    private class BannerClickListener implements View.OnClickListener {
        private int position;

        public BannerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The analytics event is recorded only when the clicked view's id is v_click.
            if (view.getId() == R.id.v_click) {
                MobclickAgent.onEvent(activity, "xiaoxingxingdakai");
            }
            // Re-checks the stored index because setGames may have shortened the list since this
            // listener was created.
            if (games.size() - 1 >= position && position >= 0) {
                if (itemClickListener != null) {
                    // A pager has no view holder, so null is passed in its place.
                    itemClickListener.onItemClick(null, position);
                }
            }
        }
    }

    private BannerItemListener itemClickListener;

    public void setOnItemClickListener(BannerItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface BannerItemListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
