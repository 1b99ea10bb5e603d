/*
 * Feeds device rows to a RecyclerView as a ListAdapter, diffed with DIFF_CALLBACK. Each DeviceItem
 * shows its client name and either a "this device" label or a formatted last-active date. Every
 * row except the current device gets a deauthorize button. Pressing that button reaches
 * onDeviceAction through DeviceClickListener, and the fragment supplies onDeviceAction to open its
 * confirmation dialog.
 */
package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import devicemodel.DeviceItem;

import kotlin.Unit;

public final class DeviceAdapter extends ListAdapter {
    /**
     * One formatter per adapter: month first, dot separators, four-digit year, US locale.
     * SimpleDateFormat is not thread-safe, and here it is only used while binding rows.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);
    /**
     * Receives activation number, client number and client name, in that order, as
     * DeviceClickListener passes them.
     */
    public final Function3<String, String, String, Unit> onDeviceAction;

    /**
     * Both checks use DeviceItem equality, so any field change makes DiffUtil treat the old and
     * new entries as different items rather than one item with new content.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object o, Object o1) {
            DeviceItem oldItem = (DeviceItem) o;
            DeviceItem newItem = (DeviceItem) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Object o, Object o1) {
            DeviceItem oldItem = (DeviceItem) o;
            DeviceItem newItem = (DeviceItem) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };


    /**
     * The wildcard function is stored under an unchecked cast; it is only ever invoked with three
     * Strings.
     */
    public DeviceAdapter(Function3<? super String, ? super String, ? super String, Unit> onDeviceAction) {
        super(DIFF_CALLBACK);

        this.onDeviceAction = (Function3<String, String, String, Unit>) onDeviceAction;
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View deauthorizeButton;
        public final TextView lastActiveView;
        // The adapter that owns this holder, read by the click listener.
        public final DeviceAdapter adapter = DeviceAdapter.this;

        /**
         * Each lookup is checked not null, so a layout missing last_active, deauthorize or name
         * fails here rather than later during binding.
         */
        public DeviceViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.last_active);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.last_active)");
            this.lastActiveView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.deauthorize);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.deauthorize)");
            this.deauthorizeButton = findViewById2;
            View findViewById3 = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params resolve.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_management_view_holder, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(\n   \u2026rent, false\n            )");
        return new DeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        final DeviceItem device = (DeviceItem) (item);

        Intrinsics.checkNotNullParameter(device, "device");
        // Both branches set the button's visibility because holders are recycled. Without that, a
        // row last bound to the current device would keep its button hidden.
        if (device.isCurrentDevice) {
            holder.deauthorizeButton.setVisibility(View.GONE);
            TextView textView = holder.lastActiveView;
            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            textView.setText(view.getContext().getString(R.string.device_management_this_device));
        } else {
            holder.deauthorizeButton.setVisibility(View.VISIBLE);
            TextView textView2 = holder.lastActiveView;
            View view2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            String string = view2.getContext().getString(R.string.device_management_date);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri\u2026g.device_management_date)");
            // The device_management_date string is used as a format pattern with the formatted
            // date as its only argument.
            final Object[] objArr = {holder.adapter.dateFormat.format(device.date)};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            textView2.setText(format);
        }
        TextView textView3 = holder.nameView;
        textView3.setText(device.clientName);

        // A new listener per bind captures this position's device, so a recycled holder never acts
        // on the item it showed before.
        holder.deauthorizeButton
                .setOnClickListener(new DeviceClickListener(holder, device));
    }

}
