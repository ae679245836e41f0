// The start command's host part (Robolectric is the app's host; on the test class path beside the server
// stand-in). Starts the server stand-in, points the app's line setting at it, then runs the app from its
// real start: the manifest's application, then the launcher SplashNActivity. It follows every activity
// the app starts, prints each screen it reaches (activity, visible texts, dialogs, toasts) and saves a PNG
// of it under target/start/. Steps drive it as a user would (-Dstart.steps, comma-separated): "text"
// clicks the view showing that text, "#id" clicks the view of that id, "#id=value" types into it.
//   mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.steps=同意]
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.SplashNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /** A first start: agree, log in with the seeded user, reach the main screen. */
    private static final String STEPS = "同意,#et_phone=" + AppTestSupport.PHONE + ",#et_password=" + AppTestSupport.PASSWORD + ",#cb_read,#bt_login";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private Activity current;
    private int screens, toasts;

    @Test
    public void run() throws Exception {
        AppTestSupport.useServer();
        out.mkdirs();
        String[] steps = System.getProperty("start.steps", STEPS).split(",");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashNActivity.class);
        current = Robolectric.buildActivity(SplashNActivity.class, launch).setup().get();
        String shown = "";
        int step = 0;
        long changed = System.currentTimeMillis();
        while (System.currentTimeMillis() - changed < (step < steps.length ? 15000 : 4000)) {
            AppTestSupport.idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                current = c.get();
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
            }
            String screen = describe();
            if (!screen.equals(shown)) {
                shown = screen;
                changed = System.currentTimeMillis();
                System.out.println("[start] screen " + (++screens) + ": " + screen);
                save();
            }
            if (step < steps.length && apply(steps[step].trim())) {
                System.out.println("[start] step: " + steps[step]);
                step++;
                changed = System.currentTimeMillis();
            }
        }
        if (step < steps.length) System.out.println("[start] step not reached: " + steps[step]);
        System.out.println("[start] screens saved in " + out.getAbsolutePath());
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.add(d);
        return shown;
    }

    private String describe() {
        StringBuilder s = new StringBuilder(current.getClass().getSimpleName());
        if (current.isFinishing()) s.append(" (finishing)");
        s.append(' ').append(texts(current.getWindow().getDecorView(), new ArrayList<>()));
        for (Dialog d : dialogs()) s.append("\n    dialog ").append(texts(d.getWindow().getDecorView(), new ArrayList<>()));
        return s.toString();
    }

    private List<String> texts(View v, List<String> into) {
        if (!v.isShown()) return into;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** Applies the step to the top dialog or the activity; false while its view is not there. */
    private boolean apply(String step) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) roots.add(0, d.getWindow().getDecorView());
        roots.add(current.getWindow().getDecorView());
        for (View root : roots) {
            View v;
            if (step.startsWith("#")) {
                String[] idValue = step.substring(1).split("=", 2);
                int id = app.getResources().getIdentifier(idValue[0], "id", app.getPackageName());
                v = id == 0 ? null : root.findViewById(id);
                if (v != null && v.isShown() && idValue.length == 2) {
                    ((TextView) v).setText(idValue[1]);
                    return true;
                }
            } else {
                v = AppTestSupport.findText(root, step);
            }
            if (v != null && v.isShown()) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /** The activity's window with its dialogs drawn over it. */
    private void save() throws Exception {
        View decor = current.getWindow().getDecorView();
        if (decor.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            boolean bottom = (d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.save();
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, bottom ? bitmap.getHeight() - dv.getHeight() : (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File file = new File(out, String.format("%02d-%s.png", screens, current.getClass().getSimpleName()));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
