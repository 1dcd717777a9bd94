package com.ly.kuaitao.data;

import com.ly.kuaitao.model.BannerEntity;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.SectionMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the 4-column game grid: first the often-played section (the stored games, at
 * most OFTEN_PLAY_COUNT round icons in one row, header with "more"), then one section per game type
 * of the asset list (recommended, classic, casual), each game on a full row, as a big image when
 * its header flag is 1, else as an icon on the left.
 */
public class GameDataHelper {

    private static final int OFTEN_PLAY_COUNT = 4;
    private static final int[] SECTION_TYPES = {GameEntity.TYPE_RECOMMEND, GameEntity.TYPE_CLASSIC, GameEntity.TYPE_CASUAL};
    private static final String[] SECTION_TITLES = {"推荐游戏", "经典游戏", "休闲游戏"};
    /** Games shown in the banner, by game_id; each is shown as its mipmap game_big_icon_<game_id>. */
    private static final String[] BANNER_GAME_IDS = {"h5_stack", "h5_snake"};

    public static List<SectionMultipleItem> buildSections(List<GameEntity> stored, List<GameEntity> all) {
        List<SectionMultipleItem> items = new ArrayList<>();
        if (stored != null && !stored.isEmpty()) {
            items.add(header("常玩游戏", true));
            for (int i = 0; i < stored.size() && i < OFTEN_PLAY_COUNT; i++) {
                items.add(new SectionMultipleItem(SectionMultipleItem.TOP_IMG, stored.get(i), SectionMultipleItem.NORMAL_SPAN_SIZE));
            }
        }
        if (all == null) {
            return items;
        }
        for (int t = 0; t < SECTION_TYPES.length; t++) {
            boolean headerAdded = false;
            for (GameEntity game : all) {
                if (game.getType() != SECTION_TYPES[t]) {
                    continue;
                }
                if (!headerAdded) {
                    items.add(header(SECTION_TITLES[t], false));
                    headerAdded = true;
                }
                int itemType = game.getHeader() == 1 ? SectionMultipleItem.BIG_IMG : SectionMultipleItem.LEFT_IMG;
                items.add(new SectionMultipleItem(itemType, game, SectionMultipleItem.OFTEN_PLAY_SPAN_SIZE));
            }
        }
        return items;
    }

    public static List<BannerEntity> getBanners() {
        List<BannerEntity> banners = new ArrayList<>();
        for (String gameId : BANNER_GAME_IDS) {
            banners.add(new BannerEntity(gameId));
        }
        return banners;
    }

    /** A header row spans the whole grid. */
    private static SectionMultipleItem header(String title, boolean isMore) {
        SectionMultipleItem item = new SectionMultipleItem(true, title, isMore);
        item.setSpanSize(SectionMultipleItem.OFTEN_PLAY_SPAN_SIZE);
        return item;
    }
}
