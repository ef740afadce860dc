package com.belnoro.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belnoro.overseas.obd.activity.MainActivity;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, as its host (not part of the test run): opens the dashboard from
 * the home page, feeds one reading to the adapter stand-in, prints the pages shown and writes a
 * screenshot to target/screenshot.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Shown: " + activity.getCurrentPageObj().getPage().getClass().getSimpleName());
        activity.findViewById(R.id.btn_dashboard).performClick();

        RealTimeData data = new RealTimeData();
        data.speed = 72;
        data.rpm = 2300;
        data.gasConsum = 6.4f;
        data.tripLength = 12300;
        data.tripTime = 1500000;
        data.engineCoolantTemperature = 90;
        data.voltage = 13.8f;
        data.driveCost = 12.5f;
        Manager.getInstance().setRealTimeData(data);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Shown: " + activity.getCurrentPageObj().getPage().getClass().getSimpleName());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
