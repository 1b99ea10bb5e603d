/*
 * Loads articles off the main thread with open, then read queues them on the media connection and
 * starts reading once it is connected. Player reports come in through onPlaybackState and
 * onMetadata; onRadioEvent pulls both from the controller instead of reading the event. The
 * articles list is the index space shared by metadata track numbers, playArticle, turnPage and the
 * table of contents, so it must stay in step with the queue given to setQueue. Every user command
 * goes through getPlayer, which yields null until the connection reports connected, so commands
 * before then do nothing.
 */
package app.viewmodel;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import app.content.ContentType;
import app.core.ServiceRepository;
import app.di2.ServiceLocator;
import app.events.RadioEvent;
import app.radio.source.RadioSource;
import app.reading.ReadingTracker;
import app.reading.model.ReadingEntry;
import app.reading2.Article;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * State of the radio screen. The articles of the RadioSource are queued on the media connection,
 * whose player reads them aloud; what the player reports (connection, playback state, metadata)
 * comes back through onConnected, onPlaybackState and onMetadata and is spread over the live data
 * the screen binds. Positions and durations are in seconds.
 */
public class RadioViewModel extends ViewModel {
    /** The speeds the speed button steps through, in percent. */
    public static final int[] SPEEDS = {75, 100, 125, 150, 200};
    /**
     * Height handed to getMastheadUrl when read picks the issue's masthead image.
     */
    public static final int MASTHEAD_HEIGHT = 96;

    public final RadioSource radioSource;
    public final ServiceRepository serviceRepository;
    public final ReadingTracker readingTracker;
    public final MediaConnection mediaConnection;
    /**
     * Holds the load subscription made in open; onCleared disposes it, so a load that finishes
     * after the screen is gone runs no callback.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Article> currentArticle = new MutableLiveData<>();
    public final MutableLiveData<String> articlePreview = new MutableLiveData<>();
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> buffering = new MutableLiveData<>(false);
    /**
     * Whole seconds, from the state's milliseconds divided by 1000 and truncated, so 61500 ms
     * shows as 61.
     */
    public final MutableLiveData<Integer> playbackPosition = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> playbackDuration = new MutableLiveData<>(0);
    /**
     * lazyOf wraps an instance made right here, so getValue() returns that same live data every
     * time.
     */
    public final Lazy<MutableLiveData<String>> toolbarTitle = LazyKt.lazyOf(new MutableLiveData<>());
    public final MutableLiveData<String> masthead = new MutableLiveData<>();
    public final MutableLiveData<ContentType> contentType = new MutableLiveData<>();
    /**
     * Index in articles of the article being read, null until the first usable metadata;
     * onMetadata compares against it so repeated metadata for one track opens only one reading
     * entry.
     */
    public final MutableLiveData<Integer> currentPosition = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageCount = new MutableLiveData<>();
    /**
     * Zero-based page index of the current article; turnPage steps from it, and pdfPage holds it
     * plus one.
     */
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    /**
     * Set by the TTS-not-installed player error, cleared again by onTtsInstallRequested.
     */
    public final MutableLiveData<Boolean> ttsNotInstalled = new MutableLiveData<>(false);
    /** The language the engine can't speak, or null. */
    public final MutableLiveData<String> ttsLanguage = new MutableLiveData<>();
    /**
     * Carries the load failure message, the empty-queue notice, and any player error that is not
     * one of the two TTS cases.
     */
    public final MutableLiveData<String> errors = new MutableLiveData<>();
    /** Image of the current page (the issue's cover or the article's image when there is no PDF). */
    public final Lazy<MutableLiveData<String>> pagePreview = LazyKt.lazyOf(new MutableLiveData<>());
    public final Lazy<MutableLiveData<String>> articleImage = LazyKt.lazyOf(new MutableLiveData<>());
    /**
     * Set true by close and never reset here.
     */
    public final MutableLiveData<Boolean> closeEvent = new MutableLiveData<>(false);
    /** Titles of the queued articles while the table of contents is asked for, else null. */
    public final MutableLiveData<List<String>> tableOfContents = new MutableLiveData<>();
    /** Number (from 1) of the PDF page the current article is on. */
    public final MutableLiveData<Integer> pdfPage = new MutableLiveData<>();
    /**
     * Starts null, which speedObserver ignores, so no speed is sent to the connection until
     * nextSpeed sets one.
     */
    public final MutableLiveData<Integer> playbackSpeed = new MutableLiveData<>();

    /**
     * Replaced wholesale by read; stays empty until a load completes.
     */
    public List<Article> articles = new ArrayList<>();
    /**
     * Kept in a field so onCleared can remove it, since observeForever is not tied to any
     * lifecycle.
     */
    public final Observer<Integer> speedObserver;

    public RadioViewModel(RadioSource radioSource, ServiceRepository serviceRepository, ReadingTracker readingTracker) {
        this.radioSource = radioSource;
        this.serviceRepository = serviceRepository;
        this.readingTracker = readingTracker;
        this.mediaConnection = new MediaConnection(ServiceLocator.getInstance().getContext());
        speedObserver = speed -> {
            if (speed != null) {
                mediaConnection.setSpeed(speed);
            }
        };
        // From here on, each speed set on playbackSpeed goes straight to mediaConnection.setSpeed.
        playbackSpeed.observeForever(speedObserver);
    }

    /** Reads the given issue, or the home feed when it is null, once its articles have loaded. */
    public void open(LibraryItem issue) {
        radioSource.open(issue);
        // A null issue means the home feed; title, page count and cover below are set only for an
        // issue.
        contentType.setValue(issue != null ? ContentType.ISSUE : ContentType.FEED);
        if (issue != null) {
            toolbarTitle.getValue().setValue(issue.getTitle());
            pageCount.setValue(issue.getPageCount());
            pagePreview.getValue().setValue(issue.getThumbnailUrl(0));
        }
        // Cleared either by read or by the error branch below, so the spinner always stops once
        // the load ends.
        buffering.setValue(true);
        // The load runs on the io scheduler and its result is observed on the main thread, as
        // LiveData.setValue requires.
        disposables.add(radioSource.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> read(issue, loaded), error -> {
                    buffering.setValue(false);
                    errors.setValue(error.getMessage());
                }));
    }

    /** Queues the loaded articles: each is read as its title and its text. */
    public void read(LibraryItem issue, List<Article> loaded) {
        // Cleared first so the spinner stops even when the list turns out empty and read returns
        // early.
        buffering.setValue(false);
        // Assigned before the queue is built, so article i here is queue item i and track number i
        // later.
        articles = loaded;
        // Built in parallel: position i of titles and of texts both belong to article i.
        List<String> titles = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.getPrimaryHeadline());
            texts.add(radioSource.getText(article));
        }
        if (issue != null) {
            // Null when the issue has no articleSet or that set has no issue.
            masthead.setValue(issue.articleSet != null && issue.articleSet.getIssue() != null
                    ? issue.articleSet.getIssue().getMastheadUrl(MASTHEAD_HEIGHT) : null);
        }
        // With nothing to read, no queue is set and the player is never started.
        if (articles.isEmpty()) {
            errors.setValue("Nothing to read aloud here.");
            return;
        }
        mediaConnection.setQueue(titles, texts);
        // If the connection is already up, reading starts right away; a false or null value starts
        // nothing here.
        onConnected(mediaConnection.connected.getValue());
    }

    public int getArticleCount() {
        return articles.size();
    }

    /** The player of the media connection once the speech engine is up, else null. */
    public MediaSessionCompat.Callback getPlayer() {
        // Boolean.TRUE.equals treats a null connected value as not connected.
        return Boolean.TRUE.equals(mediaConnection.connected.getValue()) ? mediaConnection.player : null;
    }

    public MediaControllerCompat.TransportControls getMediaControls() {
        return Boolean.TRUE.equals(mediaConnection.connected.getValue()) ? mediaConnection.getTransportControls() : null;
    }

    /** The TTS data installer is about to start: reading waits, and the notice is taken down. */
    public void onTtsInstallRequested() {
        // Both TTS notices are cleared before pausing, so the screen drops them while the
        // installer runs.
        ttsNotInstalled.setValue(false);
        ttsLanguage.setValue(null);
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onPause();
        }
    }

    /** Reading starts as soon as the speech engine is up. */
    public void onConnected(Boolean connected) {
        // The empty check keeps a connection that comes up before the load from playing an empty
        // queue.
        if (Boolean.TRUE.equals(connected) && !articles.isEmpty()) {
            // Calls the player directly, since connected was just checked.
            mediaConnection.player.onPlay();
        }
    }

    public void onPlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        // The tracker is paused or resumed only when playing actually flips; playing starts false,
        // so the first PLAYING state calls endPause and repeated PLAYING states call nothing.
        if (isPlaying != Boolean.TRUE.equals(playing.getValue())) {
            if (isPlaying) {
                readingTracker.endPause();
            } else {
                readingTracker.pause();
            }
        }
        playing.setValue(isPlaying);
        // Any state other than BUFFERING or CONNECTING clears the spinner, including the one open
        // set.
        buffering.setValue(state.getState() == PlaybackStateCompat.STATE_BUFFERING
                || state.getState() == PlaybackStateCompat.STATE_CONNECTING);
        playbackPosition.setValue((int) (state.getPosition() / 1000));
        if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            // The TTS-not-installed code raises the install notice, and the unsupported-language
            // code treats the error message as the language name; String.valueOf turns a null
            // message into "null".
            if (state.getErrorCode() == MediaConnection.ERROR_TTS_NOT_INSTALLED) {
                ttsNotInstalled.setValue(true);
            } else if (state.getErrorCode() == MediaConnection.ERROR_LANGUAGE_NOT_SUPPORTED) {
                ttsLanguage.setValue(String.valueOf(state.getErrorMessage()));
            } else {
                errors.setValue(String.valueOf(state.getErrorMessage()));
            }
        }
    }

    public void onMetadata(MediaMetadataCompat data) {
        if (data == null) {
            return;
        }
        int index = (int) data.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
        // Duration is updated before the index check, so it refreshes even for repeated metadata
        // of the same track.
        playbackDuration.setValue((int) (data.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000));
        // An index outside articles, or one equal to currentPosition, changes nothing else;
        // metadata for index 2 arriving again while currentPosition is 2 keeps the open reading
        // entry.
        if (index < 0 || index >= articles.size() || (currentPosition.getValue() != null && currentPosition.getValue() == index)) {
            return;
        }
        Article article = articles.get(index);
        // Each article read is one entry of the Radio reading session.
        readingTracker.closeEntry();
        // The previous article's entry is closed before a new entry replaces it, so each entry
        // covers exactly one article.
        ReadingEntry entry = new ReadingEntry();
        entry.articleId = article.getId();
        readingTracker.entry = entry;
        readingTracker.start();
        currentPosition.setValue(index);
        currentArticle.setValue(article);
        articlePreview.setValue(article.getPreviewText());
        articleImage.getValue().setValue(article.mainImage != null ? article.mainImage.url : null);
        // Without a page, currentPage and pdfPage keep their old values; page.index 4 gives
        // currentPage 4 and pdfPage 5.
        if (article.page != null) {
            currentPage.setValue(article.page.index);
            pdfPage.setValue(article.page.index + 1);
        }
    }

    /** The radio changed elsewhere: the screen is brought up to the player's state. */
    public void onRadioEvent(RadioEvent event) {
        onPlaybackState(mediaConnection.controller.getPlaybackState());
        onMetadata(mediaConnection.controller.getMetadata());
    }

    public void togglePlay() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls == null) {
            return;
        }
        // The choice between pause and play comes from the playing live data, which
        // onPlaybackState keeps in step with the player.
        if (Boolean.TRUE.equals(playing.getValue())) {
            controls.onPause();
        } else {
            controls.onPlay();
        }
    }

    public void next() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onSkipToNext();
        }
    }

    public void previous() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onSkipToPrevious();
        }
    }

    public void skipForward() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onFastForward();
        }
    }

    public void rewind() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onRewind();
        }
    }

    public void seekTo(int seconds) {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            // Converts seconds to milliseconds with long arithmetic, so 90 becomes 90000 and large
            // values cannot overflow int.
            controls.onSeekTo(seconds * 1000L);
        }
    }

    public void playArticle(int index) {
        // Clearing tableOfContents closes the list even when the player is not connected yet.
        tableOfContents.setValue(null);
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            controls.onSkipToQueueItem(index);
        }
    }

    /** Jumps to the first article of the page after (step 1) or before (step -1) the current one. */
    public void turnPage(int step) {
        Integer page = currentPage.getValue();
        if (page == null) {
            return;
        }
        // Plays the first article in list order whose page index equals target; with currentPage 3
        // and step 1, that is the first article on page 4, and if no article is on that page
        // nothing happens.
        int target = page + step;
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);
            if (article.page != null && article.page.index == target) {
                playArticle(i);
                return;
            }
        }
    }

    /** Steps to the next speed of SPEEDS, back to the first after the last. */
    public void nextSpeed() {
        Integer speed = playbackSpeed.getValue();
        // Falls back to SPEEDS[0] when the speed is null or not in SPEEDS, so the first press
        // gives 75; 150 gives 200, and 200 gives (4 + 1) % 5 = 0, back to 75.
        int next = SPEEDS[0];
        for (int i = 0; i < SPEEDS.length; i++) {
            if (speed != null && SPEEDS[i] == speed) {
                next = SPEEDS[(i + 1) % SPEEDS.length];
            }
        }
        playbackSpeed.setValue(next);
    }

    public void showTableOfContents() {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.getPrimaryHeadline());
        }
        // A non-null list is the signal to show the table of contents; playArticle sets it back to
        // null.
        tableOfContents.setValue(titles);
    }

    public void close() {
        MediaSessionCompat.Callback controls = getPlayer();
        if (controls != null) {
            // Playback stops before closeEvent fires, so the player does not keep reading after
            // the screen closes.
            controls.onStop();
        }
        closeEvent.setValue(true);
    }

    @Override
    protected void onCleared() {
        // The observer is removed first, so no speed change reaches the connection after release;
        // then the load is disposed, the connection released and the reading session stopped.
        playbackSpeed.removeObserver(speedObserver);
        disposables.dispose();
        mediaConnection.release();
        readingTracker.stop();
    }
}
