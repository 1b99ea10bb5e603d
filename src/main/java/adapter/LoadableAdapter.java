package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters that load their rows page by page; loading is set while a page of rows is
 * being added.
 */
public abstract class LoadableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean loading;
}
