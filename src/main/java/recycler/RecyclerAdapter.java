package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's plain list adapters: a RecyclerView adapter over any holder. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
