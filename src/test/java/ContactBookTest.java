/*
 * The contact book's local jobs, through its keys, in one run of the program (the tests follow
 * each other in name order and share the record store): the import offered on opening, the list
 * and its group tabs, view and edit (its three tabs, an empty name refused by both saves), add
 * (with its two refusals), delete, group management (with a taken name refused), search (with an
 * empty keyword refused), dial, restore to the phone, and marks, ending with the store of the
 * marked asking for a login.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tests share one running program and one record store, and each starts from what the one
 * before left behind. For example, d_ expects 4 stored contacts: the 2 seeded here, 王五 imported in
 * a_, and 赵六 added in d_. e_ then deletes 王五, which brings the list back to 3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactBookTest {
    /**
     * Kept static so that i_ can read back what the restore wrote into the same file the program
     * imported from in a_.
     */
    static File phone;

    @BeforeClass
    public static void startWithTwoContacts() throws Exception {
        // The file holds one tab-separated name and number line for a contact the store lacks, so
        // the first opening of the book has something to offer for import.
        phone = File.createTempFile("pim", ".txt");
        phone.deleteOnExit();
        Files.write(phone.toPath(), "王五\t13900000003\n".getBytes(StandardCharsets.UTF_8));
        // The program reads and writes the phone's contacts through the path in this property. The
        // PIM version is set so that restore is offered; i_ clears it to get the refusal.
        System.setProperty("misp.pim.file", phone.getPath());
        System.setProperty("microedition.pim.version", "1.0");
        MidletHarness.start();
        MidletHarness.waitUntil("the home grid", 15000, () -> MidletHarness.current() instanceof MainCanvas);
        // Only the first seeded contact gets the group 同事, so that group's tab in b_ holds exactly
        // one entry.
        ContactSteps.seed("张三", "13900000001", "同事");
        ContactSteps.seed("李四", "13900000002", null);
    }

    /**
     * This is the entry under the detail panel's cursor, whose name the tests compare after each
     * key move.
     */
    static ConfigRecord current(ContactsCanvas c) {
        return ContactsCanvas.getDetailPanel(c).currentEntry();
    }

    @Test
    public void a_openingOffersTheImportOfThePhoneContacts() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        // State 35 is the import offer. LEFT_SOFT accepts it, and state 34 shows the end message.
        ContactSteps.waitState(c, 35);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 34);
        // the offer is withdrawn just after the end state is set; the next opening reads it
        MidletHarness.waitUntil("the import offer withdrawn", 5000, () -> !AppContext.importOfferPending);
        assertEquals("同步完毕", ContactSteps.message(c));
        assertEquals("13900000003", ContactSteps.storedContact("王五").mobilePhone1);
        // the book goes on with the list it shows, which holds the imported contact
        assertSame(AppContext.contacts, ContactsCanvas.getContacts(c));
        assertEquals(3, AppContext.contacts.size());
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void b_listMovesAndChangesGroupTabThenReturnsHome() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        // State 1 is the list under the 全部 tab. DOWN moves from 张三 to 李四, and RIGHT switches to
        // the 同事 tab, whose one entry stays under the cursor on a further DOWN.
        assertEquals(1, c.screenState);
        MidletHarness.press(MidletHarness.DOWN);
        assertEquals("李四", current(c).name);
        MidletHarness.press(MidletHarness.RIGHT);
        assertEquals("同事", ContactsCanvas.getTabBar(c).currentItem());
        assertEquals("张三", current(c).name);
        MidletHarness.press(MidletHarness.DOWN);
        assertEquals("张三", current(c).name);
        ContactSteps.leave(c);
    }

    @Test
    public void c_editedContactIsSavedInTheRecordStore() throws Exception {
        final ContactsCanvas c = ContactSteps.open();
        MidletHarness.press(MidletHarness.FIRE);
        // FIRE on a list entry opens the edit view, state 6, with the cursor on the name field.
        ContactSteps.waitState(c, 6);
        ContactSteps.fill(c, "张三丰");
        for (int i = 0; i < 5; i++) MidletHarness.press(MidletHarness.DOWN);
        // Five DOWNs reach the photo field, and its choice list is state 9. DOWN then FIRE picks
        // the second avatar, which is later stored as 女士头像.
        MidletHarness.press(MidletHarness.FIRE); // the photo field offers the two avatars
        ContactSteps.waitState(c, 9);
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.FIRE);
        ContactSteps.waitState(c, 6);
        for (int i = 0; i < 5; i++) MidletHarness.press(MidletHarness.UP);
        // Clearing the name needs its own wait condition: the panel's stored name value must have
        // become the empty string.
        ContactSteps.fill(c, "", () -> "".equals(ContactsCanvas.getDetailPanel(c).otherFieldValues.get("name")));
        ContactSteps.menu(c, 0); // 保存联系人 refuses it too
        // The save menu item refuses with state 18, which ValidateNameTask sets only after drawing
        // the dialog. LEFT_SOFT then returns to the edit view.
        ContactSteps.waitState(c, 18);
        assertEquals("前面两项不能为空", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 6);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        // Leaving with changes asks whether to save (state 16). Answering yes goes through the
        // same name check, so it ends in state 18 as well.
        ContactSteps.waitState(c, 16); // 是否保存修改?
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 18); // the name is required
        assertEquals("前面两项不能为空", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 6);
        ContactSteps.fill(c, "张三丰");
        // Each RIGHT moves to the next of the three tabs: 详情 takes the position and 备注 takes the
        // remark.
        MidletHarness.press(MidletHarness.RIGHT); // 详情
        ContactSteps.fill(c, "经理");
        MidletHarness.press(MidletHarness.RIGHT); // 备注
        ContactSteps.fill(c, "老同学", () -> "老同学".equals(ContactsCanvas.getRemarkText(c)));
        ContactSteps.menu(c, 0); // 保存联系人
        ContactSteps.waitState(c, 1);
        // The save stores the record under the new name, so the old name is no longer found. The
        // phone number and group come from the seeded record; the photo comes from the avatar
        // pick.
        ConfigRecord saved = ContactSteps.storedContact("张三丰");
        assertEquals("13900000001", saved.mobilePhone1);
        assertEquals("女士头像", saved.photo);
        assertEquals("同事", saved.groupName);
        assertEquals("经理", saved.position);
        assertEquals("老同学", saved.remark);
        assertNull(ContactSteps.storedContact("张三"));
        assertEquals("张三丰", current(c).name);

        // a field edited, then the remark confirmed unchanged: leaving still asks to save
        MidletHarness.press(MidletHarness.FIRE);
        ContactSteps.waitState(c, 6);
        ContactSteps.fill(c, "张三");
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.RIGHT); // 备注
        // The remark is refilled with its current text, so there is no change to wait for.
        ContactSteps.fill(c, "老同学", () -> true);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        ContactSteps.waitState(c, 16); // 是否保存修改?
        // Because the name changed, the save question still appears. RIGHT_SOFT discards the
        // change, so the store keeps 张三丰 for f_.
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        ContactSteps.waitState(c, 1);
        ContactSteps.leave(c);
    }

    @Test
    public void d_addRefusesEmptyFieldsAndATakenNameThenStores() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        ContactSteps.menu(c, 1); // 添加
        // The add form is state 5. Its refusals use state 17 rather than the edit view's 18.
        ContactSteps.waitState(c, 5);
        ContactSteps.menu(c, 0); // 保存联系人
        ContactSteps.waitState(c, 17);
        assertEquals("前面两项不能为空", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 5);
        ContactSteps.fill(c, "李四");
        MidletHarness.press(MidletHarness.DOWN);
        ContactSteps.fill(c, "13900000009");
        ContactSteps.menu(c, 0);
        ContactSteps.waitState(c, 17);
        // A name already in the store (李四) is refused, even with a new number.
        assertEquals("重名错误", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 5);
        // UP returns from the number field to the name field, so the 13900000009 entered earlier
        // is kept.
        MidletHarness.press(MidletHarness.UP);
        ContactSteps.fill(c, "赵六");
        ContactSteps.menu(c, 0);
        ContactSteps.waitState(c, 1);
        assertEquals("13900000009", ContactSteps.storedContact("赵六").mobilePhone1);
        assertEquals(4, ContactSteps.stored().size());
        // The added contact is appended at the end of the shared list.
        assertEquals("赵六", ((ConfigRecord) AppContext.contacts.lastElement()).name);
        ContactSteps.leave(c);
    }

    @Test
    public void e_deleteRemovesTheContactFromStoreAndList() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        // Two DOWNs land on 王五 because the imported contact comes after the two seeded ones in
        // list order.
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN);
        assertEquals("王五", current(c).name);
        ContactSteps.menu(c, 2); // 删除
        // State 10 asks for confirmation, and LEFT_SOFT confirms. Not being logged in, the
        // deletion asks no second question, unlike the server-side deletes.
        ContactSteps.waitState(c, 10);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1);
        assertNull(ContactSteps.storedContact("王五"));
        assertEquals(3, AppContext.contacts.size());
        ContactSteps.leave(c);
    }

    @Test
    public void f_groupsAreAddedRenamedAndDeleted() throws Exception {
        final ContactsCanvas c = ContactSteps.open();
        ContactSteps.menu(c, 7); // 分组管理
        // Group management is state 12. After 添加, the fill condition waits until the program is
        // back in state 12, meaning the group was added.
        ContactSteps.waitState(c, 12);
        ContactSteps.menu(c, 0); // 添加
        ContactSteps.fill(c, "家人", () -> c.screenState == 12);
        assertTrue(RecordStoreManager.getGroupNames().contains("家人"));
        ContactSteps.menu(c, 0);
        // A second add of the same name ends in state 22 instead.
        ContactSteps.fill(c, "家人", () -> c.screenState == 22);
        assertEquals("输入重复!", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 12);
        assertEquals("同事", ContactsCanvas.getDetailPanel(c).currentGroupName());
        ContactSteps.menu(c, 1); // 修改
        // Renaming asks for confirmation in state 14. Yes leads to state 21, and the new name
        // carries over to 张三丰's record.
        ContactSteps.fill(c, "朋友", () -> c.screenState == 14 && "确认更新吗？".equals(ContactSteps.message(c)));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 21);
        assertEquals("朋友", ContactSteps.storedContact("张三丰").groupName);
        assertFalse(RecordStoreManager.getGroupNames().contains("同事"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 12);
        ContactSteps.menu(c, 2); // 删除
        // Deleting the group asks in state 15. Members are kept with their group set to null, and
        // the other group, 家人, stays.
        ContactSteps.waitState(c, 15);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 21);
        assertNull(ContactSteps.storedContact("张三丰").groupName);
        Vector groups = RecordStoreManager.getGroupNames();
        assertFalse(groups.contains("朋友"));
        assertTrue(groups.contains("家人"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 12);
        // RIGHT_SOFT leaves group management before the book is left.
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void g_searchShowsMatchesAndRefusesAnEmptyKeyword() throws Exception {
        final ContactsCanvas c = ContactSteps.open();
        MidletHarness.press(MidletHarness.STAR);
        // STAR opens the search panel, state 8. The fill waits on the panel's own text.
        ContactSteps.waitState(c, 8);
        ContactSteps.fill(c, "李", () -> "李".equals(ContactsCanvas.getSearchPanel(c).getText()));
        // RIGHT FIRE presses the search button. The matches appear under a 搜索 tab, and 李四 is the
        // only name containing 李.
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.FIRE);
        ContactSteps.waitState(c, 1);
        assertEquals("搜索", ContactsCanvas.getTabBar(c).currentItem());
        assertEquals(1, ContactsCanvas.getSearchResults(c).size());
        assertEquals("李四", current(c).name);
        MidletHarness.press(MidletHarness.STAR);
        ContactSteps.waitState(c, 8);
        // When the panel is opened again its keyword is empty, so the search is refused with state
        // 19.
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.FIRE);
        ContactSteps.waitState(c, 19);
        assertEquals("搜索内容不能为空!", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 8);
        // STAR closes the panel before the book is left.
        MidletHarness.press(MidletHarness.STAR);
        ContactSteps.leave(c);
    }

    @Test
    public void h_dialAsksTheDeviceToCallTheNumber() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        // DOWN moves to 李四, the second entry. Dialing is checked only through the harness log,
        // which records the tel: URL carrying that number.
        MidletHarness.press(MidletHarness.DOWN);
        ContactSteps.menu(c, 4); // 拨打电话
        MidletHarness.waitUntil("the dial request", 5000,
                () -> MidletHarness.log().contains("handle the following URL: tel:13900000002"));
        ContactSteps.leave(c);
    }

    @Test
    public void i_restoreWritesThePhoneStoreAndNeedsPim() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        ContactSteps.menu(c, 6); // 还原至本地名片夹
        ContactSteps.waitState(c, 34);
        assertEquals("同步成功!", ContactSteps.message(c));
        String written = new String(Files.readAllBytes(phone.toPath()), StandardCharsets.UTF_8);
        // Restore writes the stored contacts into the phone file. The check looks for 赵六's
        // tab-separated line, added in d_.
        assertTrue(written, written.contains("赵六\t13900000009"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1);
        // Without the PIM property, the same menu item ends in state 34 with 不支持此功能. The finally
        // block puts the property back even if that check fails.
        System.clearProperty("microedition.pim.version");
        try {
            ContactSteps.menu(c, 6);
            ContactSteps.waitState(c, 34);
            assertEquals("不支持此功能", ContactSteps.message(c));
        } finally {
            System.setProperty("microedition.pim.version", "1.0");
        }
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void j_marksAreToggledAndTheMarkedDeletedThenStoringAsksForLogin() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        ContactSteps.menu(c, 3); // 勾选联系人
        // Mark mode is state 3. Marking all gives 3 marks, one per listed contact, and clearing
        // brings the count back to 0.
        ContactSteps.waitState(c, 3);
        ContactSteps.menu(c, 1); // 标记全部
        assertEquals(3, ContactsCanvas.getDetailPanel(c).countSelected());
        ContactSteps.menu(c, 2); // 取消标记
        assertEquals(0, ContactsCanvas.getDetailPanel(c).countSelected());
        // FIRE toggles the first entry and the 标记 item marks the second, so the confirmation
        // counts 2 and the result, state 20, reports 2 deleted.
        MidletHarness.press(MidletHarness.FIRE, MidletHarness.DOWN);
        ContactSteps.menu(c, 0); // 标记
        ContactSteps.menu(c, 3); // 删除标记
        ContactSteps.waitState(c, 11);
        assertEquals("确认删除2条吗?", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 20);
        assertEquals("成功删除2个!", ContactSteps.message(c));
        assertNull(ContactSteps.storedContact("张三丰"));
        assertNull(ContactSteps.storedContact("李四"));
        assertEquals(1, ContactSteps.stored().size());
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1);
        ContactSteps.menu(c, 3);
        ContactSteps.waitState(c, 3);
        MidletHarness.press(MidletHarness.FIRE);
        ContactSteps.menu(c, 4); // 储存标记
        // Storing the marks needs a session, so without a login it ends in state 36 with 请先登录.
        // LEFT_SOFT then switches to the login screen, which is why this last test does not leave
        // the book.
        ContactSteps.waitState(c, 36);
        assertEquals("请先登录", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitUntil("the login screen", 10000, () -> MidletHarness.current() instanceof LoginCanvas);
    }
}
