package tmpolder;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OlderCreateTest {
    @Test
    public void createAll() throws Exception {
        String list = System.getProperty("older.list", "");
        int ok = 0, bad = 0;
        for (String name : list.split(",")) {
            if (name.isEmpty()) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("com.valsania.englishradio.view." + name);
                Intent intent = new Intent();
                intent.putExtra("icon_list", "http://127.0.0.1/a.gif");
                intent.putExtra("category_id", "default01");
                Robolectric.buildActivity(cls, intent).setup();
                ShadowLooper.idleMainLooper();
                System.out.println("OLDER-OK " + name);
                ok++;
            } catch (Throwable t) {
                System.out.println("OLDER-FAIL " + name + ": " + t);
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                System.out.println("   cause: " + c);
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().startsWith("com.valsania") || e.getClassName().startsWith("base.") || e.getClassName().startsWith("adapter.")) System.out.println("     at " + e);
                }
                bad++;
            }
        }
        System.out.println("OLDER-RESULT ok=" + ok + " bad=" + bad);
    }
}
