/*
 * Shows a list of languages in a RecyclerView, each row giving the display name and its rank as
 * text. Each bind attaches a LanguageClickListener to the row, which sends the chosen language and
 * the filter given at construction to the optional LanguageSelectionListener. The list passed in
 * is stored without copying, so the item count follows it, and changes to it still need the usual
 * notify calls.
 */
package app.publications.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import catalog.Language;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
    public final List<Language> languages;
    /**
     * Set from outside after construction; while it is null, row clicks are ignored.
     */
    public LanguageSelectionListener listener;
    /**
     * Passed unchanged to the listener with every selection.
     */
    public final NewspaperFilter filter;

    public LanguageListAdapter(List<? extends Language> list, NewspaperFilter newspaperFilter) {
        // The unchecked cast stores a list of a Language subtype as List<Language>; the adapter
        // only reads from it.
        this.languages = (List<Language>) list;
        this.filter = newspaperFilter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.languages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        LanguageViewHolder languageViewHolder2 = languageViewHolder;
        Language language = this.languages.get(i);
        TextView textView = languageViewHolder2.title;
        textView.setText(language.displayName);
        TextView textView2 = languageViewHolder2.count;
        // The count column shows the rank through String.valueOf, so rank 12 shows as "12".
        textView2.setText(String.valueOf(language.rank));
        // A new listener is set on every bind, so a recycled row reports the language now bound to
        // it.
        languageViewHolder2.itemView.setOnClickListener(new LanguageClickListener(languageViewHolder2, language));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so layout params apply, while attachToRoot false leaves adding the
        // row to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_language_item, viewGroup, false);
        return new LanguageViewHolder(inflate);
    }

    public interface LanguageSelectionListener {
        void onLanguageSelected(Language language, NewspaperFilter newspaperFilter);
    }

    /**
     * Inner, not static, so getAdapter can return the enclosing adapter instance.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;

        public LanguageViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
            this.count = (TextView) view.findViewById(R.id.count);
        }

        // The adapter this holder belongs to
        LanguageListAdapter getAdapter() {
            return LanguageListAdapter.this;
        }
    }
}
