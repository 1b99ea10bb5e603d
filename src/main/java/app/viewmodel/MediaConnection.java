package app.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import android.content.SharedPreferences;

import ads.internal.TextSegment;
import app.audio.AudioFocusController;
import speech.timing.ConfigHolder;
import speech.timing.WordTimingTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The radio's media connection: a media session in this process whose player reads the queued
 * texts aloud with the device's TextToSpeech engine, and a controller on that session. connected
 * follows the engine's start-up; playbackState and metadata follow what the player publishes. A text is
 * spoken sentence by sentence; an item's duration is WordTimingTracker's estimate from its words,
 * and a position is the share of it that the text read so far makes, scaled by the playback speed.
 */
public class MediaConnection {
    public static final String COMMAND_TTS_FORCE_ENGLISH = "COMMAND_TTS_FORCE_ENGLISH";
    /** Error code of a STATE_ERROR state when the engine has no data for the language. */
    public static final int ERROR_TTS_NOT_INSTALLED = PlaybackStateCompat.ERROR_CODE_APP_ERROR;
    /** Error code of a STATE_ERROR state when the engine does not speak the language. */
    public static final int ERROR_LANGUAGE_NOT_SUPPORTED = PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED;
    public static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND;

    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MediaSessionCompat session;
    /** The session's player; the radio's controls call it directly, as the session's controllers do. */
    public final Player player = new Player();
    public final MediaControllerCompat controller;
    public final TextToSpeech tts;
    /** Holds the audio focus while reading; another app taking it pauses the reading. */
    public final AudioFocusController audioFocus;
    /** Estimates how long the item takes to read, from its words and the voice's measured word times. */
    public final WordTimingTracker timing = new WordTimingTracker();
    public final SharedPreferences timingPrefs;

    public List<String> titles = new ArrayList<>();
    public List<String> texts = new ArrayList<>();
    /** The queue item being read, and the sentence of it. */
    public int index;
    public int sentence;
    public List<String> sentences = new ArrayList<>();
    /** Character offset of each sentence, with the text's length at the end. */
    public List<Integer> offsets = new ArrayList<>();
    public float speechRate = 1f;
    public Locale language = Locale.getDefault();
    public int state = PlaybackStateCompat.STATE_NONE;

    public MediaConnection(Context context) {
        timingPrefs = context.getSharedPreferences("tts_timing", Context.MODE_PRIVATE);
        audioFocus = new AudioFocusController(context, focusChange -> {
            if (focusChange < 0 && state == PlaybackStateCompat.STATE_PLAYING) {
                player.onPause();
            }
        });
        session = new MediaSessionCompat(context, "Radio");
        session.setCallback(player, handler);
        session.setActive(true);
        controller = new MediaControllerCompat(context, session);
        tts = new TextToSpeech(context, status -> handler.post(() -> connected.setValue(status == TextToSpeech.SUCCESS)));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> onSentenceDone(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> {
                    audioFocus.abandon();
                    setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, null);
                });
            }
        });
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return controller.getTransportControls();
    }

    public void sendCommand(String command, Bundle args) {
        player.onCommand(command, args, null);
    }

    /** Replaces what is read: titles and texts go together, item by item. Reading starts at the first. */
    public void setQueue(List<String> titles, List<String> texts) {
        tts.stop();
        audioFocus.abandon();
        this.titles = new ArrayList<>(titles);
        this.texts = new ArrayList<>(texts);
        moveTo(0, 0);
        setState(PlaybackStateCompat.STATE_PAUSED, 0, null);
    }

    /** Speed in percent of normal speech, as the user settings keep it. */
    public void setSpeed(int percent) {
        speechRate = percent / 100f;
        tts.setSpeechRate(speechRate);
        if (!texts.isEmpty()) {
            publishMetadata();
            setState(state, 0, null);
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                speak();
            }
        }
    }

    public void release() {
        tts.stop();
        audioFocus.abandon();
        tts.shutdown();
        session.setActive(false);
        session.release();
    }

    /**
     * The time at which the reading reaches the character offset chars of the item: its share of
     * the item's estimated duration (WordTimingTracker), at the playback speed.
     */
    public long charsToMillis(int chars) {
        int length = offsets.isEmpty() ? 0 : offsets.get(offsets.size() - 1);
        if (length == 0) {
            return 0;
        }
        return (long) ((double) timing.totalDuration * chars / length / speechRate);
    }

    /** The character offset the reading has reached at millis, as charsToMillis counts it. */
    public int millisToChars(long millis) {
        int length = offsets.isEmpty() ? 0 : offsets.get(offsets.size() - 1);
        if (timing.totalDuration == 0) {
            return 0;
        }
        return (int) (millis * speechRate * length / timing.totalDuration);
    }

    public void moveTo(int item, int sentenceIndex) {
        index = item;
        sentences = new ArrayList<>();
        offsets = new ArrayList<>();
        String text = index < texts.size() ? texts.get(index) : "";
        java.text.BreakIterator iterator = java.text.BreakIterator.getSentenceInstance(language);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != java.text.BreakIterator.DONE; start = end, end = iterator.next()) {
            String part = text.substring(start, end).trim();
            if (!part.isEmpty()) {
                sentences.add(part);
                offsets.add(start);
            }
        }
        offsets.add(text.length());
        // Word times are measured per voice; the item's estimate starts from its first word.
        timing.saveStats(new ConfigHolder(timingPrefs, "word_durations_" + language));
        timing.words = new TextSegment(text).words;
        timing.advanceTo(0);
        sentence = Math.max(0, Math.min(sentenceIndex, sentences.size()));
        publishMetadata();
    }

    public void publishMetadata() {
        if (index >= titles.size()) {
            return;
        }
        MediaMetadataCompat data = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(index))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, titles.get(index))
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, charsToMillis(offsets.get(offsets.size() - 1)))
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, titles.size())
                .build();
        session.setMetadata(data);
        metadata.setValue(data);
    }

    public void setState(int newState, int errorCode, String errorMessage) {
        state = newState;
        long position = sentence < offsets.size() ? charsToMillis(offsets.get(sentence)) : 0;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setActiveQueueItemId(index)
                .setState(newState, position, speechRate);
        if (newState == PlaybackStateCompat.STATE_ERROR) {
            builder.setErrorMessage(errorCode, errorMessage);
        }
        PlaybackStateCompat playback = builder.build();
        session.setPlaybackState(playback);
        playbackState.setValue(playback);
    }

    /** Speaks from the current sentence on; the engine reports each sentence done in turn. */
    public void speak() {
        tts.stop();
        if (sentence >= sentences.size()) {
            onSentenceDone(index + ":" + sentence);
            return;
        }
        tts.speak(sentences.get(sentence), TextToSpeech.QUEUE_FLUSH, null, index + ":" + sentence);
    }

    public void onSentenceDone(String utteranceId) {
        if (state != PlaybackStateCompat.STATE_PLAYING || !utteranceId.equals(index + ":" + sentence)) {
            return;
        }
        if (sentence + 1 < sentences.size()) {
            sentence++;
        } else if (index + 1 < texts.size()) {
            moveTo(index + 1, 0);
        } else {
            sentence = sentences.size();
            audioFocus.abandon();
            setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
            return;
        }
        setState(PlaybackStateCompat.STATE_PLAYING, 0, null);
        speak();
    }

    public void seekToMillis(long millis) {
        int chars = millisToChars(Math.max(0, millis));
        int target = 0;
        while (target + 1 < sentences.size() && offsets.get(target + 1) <= chars) {
            target++;
        }
        sentence = target;
        setState(state, 0, null);
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            speak();
        }
    }

    public void jumpTo(int item) {
        if (item < 0 || item >= texts.size()) {
            return;
        }
        moveTo(item, 0);
        setState(state == PlaybackStateCompat.STATE_PLAYING ? state : PlaybackStateCompat.STATE_PAUSED, 0, null);
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            speak();
        }
    }

    /** The session's player: the transport controls and commands land here. */
    public final class Player extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (texts.isEmpty()) {
                return;
            }
            int result = tts.setLanguage(language);
            if (result == TextToSpeech.LANG_MISSING_DATA) {
                setState(PlaybackStateCompat.STATE_ERROR, ERROR_TTS_NOT_INSTALLED, language.getDisplayLanguage());
                return;
            }
            if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                setState(PlaybackStateCompat.STATE_ERROR, ERROR_LANGUAGE_NOT_SUPPORTED, language.getDisplayLanguage());
                return;
            }
            if (sentence >= sentences.size()) {
                moveTo(index + 1 < texts.size() ? index + 1 : 0, 0);
            }
            audioFocus.request();
            setState(PlaybackStateCompat.STATE_PLAYING, 0, null);
            speak();
        }

        @Override
        public void onPause() {
            tts.stop();
            audioFocus.abandon();
            setState(PlaybackStateCompat.STATE_PAUSED, 0, null);
        }

        @Override
        public void onStop() {
            tts.stop();
            audioFocus.abandon();
            setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
        }

        @Override
        public void onSkipToNext() {
            jumpTo(index + 1);
        }

        @Override
        public void onSkipToPrevious() {
            jumpTo(index - 1);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            jumpTo((int) id);
        }

        @Override
        public void onSeekTo(long pos) {
            seekToMillis(pos);
        }

        @Override
        public void onFastForward() {
            seekToMillis(charsToMillis(offsets.get(Math.min(sentence, offsets.size() - 1))) + 15000);
        }

        @Override
        public void onRewind() {
            seekToMillis(charsToMillis(offsets.get(Math.min(sentence, offsets.size() - 1))) - 15000);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Reading goes on in English when the language of the text has no voice.
            if (COMMAND_TTS_FORCE_ENGLISH.equals(command)) {
                language = Locale.ENGLISH;
                onPlay();
            }
        }
    }
}
