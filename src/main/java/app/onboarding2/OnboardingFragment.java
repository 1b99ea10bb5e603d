/*
 * Runs an onboarding screen where the user browses or searches a grid of publications and then
 * continues. onCreateView obtains a PublicationsViewModel from the fragment's ViewModelStore,
 * inflates the layout, keeps its views in fields, sets up two grids (the main list and the search
 * results) and wires listeners and LiveData observers. Those observers then call the static and
 * instance update methods, which read the view model's scope, edit state and publications. The
 * view fields hold values only between onCreateView and onDestroyView, and methods that read
 * viewModel throw when it has not been set.
 */
package app.onboarding2;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articleview.BaseController;
import app.ads.AdUtils;
import app.catalog2.CatalogViewModel;
import app.catalog2.PublicationsViewModel;
import app.core.Resource;
import app.homefeed.FeedUtilsKt;
import loading.LoadingStatusBinder;
import app.onboarding.adapter.OemOnboardingAdapter;
import items.OemOnboardingItem;
import app.onboarding5.PublicationSelector;
import app.text.Strings;
import app.text.StringUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import publications.home.BaseAdapter;

import ui.view.ViewTags;
import ui.view.ViewUtils;
import ui.view.ViewAnimatorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import decoration.HeaderDecoration;
import util.Dimens;

import kotlin.collections.EmptyList;

public final class OnboardingFragment extends BaseController {
    /**
     * Set once in onCreateView and kept across onDestroyView, unlike the view fields below; it is
     * typed as CatalogViewModel although the instance built is a PublicationsViewModel.
     */
    public CatalogViewModel viewModel;
    /**
     * View references from the inflated layout; each is assigned in onCreateView and set back to
     * null in onDestroyView, and code here checks for null before touching them, except
     * loadingStatusView, which is handed to LoadingStatusBinder as is.
     */
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public View searchButton;
    public SearchView searchView;
    public Button continueButton;
    public View continueButtonContainer;
    public LoadingStatusView loadingStatusView;
    /**
     * The two grids are stored here, but getGridView looks them up from the current view by id
     * instead of reading these fields.
     */
    public RecyclerView gridView;
    public RecyclerView searchGridView;

    /**
     * The arguments go to BaseController; onCreateView later reads them back with getArgs(), stops
     * with an exception if they are null, and hands them to PublicationsViewModel.
     */
    public OnboardingFragment(Bundle bundle) {
        super(bundle);
    }

    /**
     * Static accessor for code outside the class. A missing model never returns normally: the
     * throw null after Intrinsics.throwUninitializedPropertyAccessException raises a NullPointerException.
     */
    public static final CatalogViewModel getViewModel(OnboardingFragment fragment) {
        CatalogViewModel model = fragment.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return model;
    }

    /**
     * Applies one Resource of publications to the grid of the given scope, either the main list or
     * the search results. Only when that scope is the view model's current one does it also drive
     * the loading status view and, for an idle search, clear the search text. For example, search
     * results that arrive while the scope is the main list replace the search grid's items but
     * leave the status view alone.
     */
    public static final void applyPublicationsState(OnboardingFragment fragment, Resource resource, CatalogViewModel.PublicationsScope publicationsScope) {
        Objects.requireNonNull(fragment);
        String loadingMessage;
        String errorMessage;
        boolean isSearch = publicationsScope == CatalogViewModel.PublicationsScope.PublicationsSearch;
        CatalogViewModel model = fragment.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (((CatalogViewModel.PublicationsScope) model.getScope().getValue()) == publicationsScope) {
            if (isSearch) {
                // Loading text is the searching message in search mode (null if the fragment has
                // no activity) and an empty string for the main list; only search mode gets an
                // error message.
                Activity activity = fragment.getActivity();
                loadingMessage = activity != null ? activity.getString(R.string.onboarding_searching_publications) : null;
            } else {
                loadingMessage = "";
            }
            if (isSearch) {
                String string = fragment.getString(R.string.onboarding_error_searching_publications);
                Intrinsics.checkNotNull(string);
                Object[] formatArgs = new Object[1];
                CatalogViewModel currentModel = fragment.viewModel;
                if (currentModel != null) {
                    formatArgs[0] = currentModel.getQuery();
                    // The error text is the string resource formatted with the current query as
                    // its one argument.
                    errorMessage = StringUtils.format(formatArgs, 1, string, "java.lang.String.format(format, *args)");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                errorMessage = null;
            }
            LoadingStatusBinder.bind(resource, fragment.loadingStatusView, loadingMessage, errorMessage);
            List list = (List) resource.getData();
            // Null data is replaced by EmptyList.INSTANCE, so updateAdapter never receives null.
            fragment.updateAdapter(list == null ? EmptyList.INSTANCE : list, isSearch);
            // In search mode an Idle resource also clears the search box text; any other resource
            // leaves it as typed.
            if ((resource instanceof Resource.Idle) && isSearch) {
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    searchView.setText(null);
                    return;
                }
                return;
            }
            return;
        }
        // Scope is not the current one: the grid's items are still replaced, with null data again
        // turned into an empty list, but the status view is not touched.
        List list2 = (List) resource.getData();
        fragment.updateAdapter(list2 == null ? EmptyList.INSTANCE : list2, isSearch);
    }

    /**
     * Refreshes the selection look of one publication without resetting the list. The search finds
     * the first PublicationItem whose value Intrinsics.areEqual matches with the publication. Only an
     * OemOnboardingAdapter is handled; any other adapter, or a missing grid, does nothing.
     */
    public static final void refreshPublicationCell(OnboardingFragment fragment, Publication publication, boolean search) {
        RecyclerView gridView = fragment.getGridView(search);
        if (gridView != null) {
            RecyclerView.Adapter adapter = gridView.getAdapter();
            BaseAdapter baseAdapter = (BaseAdapter) (!(adapter instanceof BaseAdapter) ? null : adapter);
            if (baseAdapter instanceof OemOnboardingAdapter) {
                OemOnboardingAdapter oemOnboardingAdapter = (OemOnboardingAdapter) baseAdapter;
                ViewHolderFinder viewHolderFinder = new ViewHolderFinder(gridView);
                Objects.requireNonNull(oemOnboardingAdapter);
                int itemCount = oemOnboardingAdapter.getItemCount();
                int position = 0;
                // Linear scan over every item; position ends as -1 when no publication item
                // matches, and then nothing is refreshed.
                while (true) {
                    if (position >= itemCount) {
                        position = -1;
                        break;
                    }
                    OemOnboardingItem item = (OemOnboardingItem) oemOnboardingAdapter.getItem(position);
                    if (item instanceof OemOnboardingItem.PublicationItem
                            && Intrinsics.areEqual(((OemOnboardingItem.PublicationItem) item).getValue(), publication)) {
                        break;
                    }
                    position++;
                }
                if (position != -1) {
                    // With a holder for the position, the selection is rebound on the cell in
                    // place; with no holder, the adapter is told to rebind that position when it
                    // is laid out. A holder whose view is not a PublicationCell gets neither.
                    RecyclerView.ViewHolder viewHolder = viewHolderFinder.h(position);
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
                        if (itemView instanceof PublicationCell) {
                            oemOnboardingAdapter.selector.bindSelection((PublicationCell) itemView, publication);
                        }
                        return;
                    }
                    oemOnboardingAdapter.notifyItemChanged(position);
                }
                return;
            }
        }
    }

    /**
     * Shared setup for both grids: equal left and right padding, bottom padding of the
     * footer-height dimen, children allowed to draw into the padding so items scroll through it, a
     * spacing decoration with PublicationsHeaderView listed as excluded, and a grid whose column
     * count comes from resources. onCreateView calls it once per grid; a second call on the same
     * grid would add a second decoration.
     */
    public final void configureGrid(RecyclerView recyclerView) {
        int dimensionPixelOffset = recyclerView.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding);
        recyclerView.setPadding(dimensionPixelOffset, recyclerView.getPaddingTop(), dimensionPixelOffset, recyclerView.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_footer_height));
        recyclerView.setClipToPadding(false);
        int cellSpacing = recyclerView.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing);
        HeaderDecoration decoration = new OnboardingItemDecoration(cellSpacing, cellSpacing);
        ArrayList<Class> excludedViewTypes = new ArrayList<>();
        excludedViewTypes.add(PublicationsHeaderView.class);
        decoration.excludedViewTypes = excludedViewTypes;
        recyclerView.addItemDecoration(decoration);
        int integer = recyclerView.getResources().getInteger(R.integer.oem_onboarding_column_count);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), integer);
        // The span lookup reads the adapter's view types at layout time, so it works for whichever
        // adapter updateAdapter attaches later.
        gridLayoutManager.setSpanSizeLookup(new OnboardingSpanSizeLookup(recyclerView, integer));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Looks the grid up in the current view on every call, so it returns null before onCreateView
     * and after the view is destroyed; search picks the search-results grid, otherwise the main
     * grid.
     */
    public final RecyclerView getGridView(boolean search) {
        View view;
        int id;
        if (search) {
            view = getView();
            if (view == null) {
                return null;
            }
            id = R.id.oem_onboarding_grid_search;
        } else {
            view = getView();
            if (view == null) {
                return null;
            }
            id = R.id.oem_onboarding_grid;
        }
        return (RecyclerView) view.findViewById(id);
    }

    /**
     * Throws through the Kotlin helper if viewModel is unset; true only when the scope's current
     * value is PublicationsSearch, so a null scope value counts as not searching.
     */
    public final boolean isPublicationsSearch() {
        CatalogViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return ((CatalogViewModel.PublicationsScope) model.getScope().getValue()) == CatalogViewModel.PublicationsScope.PublicationsSearch;
    }

    /**
     * Maps an edit state onto the continue button. Initial hides the container but keeps its
     * layout space; Inactive and Active show it and set its text and tint; any other state changes
     * nothing.
     */
    public final void updateContinueButton(CatalogViewModel.EditState editState) {
        Integer doneText;
        int textRes;
        if (editState instanceof CatalogViewModel.EditState.Initial) {
            View view = this.continueButtonContainer;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        boolean isInactive = editState instanceof CatalogViewModel.EditState.Inactive;
        if (isInactive || (editState instanceof CatalogViewModel.EditState.Active)) {
            View container = this.continueButtonContainer;
            // Whether the container was already visible before this call decides below whether the
            // tint change is animated.
            boolean wasVisible = container != null && container.getVisibility() == View.VISIBLE;
            if (!wasVisible) {
                View hiddenContainer = this.continueButtonContainer;
                if (hiddenContainer != null) {
                    hiddenContainer.setVisibility(View.VISIBLE);
                }
            }
            boolean isActive = editState instanceof CatalogViewModel.EditState.Active;
            Button button = this.continueButton;
            if (button != null) {
                // Text rule: edit mode in either state gives the done text; otherwise Active gives
                // continue_reading and Inactive the skip text. For example, Active with editMode
                // false shows continue_reading.
                if ((isActive && ((CatalogViewModel.EditState.Active) editState).editMode) || (isInactive && ((CatalogViewModel.EditState.Inactive) editState).editMode)) {
                    doneText = Integer.valueOf(R.string.onboarding_done);
                } else {
                    doneText = null;
                }
                if (doneText != null) {
                    textRes = doneText.intValue();
                } else if (isActive) {
                    textRes = R.string.continue_reading;
                } else {
                    textRes = R.string.onboarding_authorization_skip;
                }
                button.setText(textRes);
                WeakHashMap<View, ViewAnimatorHelper> animatorMap = ViewTags.viewRefs;
                ColorStateList backgroundTintList = button.getBackgroundTintList();
                Integer currentColor = backgroundTintList != null ? Integer.valueOf(backgroundTintList.getDefaultColor()) : null;
                // Colors: Active goes from the inactive color to the green and Inactive goes the
                // other way, so toColor ends as the target for the current state and fromColor as
                // the other one.
                int toColor = androidx.core.content.ContextCompat.getColor(button.getContext(), R.color.oem_onboarding_inactive_continue_button);
                int activeColor = androidx.core.content.ContextCompat.getColor(button.getContext(), R.color.pressreader_main_green);
                int fromColor = isActive ? toColor : activeColor;
                if (isActive) {
                    toColor = activeColor;
                }
                // Nothing happens when the tint already has the target color. A button whose
                // container was already visible fades over 200 ms from the other state's color;
                // one that has just become visible gets the target tint at once.
                if (currentColor == null || currentColor.intValue() != toColor) {
                    if (wasVisible) {
                        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fromColor), Integer.valueOf(toColor)});
                        ofObject.addUpdateListener(new ButtonTintListener(button));
                        AnimatorSet animatorSet = new AnimatorSet().setDuration(200);
                        animatorSet.play(ofObject);
                        animatorSet.start();
                    } else {
                        ColorStateList colorStateList = ColorStateList.valueOf(toColor);
                        Intrinsics.checkNotNullExpressionValue(colorStateList, "ColorStateList.valueOf(toBgColor)");
                        ViewTags.setBackgroundTint(button, colorStateList);
                    }
                }
            }
        }
    }

    /**
     * Puts items into the grid of the given mode and does nothing when that grid is absent. The
     * first call for a grid builds its adapter around a fresh PublicationSelector whose listener
     * and loader listener are the same PublicationCallbacks, carrying the search flag; later calls
     * reuse that adapter.
     */
    public final void updateAdapter(List<? extends OemOnboardingItem<?>> list, boolean search) {
        RecyclerView gridView = getGridView(search);
        if (gridView != null) {
            RecyclerView.Adapter adapter = gridView.getAdapter();
            OemOnboardingAdapter oemOnboardingAdapter = (OemOnboardingAdapter) (!(adapter instanceof OemOnboardingAdapter) ? null : adapter);
            if (oemOnboardingAdapter == null) {
                PublicationSelector publicationSelector = new PublicationSelector();
                PublicationCallbacks callbacks = (PublicationCallbacks) (publicationSelector.listener = new PublicationCallbacks(this, search));
                publicationSelector.loader.loadListener = callbacks;
                oemOnboardingAdapter = new OemOnboardingAdapter(publicationSelector);
                oemOnboardingAdapter.setItems(list);
                gridView.setAdapter(oemOnboardingAdapter);
            } else {
                // When reusing the adapter in search mode with a non-empty list, the items are
                // first set to null and then to the new list; an empty search list, or any
                // main-list update, is set in one step.
                if (search && !list.isEmpty()) {
                    oemOnboardingAdapter.setItems(null);
                }
                oemOnboardingAdapter.setItems(list);
            }
        }
    }

    /**
     * Switches the toolbar between title and search box by scope. While searching, the title is
     * hidden, the search view shown and the search button gone; otherwise the title shows, the
     * search view is gone, and the search button is visible only when AdUtils.isLoaded accepts the
     * current publications resource.
     */
    public final void updateSearchVisibility() {
        TextView textView;
        boolean isPublicationsSearch = isPublicationsSearch();
        Toolbar toolbar = this.toolbar;
        if (!(toolbar == null || (textView = (TextView) toolbar.findViewById(R.id.oem_onboarding_toolbar_title)) == null)) {
            ViewUtils.setVisible(textView, !isPublicationsSearch);
        }
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setVisibility(isPublicationsSearch ? View.VISIBLE : View.GONE);
        }
        View view = this.searchButton;
        if (view != null) {
            int i = 0;
            if (isPublicationsSearch) {
                // 8 is View.GONE; the initial 0 is View.VISIBLE.
                i = 8;
            } else {
                CatalogViewModel model = this.viewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (!AdUtils.isLoaded((Resource) model.getPublications().getValue())) {
                    i = 8;
                }
            }
            view.setVisibility(i);
        }
    }

    /**
     * Blends the toolbar by a fraction f: the background goes from transparent (0) to the scrolled
     * color and the title text from transparent to the theme's primary text color. For example, f
     * = 0 gives a transparent bar and title, f = 0.5 halfway colors, and f = 1 the full colors
     * plus a 4 dp elevation; any f below 1 keeps elevation 0. Nothing happens without an activity.
     */
    public final void updateToolbarScroll(float f) {
        Activity activity = getActivity();
        if (activity != null) {
            int colorCompat = ViewUtils.getColorCompat(activity, R.color.toolbar_bg_scrolled);
            com.google.android.material.animation.ArgbEvaluatorCompat argbEvaluatorCompat = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance();
            Integer evaluate = argbEvaluatorCompat.evaluate(f, Integer.valueOf(0), Integer.valueOf(colorCompat));
            Intrinsics.checkNotNullExpressionValue(evaluate, "ArgbEvaluatorCompat.getI…, fromBgColor, toBgColor)");
            int intValue = evaluate.intValue();
            int resolveAttributeColor = FeedUtilsKt.resolveAttributeColor(activity, android.R.attr.textColorPrimary);
            Integer evaluate2 = argbEvaluatorCompat.evaluate(f, Integer.valueOf(0), Integer.valueOf(resolveAttributeColor));
            Intrinsics.checkNotNullExpressionValue(evaluate2, "ArgbEvaluatorCompat.getI…omTextColor, toTextColor)");
            int intValue2 = evaluate2.intValue();
            // AppBarLayout is a LinearLayout, so this is the same appBar field under its
            // superclass type.
            LinearLayout linearLayout = this.appBar;
            if (linearLayout != null) {
                linearLayout.setBackgroundColor(intValue);
            }
            AppBarLayout appBarLayout = this.appBar;
            if (appBarLayout != null) {
                appBarLayout.setElevation(f == 1.0f ? Dimens.dpToPx(4) : 0.0f);
            }
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                TextView textView = (TextView) toolbar.findViewById(R.id.oem_onboarding_toolbar_title);
                if (textView != null) {
                    textView.setTextColor(intValue2);
                }
            }
        }
    }

    /**
     * While the view model reports loading, back is consumed and ignored; otherwise BaseController
     * decides.
     */
    @Override
    public boolean handleBack() {
        CatalogViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return model.isLoading() ? true : super.handleBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        Activity activity = getActivity();
        Application application = activity != null ? activity.getApplication() : null;
        Intrinsics.checkNotNull(application);
        // The factory ignores which class is requested and always builds a PublicationsViewModel
        // from the application and the fragment's arguments.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                Activity activity = OnboardingFragment.this.getActivity();
                Application application = activity != null ? activity.getApplication() : null;
                Intrinsics.checkNotNull(application);
                Bundle args = OnboardingFragment.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                return (T) new PublicationsViewModel(application, args);
            }
        };
        ViewModelStore viewModelStore = getViewModelStore();
        // A null canonical name, as for a local or anonymous class, skips all setup and ends in
        // the IllegalArgumentException at the end.
        String canonicalName = PublicationsViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            Class<PublicationsViewModel> cls = PublicationsViewModel.class;
            // Reuse the view model stored under the default key, or create and store a new one.
            String key = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = androidx.lifecycle.ViewModelStoreAccess.get(viewModelStore, key);
            if (cls.isInstance(model)) {
                // A stored instance of the right class is reused, and onRequery runs for it only
                // when the factory qualifies.
                if (androidx.lifecycle.ViewModelStoreAccess.isRequeryFactory(factory)) {
                    androidx.lifecycle.ViewModelStoreAccess.onRequery(factory, model);
                }
            } else {
                model = androidx.lifecycle.ViewModelStoreAccess.isKeyedFactory(factory) ? androidx.lifecycle.ViewModelStoreAccess.create(factory, key, PublicationsViewModel.class) : factory.create(PublicationsViewModel.class);
                // Storing under the key returns any model it replaces, and that old model is
                // cleared so it does not outlive its replacement.
                ViewModel previousModel = androidx.lifecycle.ViewModelStoreAccess.put(viewModelStore, key, model);
                if (previousModel != null) {
                    androidx.lifecycle.ViewModelStoreAccess.clear(previousModel);
                }
            }
            Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
            // Every later read of viewModel in this class depends on this assignment; the cast
            // requires PublicationsViewModel to be a CatalogViewModel.
            this.viewModel = (CatalogViewModel) model;
            View view = inflater.inflate(R.layout.oem_onboarding, container, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            RecyclerView gridView = (RecyclerView) view.findViewById(R.id.oem_onboarding_grid);
            RecyclerView searchGridView = (RecyclerView) view.findViewById(R.id.oem_onboarding_grid_search);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.oem_onboarding_toolbar);
            this.gridView = gridView;
            this.searchGridView = searchGridView;
            this.appBar = (AppBarLayout) view.findViewById(R.id.oem_onboarding_appbar);
            this.toolbar = (Toolbar) view.findViewById(R.id.oem_onboarding_toolbar);
            this.searchButton = view.findViewById(R.id.oem_onboarding_search_button);
            this.searchView = (SearchView) view.findViewById(R.id.oem_onboarding_search_view);
            this.continueButtonContainer = view.findViewById(R.id.oem_onboarding_continue_button_container);
            this.continueButton = (Button) view.findViewById(R.id.oem_onboarding_continue_button);
            this.loadingStatusView = (LoadingStatusView) view.findViewById(R.id.oem_onboarding_loading_status_view);
            // The toolbar's start inset is the grid padding plus the cell padding, so the title
            // lines up with cell content; for example 16 px plus 8 px gives 24 px. The same sum
            // becomes the search view's right padding.
            int dimensionPixelOffset = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding) + view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding);
            toolbar.setContentInsetsAbsolute(dimensionPixelOffset, 0);
            // Horizontal toolbar padding is zeroed so only the inset above positions the content.
            toolbar.setPadding(0, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
            SearchView searchView = this.searchView;
            if (searchView != null) {
                searchView.setPadding(searchView.getPaddingLeft(), searchView.getPaddingTop(), dimensionPixelOffset, searchView.getPaddingBottom());
            }
            Intrinsics.checkNotNullExpressionValue(gridView, "gridView");
            configureGrid(gridView);
            Intrinsics.checkNotNullExpressionValue(searchGridView, "searchGridView");
            configureGrid(searchGridView);
            int cellSpacing = view.getResources().getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing);
            // After configureGrid, the search grid's top padding is replaced by the cell spacing,
            // while the main grid keeps the top padding from its layout.
            searchGridView.setPadding(searchGridView.getPaddingLeft(), cellSpacing, searchGridView.getPaddingRight(), searchGridView.getPaddingBottom());
            RecyclerView mainGrid = this.gridView;
            if (mainGrid != null) {
                // Only the main grid drives the toolbar's scroll look; the search grid gets its
                // own listener.
                mainGrid.addOnScrollListener(new ToolbarScrollListener(this, toolbar));
            }
            RecyclerView searchGrid = this.searchGridView;
            if (searchGrid != null) {
                searchGrid.addOnScrollListener(new SearchScrollListener(this));
            }
            SearchView searchView2 = this.searchView;
            if (searchView2 != null) {
                searchView2.setListener(new SearchViewListener(this));
            }
            View searchButton = this.searchButton;
            if (searchButton != null) {
                searchButton.setOnClickListener(new PublicationsClickListener(this));
            }
            SearchView searchView3 = this.searchView;
            if (searchView3 != null) {
                searchView3.setOnRefreshListener(new PublicationsRefreshAction(this));
            }
            SearchView searchView4 = this.searchView;
            if (searchView4 != null) {
                searchView4.setOnClearListener(new SearchClearAction(this));
            }
            Button button = this.continueButton;
            if (button != null) {
                button.setOnClickListener(new GoToTopClickListener(this));
            }
            View statusButton;
            LoadingStatusView loadingStatusView = this.loadingStatusView;
            if (!(loadingStatusView == null || (statusButton = loadingStatusView.getButton()) == null)) {
                statusButton.setOnClickListener(new FilterClickListener(this));
            }
            // Observers are tied to the view lifecycle, so they stop at onDestroyView and are
            // added again on the next onCreateView.
            CatalogViewModel model1 = this.viewModel;
            if (model1 != null) {
                model1.getScope().observe(getViewLifecycleOwner(), new ModeChangeObserver<>(this));
                CatalogViewModel model2 = this.viewModel;
                if (model2 != null) {
                    model2.getError().observe(getViewLifecycleOwner(), new ErrorObserver<>(this));
                    CatalogViewModel model3 = this.viewModel;
                    if (model3 != null) {
                        model3.getSelectedPublication().observe(getViewLifecycleOwner(), new PublicationObserver<>(this));
                        CatalogViewModel model4 = this.viewModel;
                        if (model4 != null) {
                            model4.getPublications().observe(getViewLifecycleOwner(), new PublicationsObserver<>(this));
                            CatalogViewModel model5 = this.viewModel;
                            if (model5 != null) {
                                model5.getSearchResults().observe(getViewLifecycleOwner(), new PublicationsSearchObserver<>(this));
                                CatalogViewModel model6 = this.viewModel;
                                if (model6 != null) {
                                    // The current edit state is applied at once, before its
                                    // observer is added; a null value leaves the button as the
                                    // layout defines it.
                                    CatalogViewModel.EditState editState = (CatalogViewModel.EditState) model6.getEditState().getValue();
                                    if (editState != null) {
                                        updateContinueButton(editState);
                                    }
                                    CatalogViewModel model7 = this.viewModel;
                                    if (model7 != null) {
                                        model7.getEditState().observe(getViewLifecycleOwner(), new ViewStateObserver<>(this));
                                        CatalogViewModel model8 = this.viewModel;
                                        if (model8 != null) {
                                            model8.getNavigation().observe(getViewLifecycleOwner(), new NavigationObserver<>(this));
                                            return view;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.appBar = null;
        this.toolbar = null;
        this.gridView = null;
        this.searchGridView = null;
        this.searchButton = null;
        this.searchView = null;
        this.continueButtonContainer = null;
        this.continueButton = null;
        this.loadingStatusView = null;
    }

    /** Accessor the listeners of this screen use; the same as getViewModel(fragment). */
    public static CatalogViewModel access$getViewModel(OnboardingFragment fragment) {
        return getViewModel(fragment);
    }
}
