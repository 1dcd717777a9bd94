/*
 * Renders a sectioned game list. Header rows show a title and an optional more link, and item rows
 * use one of three layouts. The constructor maps each item type to its layout. The base adapter
 * calls convertHead for headers and convert for items, and both cast the entry to
 * SectionMultipleItem, so the data list must hold only that type. Each item sets the game name,
 * registers its tappable child ids with the base adapter, and loads an icon from a mipmap named
 * after the lower-cased game id.
 */
package com.ly.kuaitao.view.adapter.game;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.ly.kuaitao.R;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.ImageTransformation;
import com.ly.kuaitao.model.SectionMultipleItem;

import java.util.List;

public class SectionMultipleItemAdapter extends BaseSectionMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        SectionMultipleItem multipleItem = (SectionMultipleItem) item;
        bindItem(helper, multipleItem);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiEntity item) {
        bindHeader(helper, (SectionMultipleItem) item);
    }

    /**
     * layoutResId goes to the base class, while the three addItemType calls decide which layout
     * each item type inflates, so a new type needs its own call here and a case in bindItem.
     */
    public SectionMultipleItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(SectionMultipleItem.TOP_IMG, R.layout.item_game_section_top_img);
        addItemType(SectionMultipleItem.BIG_IMG, R.layout.item_game_section_big_img);
        addItemType(SectionMultipleItem.LEFT_IMG, R.layout.item_game_section_left_img);
    }

    protected void bindHeader(BaseViewHolder helper, SectionMultipleItem item) {
        helper.setText(R.id.tv_header, item.header);
        // tv_more is shown only when isMore returns true, but its click registration is added on
        // every bind.
        helper.setVisible(R.id.tv_more, item.isMore());
        helper.addOnClickListener(R.id.tv_more);
    }

    protected void bindItem(BaseViewHolder helper, SectionMultipleItem item) {
        helper.addOnClickListener(R.id.v_item);
        Logger.log(TAG, "helper.getItemViewType():" + helper.getItemViewType() + " type:" + item.getGameEntity().getType() + " getItemType:" + item.getItemType());
        // The inflated layout decides which views exist, so branching on the holder's view type
        // keeps each case to ids its layout holds. Any other type gets only the v_item click
        // registered above.
        switch (helper.getItemViewType()) {

            case SectionMultipleItem.TOP_IMG:
                helper.setText(R.id.tv_title, item.getGameEntity().getGame_name());
                // Prefer a bundled icon named after the game id, else the remote square icon
                int identifier = mContext.getResources().getIdentifier("game_circle_icon_" + item.getGameEntity().getGame_id().toLowerCase(), "mipmap", mContext.getPackageName());
                Glide.with(mContext)
                        .load(identifier <= 0 ? item.getGameEntity().getGame_icon_url_square() : Integer.valueOf(identifier))
                        .placeholder(R.mipmap.bg_item_game_section_top_img)
                        .error(R.mipmap.bg_item_game_section_top_img)
                        .transform(new ImageTransformation(mContext))
                        .placeholder(null)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                break;
            case SectionMultipleItem.LEFT_IMG:
                helper.setText(R.id.tv_title, item.getGameEntity().getGame_name());
                // The left-image layout may lack tv_introduction, so it is filled only when the
                // view is found, and a null slogan becomes an empty string.
                if (helper.getView(R.id.tv_introduction) != null) {
                    String slogan = item.getGameEntity().getSlogan();
                    Logger.log(TAG, "slogan:" + slogan);
                    helper.setText(R.id.tv_introduction, slogan == null ? "" : slogan);
                }
                helper.addOnClickListener(R.id.btn_open);
                Glide.with(mContext)
                        .load(Integer.valueOf(mContext.getResources().getIdentifier("game_left_icon_" + item.getGameEntity().getGame_id().toLowerCase(), "mipmap", mContext.getPackageName())))
                        .placeholder(R.mipmap.bg_item_game_section_left_img)
                        .error(R.mipmap.bg_item_game_section_left_img)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                break;
            case SectionMultipleItem.BIG_IMG:
                helper.setText(R.id.tv_title, item.getGameEntity().getGame_name());
                helper.addOnClickListener(R.id.btn_open);
                // Unlike the other two branches, the big image bypasses Glide's disk cache.
                Glide.with(mContext)
                        .load(Integer.valueOf(mContext.getResources().getIdentifier("game_big_icon_" + item.getGameEntity().getGame_id().toLowerCase(), "mipmap", mContext.getPackageName())))
                        .placeholder(R.mipmap.bg_item_game_section_big_img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.bg_item_game_section_big_img)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                break;
            default:
                break;
        }



    }
}
