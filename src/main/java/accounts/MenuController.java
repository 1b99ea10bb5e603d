package accounts;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.articleview.BaseController;
import app.di2.ServiceLocator;
import app.ui.clicks.RowClickListener;
import app.ui.listeners2.DispatchingClickListener;

/**
 * The menu of the account screen: one row per signed-in service, the selected one marked, and a
 * sign-in row. Picking a service goes to the parent controller, its Listener.
 */
public class MenuController extends BaseController {

    /** The screen holding the menu: it keeps which service is shown. */
    public interface Listener {
        Service getSelectedService();

        void selectService(Service service);
    }

    /** The parent that closes the menu. */
    public interface Host {
        void onCloseClick();
    }

    /** A screen that shows the signed-in user's avatar beside the menu and hears of service updates. */
    public interface MenuHost extends avatar.AvatarView {
        void onServiceUpdated(Service service);
    }

    /** Whether the menu shares the screen with the details of the selected service. */
    public boolean twoPane;
    public LinearLayout rowsView;
    public List<Service> services = new ArrayList<>();

    public MenuController() {
        super();
    }

    public MenuController(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        rowsView = new LinearLayout(container.getContext());
        rowsView.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(container.getContext());
        scroll.addView(rowsView);
        refresh(true);
        return scroll;
    }

    /**
     * Rebuilds the rows; with reloadServices the services are read again from the registry first.
     * Without a view it only reloads the services.
     */
    public void refresh(boolean reloadServices) {
        if (reloadServices) {
            services = new ArrayList<>(ServiceLocator.getInstance().getReviewProvider().getActiveServices());
        }
        if (rowsView == null) {
            return;
        }
        rowsView.removeAllViews();
        Service selected = getParentController() instanceof Listener ? ((Listener) getParentController()).getSelectedService() : null;
        for (Service service : services) {
            TextView row = addRow(service.getDisplayName());
            row.setSelected(twoPane && selected != null && selected.id == service.id);
            row.setOnClickListener(new RowClickListener(this, service));
        }
        addRow(getString(R.string.sign_in)).setOnClickListener(new DispatchingClickListener(this));
    }

    private TextView addRow(String text) {
        TextView row = new TextView(rowsView.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, row.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        rowsView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void onDestroyView(View view) {
        rowsView = null;
        super.onDestroyView(view);
    }
}
