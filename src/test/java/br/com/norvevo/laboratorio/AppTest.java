/*
 * Robolectric checks that the launcher intent starts MainActivity and that the packaged resources
 * match what the app expects. The launch test compares the splash theme declared in the manifest
 * with the theme in force once onCreate has run. A second test pins the splash and dev-server
 * values, and a third walks R's nested classes, checking that each id maps back to its own
 * package, type and name.
 */
package br.com.norvevo.laboratorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launchesMainActivityInItsThemes() throws Exception {
    PackageManager pm = app.getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
    // setup drives create, start and resume, so MainActivity's setTheme call has already replaced
    // the launch theme.
    Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(pm).toString());
    // The theme declared for the component stays the splash theme, unlike the runtime theme
    // checked below.
    assertEquals(R.style.Theme_App_SplashScreen, pm.getActivityInfo(launch.getComponent(), 0).theme);
    TypedValue background = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
    // resourceId identifies the colour resource the attribute resolved to.
    assertEquals(R.color.activityBackground, background.resourceId);
  }

  @Test
  public void splashAndDevServerSettingsResolve() {
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyIdInRNamesAPackedResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style fields replace dots with underscores, so Theme_App_SplashScreen is matched as
        // Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(app.getPackageName() + ":" + typeName + "/" + name, res.getResourceName(id));
        if (typeName.equals("drawable") || typeName.equals("mipmap")) {
          assertNotNull(name, res.getDrawable(id, null));
        } else if (typeName.equals("raw")) {
          // Opening the stream fails if the raw file is not packaged, and closing it releases the
          // stream.
          res.openRawResource(id).close();
        }
      }
    }
  }
}
