package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.audio.AudioFocusController;
import app.radio.RadioListenViewController;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Listen: an article's menu opens the radio, which reads the service's latest news aloud with the
 * device's TextToSpeech, one article after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    @Test
    public void listenFromAnArticlesMenuReadsTheLatestNewsAloud() {
        // A start that registers the device comes first.
        TestApp.start();
        // The device has an English voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=1001"));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        settleUntil(() -> main.getDialogRouter().getBackstackSize() > 1);
        find(main.getWindow().getDecorView(), ArticleToolsBlock.class).menuButton.performClick();
        settleUntil(() -> true);
        row(popupList(), main.getString(R.string.btn_listen)).performClick();
        settleUntil(() -> top(main) instanceof RadioListenViewController);
        RadioListenViewController radio = (RadioListenViewController) top(main);
        // The speech engine comes up.
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Reading goes on to the end of the last article.
        settleUntil(() -> radio.toolbarPosition.getText().toString().matches("(\\d+) / \\1")
                && Boolean.FALSE.equals(radio.viewModel.playing.getValue()));
        System.out.println("Radio shows: " + visibleTexts(radio.getView(), new ArrayList<>()));
        // The stand-in's latest news of the service, the newest issue first: each article's title,
        // then its text, sentence by sentence (the first three articles).
        assertEquals(Arrays.asList("Monsoon rains flood city roads.",
                "Heavy monsoon rains flooded several roads in the city on Sunday.",
                "Textile exports rise.", "Textile exporters in Madras reported higher orders for the season.",
                "Metro line opens to the airport.", "The new metro line carried its first passengers to the airport."),
                Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().subList(0, 6));
        // Once the last article is read, the radio gives the audio focus back, so other apps play on.
        AudioFocusController focus = radio.viewModel.mediaConnection.audioFocus;
        assertSame(focus.listener, Shadows.shadowOf(focus.audioManager).getLastAbandonedAudioFocusListener());
    }

    static Object top(Main main) {
        List<RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        return dialogs.get(dialogs.size() - 1).controller();
    }

    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : Shadows.shadowOf(tts).getLastSpokenText();
    }

    /** The list of the popup menu shown last. */
    static ListView popupList() {
        return (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (visibleTexts(row, new ArrayList<>()).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no " + text + " in the menu");
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
