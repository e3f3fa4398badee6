/*
 * Checks resources alone, with no game launch and no server. Each listed layout is inflated under
 * the Dialog theme, and views found by raw numeric ids are checked to have the classes the game
 * casts them to. The inflate helper returns the root view without a parent. Every check inflates a
 * fresh view, so no state is shared between checks.
 */
package com.calnoria.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.calnoria.android.view.flingview.ClanItemAndroid;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts the dialogs open inflate, and the ids the code names by number find views of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * The context wraps the application in the Dialog theme, so layouts that refer to theme
     * attributes inflate as they do inside the dialogs.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Dialog));

    private View inflate(int layout) {
        // With a null parent, the root's layout params are not applied; the tests only need the
        // view itself.
        return inflater.inflate(layout, null);
    }

    @Test
    public void dialogLayoutsInflate() {
        // The list mixes named layouts with raw numeric ids; the numeric ones are used exactly as
        // they stand.
        int[] layouts = { R.layout.adsdialog, R.layout.clan_window, R.layout.coin_pack_layout, R.layout.coin_purchase,
                R.layout.coin_shop_layout, R.layout.coin_spend_layout, R.layout.confirmdialog, R.layout.contract_dialog_layout,
                R.layout.creatureinfodialog, R.layout.custom_giftview, R.layout.dialog3, R.layout.dialog_addgift,
                R.layout.dialog_creatures, R.layout.dialog_gift_description, R.layout.dialog_info, R.layout.dialog_inventory,
                R.layout.dialog_item_details, R.layout.dialog_layout_name, R.layout.dialog_level_up, R.layout.dialog_name_cage,
                R.layout.dialog_sign_in, R.layout.friends_dialog, R.layout.gridlayout, R.layout.item_reportimage,
                R.layout.list_element_gift, R.layout.mini_game_name_dialog, R.layout.ordinaryeditdialog, R.layout.popup_purchase,
                R.layout.promo_popup, R.layout.quit_dialog, R.layout.report_dialog, R.layout.send_friend_request,
                R.layout.shop_fragment, R.layout.view_inventory_item, R.layout.view_level_up_unlocked_item, R.layout.clan_flag_item,
                0x7f030008, 0x7f030025, 0x7f030029, 0x7f030067, 0x7f03007b, 0x7f03007d, 0x7f03007e };
        for (int layout : layouts) {
            // A layout that fails to inflate throws, so the loop stops at the first broken one;
            // assertNotNull also rejects a null return.
            assertNotNull(inflate(layout));
        }
    }

    @Test
    public void numberedIdsFindTheCastClass() {
        assertTrue(inflate(R.layout.clan_window).findViewById(0x7f0e009d) instanceof ViewFlipper);
        assertTrue(inflate(R.layout.ordinaryeditdialog).findViewById(0x7f0e0094) instanceof EditText);
        assertTrue(inflate(R.layout.contract_dialog_layout).findViewById(0x7f0e012c) instanceof RelativeLayout);
        assertTrue(inflate(0x7f03007d).findViewById(0x7f0e02e8) instanceof ToggleButton);
        // Inflating these layouts must yield the custom view classes at the root itself, not a
        // wrapper around them.
        assertTrue(inflate(0x7f03000e) instanceof ClanItemAndroid);
        View member = inflate(0x7f030010);
        assertTrue(member instanceof ClanMemberItemAndroid);
        assertTrue(member.findViewById(0x7f0e00c3) instanceof LinearLayout);
        RadioGroup tabs = (RadioGroup) inflate(R.layout.shop_fragment).findViewById(0x7f0e013f);
        // The group is checked by its numeric id, but the result is read back as
        // R.id.TabCreatures, which proves both ids name the same button.
        tabs.check(0x7f0e0140);
        assertEquals(R.id.TabCreatures, tabs.getCheckedRadioButtonId());
        // TabHabitats must be found inside the same radio group.
        assertNotNull(tabs.findViewById(R.id.TabHabitats));
    }
}
