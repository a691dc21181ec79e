/*
 * Checks the theme package's generated R class and its resources from within its own application
 * context. R constants must resolve back to their type and name, the listed layouts must inflate
 * with their views, and every drawable named by appfilter or the listed arrays must exist.
 */
package wellanix.launchertheme.aurum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyNumberInRNamesItsResource() throws Exception {
        // Each nested class of R, such as R.drawable, must have a simple name equal to the
        // resource type of each of its ids.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // The field name serves as both the failure message and the expected entry name.
                assertEquals(field.getName(), field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void layoutsInflateWithTheirViews() {
        assertViews(R.layout.analog_appwidget, R.id.analog_appwidget);
        assertViews(R.layout.gotheme);
        assertViews(R.layout.icon_picker, R.id.icon_grid);
        assertViews(R.layout.wallpaper_chooser, R.id.header, R.id.gallery, R.id.set);
        assertViews(R.layout.wallpaper_item, R.id.wallpaper_image);
        // Takes every id number from helpheader through textView10 in turn, so those ids must be
        // consecutive and all present in the layout; for example, if helpheader is N and
        // textView10 is N+3, four ids are checked.
        int[] helper = new int[R.id.textView10 - R.id.helpheader + 1];
        for (int i = 0; i < helper.length; i++) {
            helper[i] = R.id.helpheader + i;
        }
        assertViews(R.layout.helperactivity, helper);
    }

    private void assertViews(int layout, int... ids) {
        // Inflates with no parent, and each failure message is the entry name of the view id that
        // could not be found.
        View root = LayoutInflater.from(context).inflate(layout, null);
        for (int id : ids) {
            assertNotNull(res.getResourceEntryName(id), root.findViewById(id));
        }
    }

    @Test
    public void appfilterAndArraysNameDrawablesThatExist() throws Exception {
        List<String> names = new ArrayList<>();
        XmlPullParser xml = res.getXml(R.xml.appfilter);
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            // Scale tags are skipped; from any other tag, every attribute except component is
            // treated as a drawable name.
            if (event != XmlPullParser.START_TAG || xml.getName().equals("scale")) {
                continue;
            }
            for (int i = 0; i < xml.getAttributeCount(); i++) {
                if (!xml.getAttributeName(i).equals("component")) {
                    names.add(xml.getAttributeValue(i));
                }
            }
        }
        for (int array : new int[] {R.array.icon_pack, R.array.dock_pack, R.array.wallpapers,
                R.array.extra_wallpapers, R.array.wallpaperlist}) {
            names.addAll(List.of(res.getStringArray(array)));
        }
        for (String name : names) {
            // A name with no drawable gives id 0 and fails, with the name as the message.
            assertNotEquals(name, 0, res.getIdentifier(name, "drawable", context.getPackageName()));
        }
    }
}
