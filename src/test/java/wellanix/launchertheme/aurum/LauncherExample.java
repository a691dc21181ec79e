/*
 * Reads the theme's settings and its icon mapping the way a launcher would, and prints each one.
 * Each name in SETTINGS is resolved through the theme package's own resources, read with the
 * getter for its type, and printed. Next, the appfilter XML is parsed into a map from component to
 * drawable, and the attributes of its other tags are printed. Last, each component given on the
 * command line is looked up in that map.
 */
package wellanix.launchertheme.aurum;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stands in for a home-screen launcher, which can't be had here: it opens the theme by its
 * package name and reads, by name, what a launcher reads of it. It is no test; the README's
 * start command runs it with the components to look up in -Dcomponents.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    private static final String THEME = "wellanix.launchertheme.aurum";
    /**
     * In each row, the first entry is the resource type and the rest are entry names looked up
     * under it; rows print in this order.
     */
    private static final String[][] SETTINGS = {
        {"bool", "config_iconpack", "config_apexskin", "use_drawer_icons_bg", "config_uiABBg",
            "config_new_selectors", "config_drawerLabels", "config_fadeDrawerLabels",
            "config_desktop_indicator"},
        {"integer", "bubble_radius", "config_highlights_color", "config_highlights_color_focus",
            "config_drawer_color", "config_ab_scale_factor"},
        {"string", "config_desktop_indicator_type", "main_dock_style"},
        {"color", "helper_label", "divider", "bubble_color", "bubble_text_color",
            "drawer_text_color", "folder_title_color", "desktop_indicator_color"}};

    @Test
    public void readTheme() throws Exception {
        Context theme = RuntimeEnvironment.getApplication().createPackageContext(THEME, 0);
        Resources res = theme.getResources();
        for (String[] setting : SETTINGS) {
            for (int i = 1; i < setting.length; i++) {
                // getIdentifier returns 0 when no resource has that name and type, and the getter
                // below then throws Resources.NotFoundException.
                int id = res.getIdentifier(setting[i], setting[0], THEME);
                Object value = switch (setting[0]) {
                    case "bool" -> res.getBoolean(id);
                    case "string" -> res.getString(id);
                    // Prints all eight hex digits of the ARGB int, so opaque red 0xFFFF0000 prints
                    // as #FFFF0000.
                    case "color" -> String.format("#%08X", res.getColor(id, null));
                    // Only the integer row reaches this branch.
                    default -> res.getInteger(id);
                };
                System.out.println(setting[0] + " " + setting[i] + " = " + value);
            }
        }

        Map<String, String> icons = new HashMap<>();
        XmlPullParser xml = res.getXml(res.getIdentifier("appfilter", "xml", THEME));
        // Only start tags matter here, so text, end tags and the document start are skipped until
        // END_DOCUMENT.
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (xml.getName().equals("item")) {
                // Keys keep the component text exactly as written; if a component appears twice,
                // the later drawable wins.
                icons.put(xml.getAttributeValue(null, "component"), xml.getAttributeValue(null, "drawable"));
            } else if (!xml.getName().equals("resources")) {
                // Any other tag except the resources root has all its attributes printed as they
                // stand.
                for (int i = 0; i < xml.getAttributeCount(); i++) {
                    System.out.println(xml.getName() + " " + xml.getAttributeName(i) + " = " + xml.getAttributeValue(i));
                }
            }
        }
        // An unset property gives "", which splits to one empty string and is skipped, as are gaps
        // such as ",,".
        for (String component : System.getProperty("components", "").split(",")) {
            if (component.isEmpty()) {
                continue;
            }
            // Each entry must be in package/class form with a slash, e.g. com.example/.Main; the
            // toString text, ComponentInfo{com.example/com.example.Main}, is the key matched
            // against appfilter.
            String drawable = icons.get(ComponentName.unflattenFromString(component).toString());
            System.out.println(component + " -> " + (drawable == null
                    ? "no icon in the theme; the app keeps its own" : "drawable/" + drawable));
        }
    }
}
