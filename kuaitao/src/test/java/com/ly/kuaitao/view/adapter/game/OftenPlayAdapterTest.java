/*
 * Checks two game list adapters outside any screen, so no server or network is involved.
 * OftenPlayAdapter is driven by hand through onCreateViewHolder and onBindViewHolder, with a
 * listener collecting the positions it reports. Then it and GameChildAdapter are shown in
 * RecyclerViews on a plain Activity, handed a shorter list and laid out again.
 */
package com.ly.kuaitao.view.adapter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.model.GameEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The often-played list: a row is bound through its ButterKnife view binding, shows the game's name
 * and slogan, and both the row and its open button report the row's position; it and a game
 * section's list follow a new, shorter list.
 */
@RunWith(RobolectricTestRunner.class)
public class OftenPlayAdapterTest {

    @Test
    public void rowBindsItsViewsShowsTheGameAndReportsTaps() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Only the second game is bound below, so a pass shows that the row reads the entry at the
        // bound position.
        List<GameEntity> games = Arrays.asList(
                new GameEntity(null, "Snake", "G1", 3, 0, 0, null, "eat and grow", 5, 0, null),
                new GameEntity(null, "Tetris", "G2", 1, 0, 0, null, "stack the blocks", 5, 0, null));
        OftenPlayAdapter adapter = new OftenPlayAdapter(activity, games);
        List<Integer> taps = new ArrayList<>();
        // The listener records the position it is given, so each tap adds one number.
        adapter.setOnItemClickListener((holder, position) -> taps.add(position));

        // The parent is a bare FrameLayout and the view type is 0, so the holder is built without
        // any RecyclerView.
        OftenPlayAdapter.ViewHolder holder =
                (OftenPlayAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        // assertSame proves that the holder's fields are the very views inside its item view, not
        // separately made ones.
        assertSame(holder.itemView.findViewById(R.id.v_item), holder.vItem);
        assertSame(holder.itemView.findViewById(R.id.iv_icon), holder.ivIcon);
        assertSame(holder.itemView.findViewById(R.id.btn_open), holder.btnOpen);
        assertEquals("Tetris", holder.tvTitle.getText().toString());
        assertEquals("stack the blocks", holder.tvIntroduction.getText().toString());

        holder.vItem.performClick();
        holder.btnOpen.performClick();
        // Both taps report 1, the bound position, whether they come from the row or from its open
        // button.
        assertEquals(Arrays.asList(1, 1), taps);
    }

    @Test
    public void theGameListsFollowAShorterList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GameChildAdapter section = new GameChildAdapter(activity, games("Snake", "Tetris", "Pong"));
        OftenPlayAdapter often = new OftenPlayAdapter(activity, games("Snake", "Tetris", "Pong"));
        RecyclerView sectionList = KuaitaoHost.shown(activity, section);
        RecyclerView oftenList = KuaitaoHost.shown(activity, often);

        // Three games become one; after the relayout each list must hold exactly one row, so
        // neither may keep rows from the longer list.
        section.setEntities(games("Go"));
        often.setGames(games("Go"));
        KuaitaoHost.layoutTall(sectionList);
        KuaitaoHost.layoutTall(oftenList);
        assertEquals(1, sectionList.getChildCount());
        assertEquals(1, oftenList.getChildCount());
    }

    /**
     * Each game uses its name for both the second and third constructor arguments and has an empty
     * slogan.
     */
    private static List<GameEntity> games(String... names) {
        List<GameEntity> games = new ArrayList<>();
        for (String name : names) {
            games.add(new GameEntity(null, name, name, 1, 0, 0, null, "", 5, 0, null));
        }
        return games;
    }
}
