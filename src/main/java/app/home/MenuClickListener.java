/*
 * Builds and shows the My Library overflow popup, anchored to the menu view. It has an edit entry
 * that switches the shared CatalogItem into edit mode, and a cleanup entry whose subtitle shows
 * the current retention and which opens a single-choice dialog. The dialog's choice goes to
 * CleanupOptionListener, which saves it and runs cleanup, while cancel uses DismissListener. The
 * popup is rebuilt on every click, so the subtitle reflects the setting at that moment.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.UserSettings;
import app.di2.ServiceLocator;
import library.CatalogItem;
import menu.MenuAdapter;
import menu.MenuItem2;
import publications.home.ListPopup;
import settings.CleanupSettings;
import util.Dimens;

import java.util.ArrayList;

public final class MenuClickListener implements View.OnClickListener {

    public final View root;
    public final MyLibraryFragment fragment;

    @Override
    public final void onClick(View v) {
        // The popup is final so that both item listeners can dismiss it before acting.
        final ListPopup popup = ListPopup.create(root.getContext());
        ArrayList<MenuItem2> list = new ArrayList<>();

        MenuItem2 edit=new MenuItem2(0,
                R.drawable.i_edit_dark,
                root.getContext().getString(R.string.edit),
                null, new MenuItem2.OnItemClickListener(){

            public final void onItemClick(View view, MenuItem2 item, int position) {
                popup.dismiss();
                CatalogItem model = fragment.model;
                // Sets the edit flag and hands true to the subject that MyLibraryFragment observes
                // through EditModeObserver to show the edit toolbar.
                model.editMode = true;
                model.editModeSubject.b(true);
                if (!model.editMode) {
                    model.selectedItems.clear();
                }
            }
        });
        edit.layoutRes = R.layout.menu_list_item_light;
        list.add(edit);


        MenuItem2 cleanup= new MenuItem2(0,
                R.drawable.am_removeissues,
                root.getContext().getString(R.string.pref_cleanup),null, false,
                new MenuItem2.OnItemClickListener() {

           public final void onItemClick(View view, MenuItem2 item, int position) {
                popup.dismiss();
                Activity it = fragment.getActivity();
                // Skips the dialog when the fragment has no activity, because the builder needs
                // one as its context.
                if (it != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(it, R.style.Theme_Pressreader_Dark_Dialog_Alert);
                    builder.setTitle(R.string.pref_cleanup);
                    final CleanupSettings.CleanupOptions options = new CleanupSettings.CleanupOptions();
                    String[] labels = options.labels;
                    ServiceLocator instance = ServiceLocator.getInstance();
                    UserSettings userSettings = instance.getUserSettings();
                    // Turns the saved day count into the preselected row, using the same options
                    // object whose labels and values the dialog and CleanupOptionListener use.
                    int selected = options.indexOf(userSettings.getCleanupDays());

                    builder.setSingleChoiceItems(labels, selected, new CleanupOptionListener(options));
                    builder.setNegativeButton(R.string.btn_cancel, DismissListener.INSTANCE);
                    builder.show();
                }
            }
       });


        UserSettings userSettings;
        ServiceLocator 	instance = ServiceLocator.getInstance();
        userSettings =instance.getUserSettings();
        int days = userSettings.getCleanupDays();
        String text;
        // A value of -1 shows the never text; any other count fills keep_back_issues, so 7 formats
        // that string with 7.
        text = (days == -1) ? root.getContext().getString(R.string.cleanup_never) : root.getContext().getString(R.string.keep_back_issues, days);
        cleanup.subtitle = text;
        cleanup.layoutRes = R.layout.menu_list_item_light;
        list.add(cleanup);

        MenuAdapter adapter=new MenuAdapter(root.getContext(),list);
        popup.setAdapter(adapter);
        // Anchors the popup to the menu view inside root, the same view that MyLibraryFragment
        // gave this listener.
        popup.anchorView= root.findViewById(R.id.menu);
        // The 16dp offset is converted to pixels for the screen density.
        popup.setOffset(Dimens.dpToPx( 16));
        popup.show();
    }

    public MenuClickListener(View root, MyLibraryFragment fragment) {
        this.root = root;
        this.fragment = fragment;
    }
}
