package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.File;

import app.core.StorageUtils;
import app.di2.ServiceLocator;
import app.feed.callbacks.ReadingFlowListener;
import app.ui.listeners2.DispatchingClickListener;
import articlepreview.ArticlePreviewLayoutManager;
import avatar.AvatarLoader;
import avatar.AvatarView;
import ep.odyssey.PdfDocumentProvider;
import util.Dimens;

/**
 * A user's profile in the reading flow: the avatar over the user's feed (a ProfileFeed). On the
 * own profile the edit-photo button offers a new picture from the camera or the gallery; the
 * picture comes back through NativePelriDor.onActivityResult to setAvatar, which uploads it.
 */
public class ProfileView extends FeedListView implements AvatarView {

    /** Request code of the gallery pick, matched in NativePelriDor.onActivityResult. */
    public static final int REQUEST_GALLERY = 10002;
    /** Request code of the camera capture, matched in NativePelriDor.onActivityResult. */
    public static final int REQUEST_CAMERA = 10003;

    /** How many profile views have been made. */
    public static int viewCount;

    /** Starts the camera or the gallery for a new avatar. */
    public final class MediaPicker {

        /**
         * Captures into a new temporary file, kept as the flow's photoUri. The camera app gets the
         * file through the app's FileProvider, as Android 7 and later allow no file URI to leave
         * the app.
         */
        public void takePhoto() {
            owner.photoUri = null;
            Uri output = null;
            try {
                File photo = File.createTempFile("cover", ".jpg", StorageUtils.getSubDirectory("temp"));
                owner.photoUri = Uri.fromFile(photo);
                output = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photo);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(intent, REQUEST_CAMERA);
        }

        public void pickFromGallery() {
            start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY);
        }

        private void start(Intent intent, int requestCode) {
            Activity activity = activity();
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Throwable t) {
                Toast.makeText(getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final MediaPicker mediaPicker = new MediaPicker();
    public final ImageView avatarImage;
    public final ImageView editPhotoButton;
    /** Where the photo menu is anchored. */
    public final View anchorView;
    public final ProgressBar progressBar;
    /** Whether this is the signed-in user's own profile. */
    public boolean ownProfile;

    public ProfileView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                       ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner, PreviewMode.Profile, flowListener, pdfController, previewLayoutManager);
        viewCount++;
        int avatarSize = Dimens.dpToPx(40);
        avatarImage = new ImageView(getContext());
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerContainer.addView(avatarImage, 0, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        editPhotoButton = new ImageView(getContext());
        editPhotoButton.setImageResource(R.drawable.ic_edit_black_24dp);
        editPhotoButton.setScaleType(ImageView.ScaleType.CENTER);
        editPhotoButton.setVisibility(GONE);
        editPhotoButton.setOnClickListener(new DispatchingClickListener(this));
        headerContainer.addView(editPhotoButton, 1, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        anchorView = editPhotoButton;
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Adds a button to the header: tinted takes the title's colour, first puts it before the other
     * actions.
     */
    public ImageView addToolbarAction(int iconRes, boolean tinted, boolean first, View.OnClickListener listener) {
        ImageView action = new ImageView(getContext());
        action.setImageResource(iconRes);
        action.setScaleType(ImageView.ScaleType.CENTER);
        if (tinted) {
            action.setColorFilter(toolbarTitle.getCurrentTextColor());
        }
        action.setOnClickListener(listener);
        int size = Dimens.dpToPx(40);
        toolbarActions.addView(action, first ? 0 : toolbarActions.getChildCount(), new LinearLayout.LayoutParams(size, size));
        return action;
    }

    /** Shows the new picture and uploads it as the avatar of the flow's service. */
    public void setAvatar(Uri uri) {
        avatarImage.setImageURI(uri);
        AvatarLoader loader = new AvatarLoader(this, ServiceLocator.getInstance().rootComponent.userProfileRepositoryProvider.get(),
                owner.service, activity());
        loader.handleActivityResult(AvatarLoader.REQUEST_PICK_AVATAR, new Intent().setData(uri));
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public ImageView getAvatarView() {
        return avatarImage;
    }

    @Override
    public void onAvatarUploadStarted() {
        setLoading(true);
    }

    @Override
    public void onAvatarUploadFinished() {
        setLoading(false);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
