/*
 * Opens the second home screen, whose first tab lists twelve selectable types, and checks the
 * confirm button in both states. With nothing chosen it only shows a toast; after the first type
 * is tapped it shows the popup dialog.
 */
package com.ly.kuaitao.view.fragment;

import static com.ly.kuaitao.KuaitaoHost.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.Main2Activity;
import com.ly.kuaitao.widget.PopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The type picker, first tab of the second home screen: confirming needs at least one chosen type;
 * with one it shows the thank-you popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFragmentTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        server = KuaitaoHost.startServer(true);
    }

    @After
    public void stopServer() throws Exception {
        KuaitaoHost.stopServer(server);
    }

    @Test
    public void confirmingNeedsAChosenType() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        pump(2);
        RecyclerView types = home.findViewById(R.id.mRecyclerView);
        // The picker must hold twelve types once the screen has loaded.
        assertEquals(12, types.getAdapter().getItemCount());

        home.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请至少选择一个类型", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown at all, so the toast is the only response to an empty choice.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The first child row holds the first type, and tapping its title selects it.
        TextView shooting = types.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("射击类", shooting.getText().toString());
        shooting.performClick();
        assertTrue(shooting.isSelected());
        pump(1); // not in the same frame as the first tap on confirm
        home.findViewById(R.id.btn_confirm).performClick();
        // The latest dialog must now be a PopupDialog, and it must still be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
