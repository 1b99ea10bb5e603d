package avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;

import app.account.UserProfileRepository;
import app.handlers.DispatchRunnable;
import app.handlers.ResultConsumer;
import app.subscription.UiTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Replaces the user's avatar: selectAvatar opens the image picker, and the picked image is
 * uploaded for the service (UiTask), the user refreshed, and the new picture drawn into the
 * host's avatar view (DispatchRunnable). A failed upload shows a network error (ResultConsumer).
 */
public class AvatarLoader {

    /** Request code of the image picker. */
    public static final int REQUEST_PICK_AVATAR = 10002;

    public final AvatarView host;
    /** The same host, as the view the new picture is drawn into. */
    public final AvatarView profileView;
    public final UserProfileRepository userService;
    public final Service service;
    public final Activity activity;
    public final Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The picked image, set when the picker returns. */
    public Uri imageUri;
    /** The address of the uploaded picture at the avatar view's size; null when there is none. */
    public String avatarUrl;

    public AvatarLoader(AvatarView host, UserProfileRepository userService, Service service, Activity activity) {
        this.host = host;
        this.profileView = host;
        this.userService = userService;
        this.service = service;
        this.activity = activity;
        this.context = activity;
    }

    /** Opens the image picker; a controller host receives the result itself. */
    public void selectAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (host instanceof Controller) {
            ((Controller) host).startActivityForResult(intent, REQUEST_PICK_AVATAR);
        } else if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_PICK_AVATAR);
        }
    }

    /**
     * Takes the picker's result and starts the upload. Returns whether the request code was the
     * picker's, so the caller can skip its own handling.
     */
    public boolean handleActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK_AVATAR) {
            return false;
        }
        if (data == null || data.getData() == null) {
            return true;
        }
        imageUri = data.getData();
        host.onAvatarUploadStarted();
        disposables.add(new CompletableFromAction(new UiTask(this, (android.graphics.Bitmap) null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(host::onAvatarUploadFinished)
                .subscribe(new DispatchRunnable(this), new ResultConsumer(this)));
        return true;
    }
}
