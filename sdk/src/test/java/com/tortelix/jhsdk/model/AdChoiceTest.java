/*
 * Checks how AdUnionModel picks one network from a slot's models and how AdCurrKeyModel picks a
 * key from one model, using a Robolectric application context. Each model is built from JSON by
 * model(), with slot S and ad type 5. picks() tallies repeated choices by union id. Clicks,
 * request times and impressions recorded through AdRequestClkTimeUtil under that context are what
 * the limits, cool-downs and takedown rules are judged against, so each test records them before
 * the choice it checks.
 */
package com.tortelix.jhsdk.model;

import android.content.Context;

import com.google.gson.Gson;
import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Network and key choice for a slot (AdUnionModel, AdRunningPointsModel, AdCurrKeyModel) on
 * settings made here; the user registered 10 days ago, so no seeping runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChoiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ten days before now in Unix seconds (10 * 24 * 3600 = 864000 s back), used as every model's
     * register_day.
     */
    private static final long REGISTERED = System.currentTimeMillis() / 1000L - 10 * 24 * 3600;

    private static AdModel model(int unionId, float weight, String extra) {
        // The extra fragment comes after the defaults, so a key it repeats, such as key_list or
        // base_setting, gives the value Gson keeps for that field. union_app_id "app" + id is the
        // name that the click and request records below use.
        String json = "{\"union_id\":" + unionId + ",\"union_app_id\":\"app" + unionId + "\",\"mark\":\"m" + unionId
                + "\",\"slot_id\":\"S\",\"ad_type\":5,\"weight\":" + weight + ",\"register_day\":" + REGISTERED
                + ",\"key_list\":[{\"union_slot_id\":\"k" + unionId + "\"}]"
                + ",\"base_setting\":{\"seep_setting\":{\"mode\":2,\"seep_data\":[]}}" + extra + "}";
        return new Gson().fromJson(json, AdModel.class);
    }

    private int[] picks(List<AdModel> models, int times) {
        // Index 0 counts null choices and indexes 1 and 2 count the union ids, so models passed
        // here may only use ids 1 and 2.
        int[] counts = new int[3];
        for (int i = 0; i < times; i++) {
            AdModel chosen = new AdUnionModel().getUnion(context, models);
            counts[chosen == null ? 0 : chosen.getUnion_id()]++;
        }
        return counts;
    }

    @Test
    public void weightsShareThePicks() {
        int[] counts = picks(Arrays.asList(model(1, 60, ""), model(2, 40, "")), 10);
        // These are exact counts, not ranges: 10 picks at weights 60 and 40 must split exactly 6
        // to 4.
        assertEquals(6, counts[1]);
        assertEquals(4, counts[2]);
    }

    @Test
    public void clickLimitCoolDownAndZeroWeightsKeepANetworkOut() {
        // union 1 has used its 2 clicks today; union 2 was requested just now with a 60 s interval
        AdModel clicked = model(1, 60, ",\"click_num\":2");
        AdModel cooling = model(2, 60, ",\"time_interval\":60");
        AdRequestClkTimeUtil.saveClickCount(context, "app1");
        AdRequestClkTimeUtil.saveClickCount(context, "app1");
        // Two saved clicks reach union 1's click_num of 2, so all 3 picks must go to union 2.
        assertEquals(3, picks(Arrays.asList(clicked, model(2, 40, "")), 3)[2]);
        AdRequestClkTimeUtil.saveRequestTimeLast(context, "app2");
        // no network can score: the choice ends with none instead of looping
        assertEquals(2, picks(Arrays.asList(clicked, cooling), 2)[0]);
        assertEquals(1, picks(Arrays.asList(model(1, 0, ""), model(2, 0, "")), 1)[0]);
    }

    @Test
    public void takedownDropsANetworkUnlessMode2() {
        String root = ",\"base_setting\":{\"seep_setting\":{\"mode\":2,\"seep_data\":[]},\"mode2\":%d,"
                + "\"root_setting\":{\"impress_num\":1,\"register_day\":5}}";
        // Five impressions of ad type 5 are recorded against a root_setting impress_num of 1. With
        // mode2 0 both networks drop out and the choice is null; with mode2 1 they stay in.
        AdRequestClkTimeUtil.saveAdTypeImpressCount(context, 5);
        List<AdModel> models = Arrays.asList(model(1, 100, String.format(root, 0)), model(2, 100, String.format(root, 0)));
        assertNull(new AdUnionModel().getUnion(context, models));
        models = Arrays.asList(model(1, 100, String.format(root, 1)), model(2, 100, String.format(root, 1)));
        assertNotNull(new AdUnionModel().getUnion(context, models));
    }

    @Test
    public void keysRespectImpressLimitsAndAlternate() {
        AdModel limited = model(1, 100, ",\"key_list\":[{\"union_slot_id\":\"a\",\"impress_limit\":1}]");
        assertEquals("a", new AdCurrKeyModel().getCurrKey(context, limited));
        // The second call gets null because key a's one allowed impression was used by the first
        // call.
        assertNull(new AdCurrKeyModel().getCurrKey(context, limited));

        AdModel twoKeys = model(2, 100, ",\"key_list\":[{\"union_slot_id\":\"b\",\"weight\":1},{\"union_slot_id\":\"c\",\"weight\":1}]");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            keys.add(new AdCurrKeyModel().getCurrKey(context, twoKeys));
        }
        for (int i = 1; i < 4; i++) {
            assertNotNull(keys.get(i));
            assertNotEquals(keys.get(i - 1), keys.get(i));
        }
        // Each of the four calls counted an impression for the key it returned, so b and c
        // together hold 4.
        assertEquals(4, AdRequestClkTimeUtil.getKeyImpressCount(context, "b") + AdRequestClkTimeUtil.getKeyImpressCount(context, "c"));
    }

    @Test
    public void groupWithoutWeightsStillHandsOutKeys() {
        // all weights 0 (limits not reached): the first key is drawn each time; the repeat must move on to z2, not recurse
        AdModel unweighted = model(1, 100,
                ",\"key_list\":[{\"union_slot_id\":\"z1\",\"impress_limit\":5},{\"union_slot_id\":\"z2\",\"impress_limit\":5}]");
        String first = new AdCurrKeyModel().getCurrKey(context, unweighted);
        String second = new AdCurrKeyModel().getCurrKey(context, unweighted);
        assertEquals("z1", first);
        assertEquals("z2", second);
    }
}
