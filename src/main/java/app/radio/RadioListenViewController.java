/*
 * Hosts the read-aloud player screen. onCreateView reuses or creates a RadioViewModel from the
 * view model store, resolves the issue named in the arguments, inflates the layout and wires the
 * view model's LiveData to observers and the buttons to click listeners. Playback commands travel
 * back through the view model's media connection. Text-to-speech setup runs as a chain of activity
 * results keyed by request codes 10000, 10001 and 10002, and showDialog offers a retry or an exit.
 * onCreateView must set viewModel before forceEnglish or any static helper runs, or those calls
 * throw.
 */
package app.radio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.MutableLiveData;

import app.articleview.BaseController;
import bus.EventBus;
import app.content.ContentType;
import app.core.OrderHelper;
import app.di.DaggerRadioComponent;
import app.di.RadioComponent;
import app.events.RadioEvent;
import logging.Logger2;
import app.di2.ServiceLocator;
import deviceid.UserSettings;
import app.text.StringUtils;
import app.viewmodel.ConnectionObserver;
import app.viewmodel.MetadataObserver;
import app.viewmodel.PlaybackStateObserver;
import app.viewmodel.RadioEventConsumer;
import app.viewmodel.RadioViewModel;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.view.DotPager;
import com.thanthi.dtnext.dtnextapplication.R;

import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentProvider;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RadioListenViewController extends BaseController {
    /**
     * Gesture detection is attached to this switcher, and the page preview is inserted into the
     * switcher's parent.
     */
    public ViewSwitcher articlePreviewSwitcher;
    public ImageView articlePreviewImage;
    /**
     * ImageLoadListener shows toolbarTitle and hides toolbarMasthead when the masthead image fails
     * to load.
     */
    public TextView toolbarTitle;
    public ImageView toolbarMasthead;
    public TextView toolbarPosition;
    public DotPager dotPager;
    /**
     * ProgressSeekBarListener is attached to this seek bar in onCreateView, but only when the view
     * was found.
     */
    public SeekBar playbackProgress;
    public TextView playbackPlayed;
    public ImageView playbackSpeedButton;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onCreateView; every accessor in this class throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public RadioViewModel viewModel;
    /**
     * Looked up from the issue_cid and issue_date arguments; stays null when issue_date is absent.
     */
    public LibraryItem issue;
    /**
     * Built only for a downloaded issue when PdfDocument.isPDFSupported() holds; otherwise it
     * stays null.
     */
    public PdfDocumentProvider pdfDocument;
    public RadioPagePreview radioPagePreview;
    public OrderHelper orderHelper;
    public final Handler handler = new Handler();
    /**
     * Kept so that a repeated onCreateView can dispose the previous RadioEvent subscription before
     * subscribing again.
     */
    private Disposable radioEventDisposable;

    public RadioListenViewController(Bundle bundle) {
        super(bundle);
    }

    /**
     * Turns a count of seconds into minutes:seconds, padding the seconds to two digits. For
     * example, 65 gives 1:05 and 600 gives 10:00. Minutes are not folded into hours, so 3725 gives
     * 62:05. The controller argument is only null-checked.
     */
    public static final String formatTime(RadioListenViewController radioListenViewController, int i) {
        Objects.requireNonNull(radioListenViewController);
        int i2 = i / 60;
        int i3 = i % 60;
        return i3 < 10 ? i2 + ":0" + i3 : i2 + ":" + i3;
    }

    /**
     * Returns the view model, or throws UninitializedPropertyAccessException when onCreateView has
     * not set it yet. The throw null after that call is unreachable and only satisfies the
     * compiler.
     */
    public static final RadioViewModel getViewModel(RadioListenViewController radioListenViewController) {
        RadioViewModel radioViewModel = radioListenViewController.viewModel;
        if (radioViewModel != null) {
            return radioViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Launches the system activity that installs text-to-speech data, passing i as the request
     * code that onActivityResult later receives; the callers shown pass 10000 or 10001.
     */
    public static final void installTtsData(RadioListenViewController radioListenViewController, int i) {
        Objects.requireNonNull(radioListenViewController);
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        try {
            RadioViewModel radioViewModel = radioListenViewController.viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The view model is told before the launch, so it is notified even when no activity
            // handles the intent and the catch below runs.
            radioViewModel.onTtsInstallRequested();
            radioListenViewController.startActivityForResult(intent, i);
        } catch (ActivityNotFoundException e) {
            Logger2.error("RadioViewController", e);
            View view = radioListenViewController.getView();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_tts_not_supported);
                    builder.setCancelable(false);
                    builder.setNegativeButton(radioListenViewController.getString(R.string.btn_cancel), new FinishOnClickListener(radioListenViewController));
                    builder.show();
                }
            }
        }
    }

    /**
     * Attaches a fling detector to the article preview switcher. A left fling stops playback, a
     * right fling runs SwipeRightFunction, and vertical flings act only when the content type is
     * ISSUE. The detector is built but never attached while the switcher is still null.
     */
    public static final void setupSwipeGestures(RadioListenViewController radioListenViewController, ContentType contentType) {
        Objects.requireNonNull(radioListenViewController);
        Activity activity = radioListenViewController.getActivity();
        // Arguments go in the order isIssue, left, right, down, up, so PlaybackStopFunction
        // handles left swipes and SwipeUpFunction handles upward ones.
        SwipeGestureListener swipeGestureListener = new SwipeGestureListener(contentType == ContentType.ISSUE, new PlaybackStopFunction(radioListenViewController), new SwipeRightFunction(radioListenViewController), new SwipeDownFunction(radioListenViewController), new SwipeUpFunction(radioListenViewController));
        GestureDetector gestureDetector = new GestureDetector(activity, swipeGestureListener);
        ViewSwitcher viewSwitcher = radioListenViewController.articlePreviewSwitcher;
        if (viewSwitcher != null) {
            // GestureTouchListener consumes every touch on the switcher, so the switcher's own
            // touch handling receives none.
            viewSwitcher.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }
    }

    /**
     * Sends COMMAND_TTS_FORCE_ENGLISH with an empty argument bundle over the view model's media
     * connection. It is the success step for both the 10000 and 10002 results in onActivityResult.
     */
    public final void forceEnglish() {
        RadioViewModel radioViewModel = this.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Bundle bundle = new Bundle();
        Objects.requireNonNull(radioViewModel);
        Intrinsics.checkNotNullParameter("COMMAND_TTS_FORCE_ENGLISH", "command");
        Intrinsics.checkNotNullParameter(bundle, "args");
        radioViewModel.mediaConnection.sendCommand("COMMAND_TTS_FORCE_ENGLISH", bundle);
    }

    /**
     * Shows a dialog with message str, positive label str2 and neutral label str3. runnable goes
     * with the positive button, runnable2 with the fixed cancel button and runnable3 with the
     * neutral button. Each button dismisses the dialog before running its runnable, if one was
     * given. Nothing is shown when the controller is finishing or has no view or context.
     */
    public final void showDialog(String str, String str2, String str3, Runnable runnable, Runnable runnable2, Runnable runnable3) {
        if (isFinishing()) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setMessage(str);
        // Because the dialog is not cancelable, back presses and outside taps do not dismiss it,
        // so the user must pick one of the buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                if (runnable2 != null) {
                    runnable2.run();
                }
            }
        });
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        builder.setPositiveButton(str2, positiveListener);
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                if (runnable3 != null) {
                    runnable3.run();
                }
            }
        };
        // A null str3 leaves the neutral button hidden, as in the dialog that onActivityResult
        // shows.
        builder.setNeutralButton(str3, neutralListener);
        builder.show();
    }

    @Override 
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 10002) {
            if (i2 == 1) {
                forceEnglish();
            } else {
                // OK retries installation with code 10001, which leads back to the check below;
                // cancel finishes the controller. No neutral button is passed.
                showDialog(getString(R.string.tts_not_installed), getString(R.string.btn_ok), null, new Runnable() {
                    @Override
                    public final void run() {
                        RadioListenViewController.installTtsData(RadioListenViewController.this, 10001);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        RadioListenViewController.this.finish();
                    }
                }, null);
            }
        } else if (i == 10000) {
            forceEnglish();
        } else if (i == 10001) {
            try {
                // A failed launch, for example when no activity answers the check intent, is only
                // printed, and the screen stays as it is.
                startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(container, "container");
            // Fails with UninitializedPropertyAccessException when no RadioComponent has been
            // stored in the holder yet.
            RadioComponent component = RadioComponent.Holder.component;
            if (component == null) {
                Intrinsics.throwUninitializedPropertyAccessException("component");
                throw null;
            }
            ViewModelProvider.Factory factory = ((DaggerRadioComponent) component).viewModelFactoryProvider.get();
            viewModelFactory = factory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            // Looks the view model up in the store, creating and storing it when missing
            ViewModelStore viewModelStore = getViewModelStore();
            String canonicalName = RadioViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<RadioViewModel> modelClass = RadioViewModel.class;
            // The key matches the default key that ViewModelProvider builds, so this lookup shares
            // its instance with provider.get(RadioViewModel.class) on the same store.
            String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = androidx.lifecycle.ViewModelStoreAccess.get(viewModelStore, key);
            // An existing instance survives view re-creation and is reused; a requery-type factory
            // gets a chance to update it.
            if (modelClass.isInstance(model)) {
                if (androidx.lifecycle.ViewModelStoreAccess.isRequeryFactory(factory)) {
                    androidx.lifecycle.ViewModelStoreAccess.onRequery(factory, model);
                }
            } else {
                // Otherwise a keyed factory also receives the key, the new model replaces whatever
                // was stored under the key, and any displaced model is cleared.
                model = androidx.lifecycle.ViewModelStoreAccess.isKeyedFactory(factory) ? androidx.lifecycle.ViewModelStoreAccess.create(factory, key, RadioViewModel.class)
                        : factory.create(RadioViewModel.class);
                ViewModel previous = androidx.lifecycle.ViewModelStoreAccess.put(viewModelStore, key, model);
                if (previous != null) {
                    androidx.lifecycle.ViewModelStoreAccess.clear(previous);
                }
            }
            Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
            viewModel = (RadioViewModel) model;
            View view = inflater.inflate(R.layout.radio_listen, container, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // issue_cid chooses the preview type below, and an issue_date of the form yyyyMMdd
            // triggers the library lookup. A malformed date makes parse throw ParseException,
            // which ends onCreateView.
            String issueCid = getArgs().getString("issue_cid");
            String issueDate = getArgs().getString("issue_date");
            if (issueDate != null) {
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueDate);
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                issue = serviceLocator.getMyLibrary().findItem(issueCid, date);
            }
            if (issue != null && PdfDocument.isPDFSupported()) {
                LibraryItem libraryItem = issue;
                if (libraryItem != null && libraryItem.isDownloaded()) {
                    pdfDocument = new PdfDocumentProvider(issue, true);
                }
            }
            // The view model reads the issue aloud (or the home feed without one).
            viewModel.open(issue);
            Activity activity = getActivity();
            if (activity != null) {
                RadioPagePreview preview;
                // A null issue_cid means the home feed, which gets the home feed preview; any cid
                // gets the plain page preview.
                if (issueCid == null) {
                    preview = new HomeFeedRadioPagePreview(activity);
                } else {
                    preview = new RadioPagePreview(activity);
                }
                radioPagePreview = preview;
                // -1 is MATCH_PARENT in both directions, so the preview fills the parent it is
                // added to.
                preview.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                ViewSwitcher switcher = (ViewSwitcher) view.findViewById(R.id.article_preview_switcher);
                articlePreviewSwitcher = switcher;
                ViewParent parent;
                if (switcher != null) {
                    parent = switcher.getParent();
                } else {
                    parent = null;
                }
                // The preview is inserted at index 0 of the switcher's parent, so it is drawn
                // before, and under, its siblings. The step is skipped when that parent is not a
                // ViewGroup.
                ViewGroup group = (ViewGroup) (!(parent instanceof ViewGroup) ? null : parent);
                if (group != null) {
                    group.addView(radioPagePreview, 0);
                }
            }
            articlePreviewImage = (ImageView) view.findViewById(R.id.article_preview_image);
            playbackSpeedButton = (ImageView) view.findViewById(R.id.playback_control_speed);
            toolbarTitle = (TextView) view.findViewById(R.id.radio_toolbar_title);
            toolbarMasthead = (ImageView) view.findViewById(R.id.radio_toolbar_masthead);
            toolbarPosition = (TextView) view.findViewById(R.id.radio_toolbar_current_position);
            dotPager = (DotPager) view.findViewById(R.id.dotPager);
            playbackProgress = (SeekBar) view.findViewById(R.id.radio_playback_progress);
            playbackPlayed = (TextView) view.findViewById(R.id.radio_playback_played);
            RadioViewModel radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Each observer is bound to the view lifecycle owner, so it is removed when the view
            // is destroyed and a re-created view registers fresh observers without duplicates.
            radioViewModel.currentArticle.observe(getViewLifecycleOwner(), new CurrentArticleObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.articlePreview.observe(getViewLifecycleOwner(), new ArticlePreviewObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // playing and buffering pass through an unboxing map before reaching their observers.
            // The map yields a new LiveData that follows its source only while it is observed.
            Transformations.map(radioViewModel.playing, new BooleanUnboxMapper<>()).observe(getViewLifecycleOwner(), new PlayingObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Transformations.map(radioViewModel.buffering, new BooleanUnboxLiveMapper<>()).observe(getViewLifecycleOwner(), new BufferingObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.playbackPosition.observe(getViewLifecycleOwner(), new PlaybackPositionObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.playbackDuration.observe(getViewLifecycleOwner(), new PlaybackDurationObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ((MutableLiveData) radioViewModel.toolbarTitle.getValue()).observe(getViewLifecycleOwner(), new ToolbarTitleObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.masthead.observe(getViewLifecycleOwner(), new MastheadObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.contentType.observe(getViewLifecycleOwner(), new ContentTypeObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.currentPosition.observe(getViewLifecycleOwner(), new CurrentPositionObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.pageCount.observe(getViewLifecycleOwner(), new PageCountObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.currentPage.observe(getViewLifecycleOwner(), new CurrentPageObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.ttsNotInstalled.observe(getViewLifecycleOwner(), new TtsNotInstalledObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.ttsLanguage.observe(getViewLifecycleOwner(), new TtsLanguageObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.errors.observe(getViewLifecycleOwner(), new ErrorObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ((MutableLiveData) radioViewModel.pagePreview.getValue()).observe(getViewLifecycleOwner(), new PagePreviewObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ((MutableLiveData) radioViewModel.articleImage.getValue()).observe(getViewLifecycleOwner(), new ArticleImageObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.closeEvent.observe(getViewLifecycleOwner(), new CloseObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.tableOfContents.observe(getViewLifecycleOwner(), new TableOfContentsObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            radioViewModel.pdfPage.observe(getViewLifecycleOwner(), new PdfPageObserver<>(this));
            radioViewModel = viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The media connection observers pass getViewLifecycleOwner(), so they follow the
            // view's lifecycle like the ones above.
            radioViewModel.mediaConnection.connected.observe(getViewLifecycleOwner(), new ConnectionObserver<>(radioViewModel));
            radioViewModel.mediaConnection.playbackState.observe(getViewLifecycleOwner(), new PlaybackStateObserver<>(radioViewModel));
            radioViewModel.mediaConnection.metadata.observe(getViewLifecycleOwner(), new MetadataObserver<>(radioViewModel));
            // Each time the view is created, the view model's playback speed is seeded from the
            // saved user setting.
            MutableLiveData<Integer> playbackSpeed = radioViewModel.playbackSpeed;
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            UserSettings userSettings = serviceLocator.getUserSettings();
            Intrinsics.checkNotNullExpressionValue(userSettings, "ServiceLocator.getInstance().userSettings");
            playbackSpeed.setValue(userSettings.getPlaybackSpeed());
            // Disposing the previous subscription first stops a re-created view from leaving two
            // consumers feeding the same view model.
            if (radioEventDisposable != null) {
                radioEventDisposable.dispose();
            }
            // RadioEvents from the bus are delivered on the main thread, and the disposable is
            // also added to the view model's own disposables.
            Disposable disposable = EventBus.instance.listen(RadioEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new RadioEventConsumer<>(radioViewModel));
            radioEventDisposable = disposable;
            radioViewModel.disposables.add(disposable);
            View toolbar = view.findViewById(R.id.radio_toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "findViewById<View>(R.id.radio_toolbar)");
            // The toolbar is forced visible and the control status view is hidden, whatever the
            // layout declares.
            toolbar.setVisibility(View.VISIBLE);
            View controlStatus = view.findViewById(R.id.playback_control_status);
            Intrinsics.checkNotNullExpressionValue(controlStatus, "findViewById<View>(R.id.playback_control_status)");
            controlStatus.setVisibility(View.GONE);
            // These findViewById results are used without a null check, so each id must exist in
            // R.layout.radio_listen or a NullPointerException ends onCreateView.
            view.findViewById(R.id.radio_toolbar_close)
                    .setOnClickListener(new CloseClickListener(this));
            view.findViewById(R.id.radio_toolbar_toc)
                    .setOnClickListener(new TocClickListener(this));
            view.findViewById(R.id.playback_control_play)
                    .setOnClickListener(new PlayClickListener(this));
            view.findViewById(R.id.playback_control_next)
                    .setOnClickListener(new NextClickListener(this));
            view.findViewById(R.id.playback_control_prev)
                    .setOnClickListener(new PrevClickListener(this));
            view.findViewById(R.id.playback_control_skip15)
                    .setOnClickListener(new SkipForwardClickListener(this));
            view.findViewById(R.id.playback_control_rewind15)
                    .setOnClickListener(new RewindClickListener(this));
            // The progress bar and the speed button are optional, so their listeners are attached
            // only when the views were found.
            SeekBar seekBar = this.playbackProgress;
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
            }
            ImageView speedButton = this.playbackSpeedButton;
            if (speedButton != null) {
                speedButton.setOnClickListener(new SpeedClickListener(this));
            }
            view.setOnTouchListener(ConsumeTouchListener.INSTANCE);
            return view;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override 
    public void onDestroy() {
        // Calls the superclass first, then disposes the order helper if one was set.
        super.onDestroy();
        OrderHelper orderHelper = this.orderHelper;
        if (orderHelper != null) {
            orderHelper.dispose();
        }
    }

    // Rethrows checked exceptions such as ParseException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, with
        // no wrapping.
        throw (T) thrown;
    }
}
