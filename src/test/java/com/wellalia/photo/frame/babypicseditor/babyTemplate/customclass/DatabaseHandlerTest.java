/*
 * Checks DatabaseHandler on Robolectric's SQLite: templates are kept apart by type, components by
 * template and type, texts by template, each read back sorted. A second test checks that closing
 * the shared handler while another thread inserts loses no rows. setUp nulls the static singleton
 * before getDbHandler, so each test gets a fresh handler on its own database.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        Field handler = DatabaseHandler.class.getDeclaredField("dbHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        db = DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication());
    }

    static ComponentInfo component(int templateId, String resId, String type, int order) {
        // POS_X is 10 times the order, so a component with order 2 reads back POS_X 20; Y_ROTATION
        // is 180 and the colour is red for every component.
        return new ComponentInfo(templateId, 10 * order, 20, 300, 200, 15, 180, resId, type, order, Color.RED, 60);
    }

    static TextInfo text(int templateId, String text, int order) {
        return new TextInfo(templateId, text, "font4.otf", Color.BLUE, 90, Color.BLACK, 3, "0", 0, 255, 40, 50, 400, 80, 0, "TEXT", order);
    }

    @Test
    public void keepsTemplatesApartByTypeAndComponentsByTemplateAndTypeInOrder() {
        // Ids come back as long and are cast, and the insert order first, user, second fixes which
        // ids are lower.
        int first = (int) db.insertTemplateRow(new TemplateInfo("thumb_1", "frame_1", "DEFAULT"));
        int user = (int) db.insertTemplateRow(new TemplateInfo("/user/thumb", "/user/frame", "USER"));
        int second = (int) db.insertTemplateRow(new TemplateInfo("thumb_2", "frame_2", "DEFAULT"));
        // Components and texts are inserted out of order and across two templates, so the reads
        // below must filter and sort.
        db.insertComponentInfoRow(component(second, "sh_other", "SHAPE", 0));
        db.insertComponentInfoRow(component(first, "h_late", "STICKER", 2));
        db.insertComponentInfoRow(component(first, "sh_first", "SHAPE", 0));
        db.insertComponentInfoRow(component(first, "h_early", "STICKER", 1));
        db.insertTextRow(text(second, "other", 1));
        db.insertTextRow(text(first, "name", 4));
        db.insertTextRow(text(first, "date", 3));

        // Only the two DEFAULT rows come back, in id order; the USER row shows up only under its
        // own type.
        List<TemplateInfo> defaults = db.getTemplateList("DEFAULT");
        assertEquals(2, defaults.size());
        assertEquals(first, defaults.get(0).getTEMPLATE_ID());
        assertEquals(second, defaults.get(1).getTEMPLATE_ID());
        assertEquals("frame_2", defaults.get(1).getFRAME_URI());
        assertEquals(1, db.getTemplateList("USER").size());
        assertEquals("/user/thumb", db.getTemplateList("USER").get(0).getTHUMB_URI());
        assertEquals(user, db.getTemplateList("USER").get(0).getTEMPLATE_ID());

        List<ComponentInfo> stickers = db.getComponentInfoList(first, "STICKER");
        // Stickers come back with higher order first: h_late (order 2) before h_early (order 1).
        assertEquals(List.of("h_late", "h_early"), resIds(stickers));
        ComponentInfo late = stickers.get(0);
        assertEquals(20f, late.getPOS_X(), 0f);
        assertEquals(180f, late.getY_ROTATION(), 0f);
        assertEquals(2, late.getORDER());
        assertEquals(Color.RED, late.getSTC_COLOR());
        // A type filter on the same template returns just the shape.
        assertEquals(List.of("sh_first"), resIds(db.getComponentInfoList(first, "SHAPE")));
        // Only the first template's texts come back, again with higher order first: "name" (4)
        // before "date" (3).
        List<TextInfo> texts = db.getTextInfoList(first);
        assertEquals(2, texts.size());
        assertEquals("name", texts.get(0).getTEXT());
        assertEquals(3, texts.get(1).getORDER());
        assertEquals(Color.BLUE, texts.get(1).getTEXT_COLOR());
    }

    static List<String> resIds(List<ComponentInfo> components) {
        List<String> ids = new ArrayList<>();
        for (ComponentInfo component : components) {
            ids.add(component.getRES_ID());
        }
        return ids;
    }

    // FragmentTemplate reads and closes the shared handler while MainActivity's thread still seeds
    @Test
    public void closeWhileSeedingThreadWritesLosesNoRow() throws Exception {
        // Two hundred inserts run on a second thread while this thread keeps reading and closing
        // the handler.
        Thread seeding = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                db.insertTemplateRow(new TemplateInfo("thumb", "frame", "DEFAULT"));
            }
        });
        seeding.start();
        while (seeding.isAlive()) {
            db.getTemplateList("DEFAULT");
            db.close();
        }
        seeding.join();
        // Every insert must land even though close ran between them.
        assertEquals(200, db.getTemplateList("DEFAULT").size());
    }
}
