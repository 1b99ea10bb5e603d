/*
 * Feeds a RecyclerView listing bookmark collections, optionally topped by a page-set row. The rows
 * run in this order: the page-set row when hasCreateRow is set, the create-collection row, the
 * owned collections (types 1 and 2), then, if any other type exists, a shared header followed by
 * the rest. updateCollections derives ownedCount and hasSharedCollections, getItemViewType maps
 * positions onto that order, and CollectionViewHolder.bind maps them back to list indexes, so all
 * three must agree. Selection lives in two sets, and user actions are posted as EventBus events.
 */
package app.collections.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.events.CollectionEvent;
import app.collections.events.PageSelectionChanged;
import app.di2.ServiceLocator;
import bus.EventBus;
import app.homefeed.FeedUtilsKt;
import app.pages.PageSet;
import app.pageset.PageSetIssue;
import app.reading2.Issue;
import util.Dimens;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.PagesView;
import com.thanthi.dtnext.dtnextapplication.R;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import publications.home.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class BookmarkCollectionsAdapter extends Adapter<RecyclerView.ViewHolder> {

    /**
     * Pattern for the issue date in the page-set row, formatted in the device locale.
     */
    private static final String ISSUE_DATE_FORMAT = "dd MMM yyyy";
    private static final int VIEW_TYPE_ADD_TO_COLLECTION = 1;
    private static final int VIEW_TYPE_SHARED_COLLECTION = 2;
    private static final int VIEW_TYPE_PAGE_SET = 3;
    /**
     * View types: 0 collection row, 1 create row, 2 shared header, 3 page picker, 4 page-set
     * summary.
     */
    private static final int VIEW_TYPE_COLLECTION = 0;
    private static final int VIEW_TYPE_PAGE_SET_SUMMARY = 4;
    public List<Collection> collections;
    /**
     * Both sets gain and lose entries together in this class. updateCollections clears only
     * checkedCollections, so selectedCollections keeps entries from earlier lists.
     */
    public Set<Collection> checkedCollections = new HashSet<>();
    public Set<Collection> selectedCollections = new HashSet<>();
    public CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * True when the list had a default collection but none arrived selected. That default is then
     * added to both sets.
     */
    public boolean selectedByDefault;
    public boolean hasSharedCollections;
    public boolean isIssueView;
    public boolean hasCreateRow;
    public Issue issue;
    /**
     * Count of type 1 and 2 collections. It places the shared header and shifts the index of every
     * row below it.
     */
    public int ownedCount;

    public Set<Integer> selectedPageNumbers;
    public PageSetViewHolder pageSetViewHolder;
    /**
     * When null the adapter is in issue view, which shows the summary row instead of the page
     * picker.
     */
    public PageSet pageSetInfo;

    public final com.chauthai.swipereveallayout.b_2 viewBinderHelper;
    /**
     * Fixed US-locale format for the summary row date, shared by all adapter instances.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    public BookmarkCollectionsAdapter(List<Collection> collections, Issue issue, Set<Integer> selectedPageNumbers,
                                      PageSet pageSetInfo, boolean hasCreateRow) {
        // Field initialisers have already created the sets, so updateCollections can fill them
        // before the remaining fields are assigned.
        updateCollections(collections);
        this.issue = issue;
        this.selectedPageNumbers = selectedPageNumbers;
        this.pageSetInfo = pageSetInfo;
        isIssueView = pageSetInfo == null;
        this.hasCreateRow = hasCreateRow;

        viewBinderHelper = new com.chauthai.swipereveallayout.b_2();
        viewBinderHelper.d = true;
    }

    /**
     * Rebuilds the derived state from a new list, which must be non-null and is kept by reference.
     * Example: types [1, 2, 3] give ownedCount 2 and hasSharedCollections true.
     */
    public final void updateCollections(List<Collection> collections) {
        this.collections = collections;
        checkedCollections.clear();
        ownedCount = 0;
        hasSharedCollections = false;
        Collection currentCollection = null;
        for (Collection c : this.collections) {
            if (c.selected) {
                checkedCollections.add(c);
                selectedCollections.add(c);
            }
            // Types 1 and 2 count toward ownedCount. Any other type sets hasSharedCollections,
            // which is reset to false above before the list is scanned.
            if (!(c.type == 2 || c.type == 1)) {
                hasSharedCollections = true;
            } else {
                ownedCount++;
            }
            // If several collections report isDefault, the last one in the list is kept.
            if (c.isDefault()) {
                currentCollection = c;
            }
        }
        // The default is pre-selected only when nothing arrived selected. An empty selection with
        // no default leaves nothing checked.
        selectedByDefault = currentCollection != null && checkedCollections.size() == 0;
        if (selectedByDefault) {
            checkedCollections.add(currentCollection);
            selectedCollections.add(currentCollection);
        }
    }

    /**
     * Example with hasCreateRow true, 3 owned and 2 shared collections: 0 page-set row, 1 create
     * row, 2 to 4 owned, 5 shared header, 6 and 7 shared. getItemCount gives 5 + 1 + 1 + 1 = 8.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasCreateRow) {
            return isIssueView ? VIEW_TYPE_PAGE_SET_SUMMARY : VIEW_TYPE_PAGE_SET;
        }
        // The header sits right after the last owned collection, moved one further down when the
        // page-set row is present.
        if (hasSharedCollections && position == ownedCount + 1 + (hasCreateRow ? 1 : 0)) {
            return VIEW_TYPE_SHARED_COLLECTION;
        }
        if (position == (hasCreateRow ? 1 : 0)) {
            return VIEW_TYPE_ADD_TO_COLLECTION;
        }
        return VIEW_TYPE_COLLECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_SHARED_COLLECTION:
                return new SectionHeaderViewHolder(new TextView(parent.getContext()));
            case VIEW_TYPE_ADD_TO_COLLECTION:
                return new LabelViewHolder(new TextView(parent.getContext()));
            case VIEW_TYPE_PAGE_SET:
                // One page-set holder is created and returned for every later request of this
                // type, so the picker view and its loaded state are reused.
                if (pageSetViewHolder == null) {
                    pageSetViewHolder = new PageSetViewHolder(layoutInflater.inflate(R.layout.collection_dialog_pages, parent, false));
                }
                return pageSetViewHolder;
            case VIEW_TYPE_PAGE_SET_SUMMARY:
                return new PageSetSummaryViewHolder(layoutInflater.inflate(R.layout.new_pageset_summary, parent, false));
        }
        // Type 0, and any type not matched above, gets a collection row from
        // createLabelViewHolder, which a subclass can override to supply another holder.
        return createLabelViewHolder(layoutInflater, parent);
    }

    public RecyclerView.ViewHolder createLabelViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new CollectionViewHolder(layoutInflater.inflate(R.layout.labels_list_label, parent, false));
    }

    /**
     * RecyclerView.Adapter returns NO_ID here, so rows carry no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ADD_TO_COLLECTION) {
            final LabelViewHolder labelHolder = (LabelViewHolder) holder;
            labelHolder.labelText.setTextColor(
                    ServiceLocator.getInstance().applicationContext.getResources().getColor(R.color.pressreader_main_green));
            labelHolder.labelText.setTextSize(16);
            labelHolder.labelText.setText(R.string.create_new_collection);
            labelHolder.labelText.setPadding(
                    Dimens.dpToPx(20),
                    Dimens.dpToPx(16),
                    Dimens.dpToPx(20),
                    Dimens.dpToPx(16)
            );
            labelHolder.labelText.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            labelHolder.labelText.setOnClickListener(new CreateCollectionClickListener(labelHolder));
            // isSelectable returns true in this class, so the create row shows. When it returns
            // false, the row keeps its position but collapses to zero height and is hidden.
            if (isSelectable(null)) {
                labelHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                labelHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                labelHolder.itemView.getLayoutParams().height = 0;
                labelHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_SHARED_COLLECTION) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            int stringRes = (position == (hasCreateRow ? 1 : 0) ? getAddToCollectionTextRes() : R.string.shared);
            String string = ServiceLocator.getInstance().applicationContext.getString(stringRes).toUpperCase();
            sectionHeaderViewHolder.headerText.setTextSize(12);
            sectionHeaderViewHolder.headerText.setText(string);
            sectionHeaderViewHolder.headerText.setTextColor(
                    FeedUtilsKt.resolveAttributeColor(
                            sectionHeaderViewHolder.headerText.getContext(),
                            android.R.attr.textColorSecondary
                    )
            );
            sectionHeaderViewHolder.headerText.setBackgroundColor(
                    FeedUtilsKt.resolveAttributeColor(sectionHeaderViewHolder.headerText.getContext(), R.attr.secondaryWindowBackground)
            );
            sectionHeaderViewHolder.headerText.setPadding(
                    Dimens.dpToPx(20),
                    Dimens.dpToPx(8),
                    Dimens.dpToPx(20),
                    Dimens.dpToPx(8)
            );
            sectionHeaderViewHolder.headerText.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        } else if (holder.getItemViewType() == VIEW_TYPE_PAGE_SET) {
            PageSetViewHolder pageSetViewHolder = (PageSetViewHolder) holder;
            // The header text prefers the adapter's issue, then the first issue of pageSetInfo,
            // and stays empty when neither is available.
            String issue = "";
            if (this.issue != null) {
                issue = this.issue.getTitle().toUpperCase() + ", " + this.issue.formatDate(ISSUE_DATE_FORMAT, Locale.getDefault());
            } else if (pageSetInfo != null) {
                List<PageSetIssue> list = pageSetInfo.issues;
                if (list != null && list.get(0) != null) {
                    PageSetIssue pageSet = pageSetInfo.issues.get(0);
                    issue = pageSet.title.toUpperCase() + ", " + pageSet.date;
                }
            }
            pageSetViewHolder.issueText.setText(issue);
            // pageSetInfo's page numbers take precedence over selectedPageNumbers.
            Set<Integer> pages = (pageSetInfo != null ? pageSetInfo.getPageNumbers() : selectedPageNumbers);
            pageSetViewHolder.updatePageCountLabel(pages);
            pageSetViewHolder.pageSetView.setSelectedPages(pages);
            // The loaded flag makes the picker load its issue once per view, not on each bind.
            if (!pageSetViewHolder.pageSetView.loaded) {
                if (this.issue != null) {
                    pageSetViewHolder.pageSetView.loadIssue(this.issue.getIssueId());
                } else if (pageSetViewHolder.pageSetKey != null) {
                    // A key stored by an earlier bind is reused, and the method returns without
                    // posting PageSelectionChanged.
                    pageSetViewHolder.pageSetView.loadIssue(pageSetViewHolder.pageSetKey);
                    return;
                } else {
                    // On the first load from pageSetInfo, the key is built from the first issue's
                    // paper id and date key, a fixed digit run, and the edition padded to two
                    // digits, so edition 5 is written 05. The key is kept on the holder for later
                    // binds.
                    PageSetIssue pageSet = pageSetInfo.issues.get(0);
                    pageSetViewHolder.pageSetKey = String.format(
                            Locale.US,
                            "%s%s000000%02d001001",
                            pageSet.paperId,
                            pageSet.dateKey,
                            pageSet.edition
                    );
                    pageSetViewHolder.pageSetView.loadIssue(pageSetViewHolder.pageSetKey);
                }
                // Reached after loading by issue id or by a newly built key, so listeners learn
                // the selection the picker now shows.
                EventBus.instance.post(new PageSelectionChanged());
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_PAGE_SET_SUMMARY) {
            PageSetSummaryViewHolder pageSetSummaryViewHolder = (PageSetSummaryViewHolder) holder;
            // Reads selectedPageNumbers even in issue view, so it must be non-null here.
            pageSetSummaryViewHolder.countText.setText(ServiceLocator.getInstance().applicationContext
                    .getString(R.string.count_pages, selectedPageNumbers.size()));
            // Without an issue, the title and date keep whatever the view already shows.
            if (issue != null) {
                pageSetSummaryViewHolder.title.setText(issue.getTitle());
                pageSetSummaryViewHolder.date.setText(dateFormat.format(issue.getDate()));
            }
            // Every bind subscribes again; the holder's previous load is cancelled and removed
            // from subscriptions before the new one is added.
            Disposable disposable = new SingleFromCallable<>(
                    new PageSetSummaryLoader(pageSetSummaryViewHolder))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PageSetSummaryConsumer(pageSetSummaryViewHolder), Functions.ON_ERROR_MISSING);
            // subscriptions is public and not final, so it is recreated here if it has been set to
            // null.
            if (subscriptions == null) {
                subscriptions = new CompositeDisposable();
            }
            if (pageSetSummaryViewHolder.summaryLoad != null) {
                subscriptions.remove(pageSetSummaryViewHolder.summaryLoad);
                pageSetSummaryViewHolder.summaryLoad.dispose();
            }
            pageSetSummaryViewHolder.summaryLoad = disposable;
            subscriptions.add(disposable);
        } else {
            final CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
            viewHolder.bind(position, viewBinderHelper);
        }
    }

    public int getAddToCollectionTextRes() {
        return R.string.add_to_collection;
    }

    @Override
    public int getItemCount() {
        // Collections, plus the create row, plus the shared header when present, plus the page-set
        // row when hasCreateRow is set.
        return collections.size() + 1 + (hasSharedCollections ? 1 : 0) + (hasCreateRow ? 1 : 0);
    }

    /**
     * Subclass hook. In this class every collection, and the create row, is selectable.
     */
    public boolean isSelectable(Collection col) {
        return true;
    }

    /**
     * Subclass hook. When it returns true, the row shows its selected icon.
     */
    public boolean isSelectionHidden(Collection col) {
        return false;
    }

    @Override
    public String toString() {
        return " Adapter " + getClass().getName() + " BookmarkCollectionsAdapter" + " Count " + getItemCount();
    }

    /**
     * Wraps a bare TextView built in code, which onBindViewHolder styles as the create row.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public TextView labelText;

        public LabelViewHolder(View v) {
            super(v);
            labelText = (TextView) v;
        }
    }

    /**
     * Same shape as LabelViewHolder, used for the shared section header.
     */
    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public SectionHeaderViewHolder(View v) {
            super(v);
            headerText = (TextView) v;
        }
    }

    /**
     * Row for one collection, with a checkbox, a delete button, a more button, a selected icon and
     * a swipe layout.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public TextView labelName;
        public TextView amount;
        public View divider;
        public CheckBox selection;
        public View deleteButton;
        public View moreButton;
        public SwipeRevealLayout swipeLayout;
        public View contentView;
        public ImageView selectedIcon;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.label_name);
            amount = itemView.findViewById(R.id.amount);
            divider = itemView.findViewById(R.id.divider);
            selection = itemView.findViewById(R.id.selection);
            deleteButton = itemView.findViewById(R.id.delete);
            moreButton = itemView.findViewById(R.id.more);
            swipeLayout = itemView.findViewById(R.id.collection_view);
            contentView = itemView.findViewById(R.id.content_view);
            selectedIcon = itemView.findViewById(R.id.is_selected);
        }

        /**
         * index removes the rows above the list and, below the shared header, one more. Example
         * with hasCreateRow true and ownedCount 3: position 2 gives index 0, and position 6 gives
         * 6 - 2 - 1 = 3. This holds only if the owned collections come first in the list.
         */
        public void bind(final int position, com.chauthai.swipereveallayout.b_2 viewBinderHelper) {
            final int index = position
                    - (1 + (hasCreateRow ? 1 : 0))
                    - (hasSharedCollections && position > ownedCount + 1 ? 1 : 0);
            final Collection collection = collections.get(index);
            collection.position = position;
            labelName.setText(collection.name);
            amount.setText(collection.count);
            // The box is checked for collections in selectedCollections, or for the default one
            // when it was pre-selected.
            selection.setChecked(selectedCollections.contains(collection)
                    || (collection.isDefault() && selectedByDefault));
            // Hides the divider on a type 3 row that directly follows a type 2 row in the list.
            divider.setVisibility(index > 0
                    && collection.type == 3 && collections.get(index - 1).type == 2
                    ? View.INVISIBLE : View.VISIBLE);
            selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox has already toggled when its click listener runs, so isChecked
                    // gives the new state.
                    if (selection.isChecked()) {
                        checkedCollections.add(collection);
                        selectedCollections.add(collection);
                    } else {
                        checkedCollections.remove(collection);
                        selectedCollections.remove(collection);
                    }
                    // The event is posted only after both sets are updated, so listeners see the
                    // new selection.
                    EventBus.instance.post(new CollectionEvent(5, null));
                }
            });

            if (!isSelectable(collection) || collection.isReadOnly() || collection.type == 3) {
                // Lock swiping for this row
                String[] lockedIds = {collection.id};
                viewBinderHelper.c.addAll(Arrays.asList(lockedIds));
                for (String lockedId : lockedIds) {
                    SwipeRevealLayout layout = viewBinderHelper.b.get(lockedId);
                    if (layout != null) {
                        layout.setLockDrag(true);
                    }
                }
            }
            // Register the row layout with the helper and restore its open or closed state
            String id = collection.id;
            if (swipeLayout.v < 2) {
                swipeLayout.requestLayout();
            }
            viewBinderHelper.b.values().remove(swipeLayout);
            viewBinderHelper.b.put(id, swipeLayout);
            swipeLayout.i = true;
            swipeLayout.r.a();
            swipeLayout.setDragStateChangeListener(new com.chauthai.swipereveallayout.a_2(viewBinderHelper, id, swipeLayout));
            if (!viewBinderHelper.a.containsKey(id)) {
                viewBinderHelper.a.put(id, 0);
                swipeLayout.e(false);
            } else {
                int state = viewBinderHelper.a.get(id).intValue();
                if (state != 0 && state != 1 && state != 4) {
                    swipeLayout.g(false);
                } else {
                    swipeLayout.e(false);
                }
            }
            swipeLayout.setLockDrag(viewBinderHelper.c.contains(id));
            // Only type 2 collections show the delete button.
            deleteButton.setVisibility(collection.type == 2 ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.instance.post(new CollectionEvent(0, collection, null));
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.e(true);
                    // Uses the position captured at bind time to refresh the row.
                    notifyItemChanged(position);
                    EventBus.instance.post(new CollectionEvent(3, collection, null));
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to onRowClick, which is empty in this class.
                    onRowClick(collection);
                }
            });
            selectedIcon.setVisibility(isSelectionHidden(collection) ? View.VISIBLE : View.GONE);
        }

        public void onRowClick(Collection collection) {}
    }

    /**
     * Holds the page picker. onCreateViewHolder returns this one instance for every page-set row.
     */
    public class PageSetViewHolder extends BaseViewHolder {
        public PagesView pageSetView;
        public TextView issueText;
        public TextView pagesText;
        /**
         * Issue key built on the first load from pageSetInfo and reused on later binds.
         */
        public String pageSetKey;

        public PageSetViewHolder(View itemView) {
            super(itemView);
            pageSetView = itemView.findViewById(R.id.page_set_view);
            issueText = itemView.findViewById(R.id.issue);
            pagesText = itemView.findViewById(R.id.pages);
            pageSetView.setListener(new PagesView.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(Set<Integer> pages) {
                    // Copies the picker's selection into selectedPageNumbers, the set the adapter
                    // was given, which must therefore be mutable. The label and an event follow.
                    selectedPageNumbers.clear();
                    selectedPageNumbers.addAll(pages);
                    updatePageCountLabel(pages);
                    EventBus.instance.post(new PageSelectionChanged());
                }
            });
        }

        /**
         * 0 pages asks the user to select one, 1 uses the singular string, and otherwise the count
         * is inserted, so 4 pages gives the plural string with "4".
         */
        public void updatePageCountLabel(Set<Integer> pages) {
            if (pages.isEmpty()) {
                pagesText.setText(R.string.select_page);
            } else if (pages.size() == 1) {
                pagesText.setText(R.string.page_selected);
            } else {
                pagesText.setText(ServiceLocator.getInstance().applicationContext
                        .getString(R.string.pages_selected, String.valueOf(pages.size())));
            }
        }

        @Override
        public void unbind() {
            // Clears the picker's pending work when the holder is unbound.
            pageSetView.disposables.clear();
        }
    }

    public class PageSetSummaryViewHolder extends BaseViewHolder {
        public final BookmarkCollectionsAdapter adapter = BookmarkCollectionsAdapter.this;
        public TextView countText;
        public TextView title;
        public TextView date;
        public ImageView thumbnail;
        /**
         * The load started by the last bind, kept so the next bind can dispose it and replace it.
         */
        private Disposable summaryLoad;
        public PageSetSummaryViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.pages);
            title = itemView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
            date = itemView.findViewById(R.id.date);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }

        /**
         * Empty: the summary load is disposed by the next bind, not here.
         */
        @Override
        public void unbind() {
        }
    }
}
