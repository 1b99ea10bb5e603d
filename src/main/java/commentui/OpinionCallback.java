/*
 * Handles the results that AddOpinionView's requests deliver, with mode deciding how the incoming
 * value is read. Mode 0 casts it to a JsonResult, and every other mode casts it to a Throwable.
 * Both branches work on the view's progress, list and handler fields. SuggestionsAdapter keeps the
 * list built for one result and sends taps on its rows through the same handler.
 */
package commentui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import com.google.gson.JsonArray;
import com.thanthi.dtnext.dtnextapplication.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.model.JsonResult;
import io.reactivex.rxjava3.functions.Consumer;
import opinion.Opinion;
import opinion.OpinionViewHolder;

/**
 * Mode 0 takes the suggested opinions and lists them; tapping one sends message 100006 with the
 * opinion. Mode 1 takes a failed submit: the error is printed and 200005 ends the submit state.
 */
public final class OpinionCallback implements Consumer {
    public final AddOpinionView view;
    public final int mode;

    public OpinionCallback(AddOpinionView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Object o) {
        // Any mode other than 0 takes the failure branch.
        switch (mode) {
            case 0: {
                // The progress is hidden before parsing, so it is already gone whatever the parse
                // does.
                view.progress.setVisibility(View.GONE);
                List<Opinion> opinions = new ArrayList<>();
                // getAsJsonArray gives null when "Items" is absent, which leaves an empty list, so
                // an adapter with no rows still replaces the old suggestions.
                JsonArray items = ((JsonResult) o).json.getAsJsonArray("Items");
                if (items != null) {
                    for (JsonElement item : items) {
                        // Each element is read as a JSON object and turned into an Opinion in the
                        // order the service returned it.
                        opinions.add(new Opinion(item.getAsJsonObject()));
                    }
                }
                // A new adapter is set for each result, so earlier suggestions are dropped instead
                // of merged.
                view.relatedOpinions.setAdapter(new SuggestionsAdapter(view, opinions));
                return;
            }
            default: {
                ((Throwable) o).printStackTrace();
                // The handler is read once into a local and checked for null before the message is
                // sent.
                Handler handler = view.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(200005);
                }
            }
        }
    }

    public static final class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final AddOpinionView view;
        public final List<Opinion> opinions;

        public SuggestionsAdapter(AddOpinionView view, List<Opinion> opinions) {
            this.view = view;
            this.opinions = opinions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_suggestion, parent, false);
            return new OpinionViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Opinion opinion = opinions.get(position);
            ((OpinionViewHolder) holder).bind(opinion);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is read at tap time, so once it is null, taps on rows that are
                    // already bound send nothing.
                    Handler handler = view.handler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(100006, opinion));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return opinions.size();
        }
    }
}
