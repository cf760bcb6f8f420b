package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the short-video package list rests on (sleep_stop_video_custom_pkgs). */
public class PackageNamesTest {
    @Test
    public void typedTextKeepsValidDistinctNamesAndJoinsBackToTheSame() {
        List parsed = PackageNames.parsePackages(" a.b, c.d;a.b x 1a.b\ncom.x_y.z ");
        assertEquals(List.of("a.b", "c.d", "com.x_y.z"), parsed);
        assertEquals(parsed, PackageNames.parsePackages(PackageNames.joinPackages(parsed)));
        assertTrue(PackageNames.parsePackages("   ").isEmpty());
        assertEquals(15, PackageNames.KNOWN_PACKAGES.size());
        assertTrue(PackageNames.KNOWN_PACKAGES.contains("tv.danmaku.bili"));
    }

    @Test
    public void atMostSixtyFourNamesAreKept() {
        List<String> many = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            many.add("p" + i + ".app");
        }
        assertEquals(64, PackageNames.parsePackages(String.join(",", many)).size());
        assertEquals(64, PackageNames.joinPackages(many).split("\n").length);
    }
}
