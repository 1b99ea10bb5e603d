package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.net.XmlRequest;

import contentservice.ContentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: launches Main from the manifest, as Android would, against the stand-in
 * content service, and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    private ContentService contentService;

    @Before
    public void startService() throws IOException {
        contentService = ContentService.start();
        XmlRequest.serverPaths.put(XmlRequest.serverMode, contentService.url());
    }

    @After
    public void stopService() {
        contentService.stop();
    }

    @Test
    public void mainStartsAndShowsItsFirstScreen() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        ShadowLooper.idleMainLooper();
        Main main = controller.get();
        List<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main shows: " + texts);
        assertFalse(main.isFinishing());
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
