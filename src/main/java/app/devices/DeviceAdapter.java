package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;
import androidx.recyclerview.widget.x_2;

import com.thanthi.dtnext.dtnextapplication.R;

import e7.p_2;

import hn.q_2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import model.Device;

import vm.m_2;

/**
 * Device rows show the name and either the current-device label or the last-active date plus a
 * deauthorize button.
 */
public final class DeviceAdapter extends x_2 {
    /**
     * The fixed pattern and US locale keep the date form independent of the device locale.
     * SimpleDateFormat is not thread-safe, so use it only while binding.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);
    public final q_2<String, String, String, m_2> onDeviceAction;

    /**
     * Both callbacks use the same comparison, so a row counts as the same item only when it is
     * also unchanged.
     */
    public static final o_2.e_2 DIFF_CALLBACK = new o_2.e_2() {
        @Override
        public boolean a(Object o, Object o1) {
            Device oldItem = (Device) o;
            Device newItem = (Device) o1;
            p_2.e(oldItem, "oldItem");
            p_2.e(newItem, "newItem");
            return p_2.a(oldItem, newItem);
        }

        @Override
        public boolean b(Object o, Object o1) {
            Device oldItem = (Device) o;
            Device newItem = (Device) o1;
            p_2.e(oldItem, "oldItem");
            p_2.e(newItem, "newItem");
            return p_2.a(oldItem, newItem);
        }
    };


    /**
     * Called with activation number, client number and client name, in that order, when
     * deauthorize is tapped.
     */
    public DeviceAdapter(q_2<? super String, ? super String, ? super String, m_2> onDeviceAction) {
        super(DIFF_CALLBACK);

        this.onDeviceAction = (q_2<String, String, String, m_2>) onDeviceAction;
    }

    public final class DeviceViewHolder extends RecyclerView.b0_2 {
        public final TextView nameView;
        public final View deauthorizeButton;
        public final TextView lastActiveView;
        // The adapter that owns this holder, read by the click listener.
        public final DeviceAdapter adapter = DeviceAdapter.this;

        public DeviceViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.last_active);
            p_2.d(findViewById, "itemView.findViewById(R.id.last_active)");
            this.lastActiveView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.deauthorize);
            p_2.d(findViewById2, "itemView.findViewById(R.id.deauthorize)");
            this.deauthorizeButton = findViewById2;
            View findViewById3 = itemView.findViewById(R.id.name);
            p_2.d(findViewById3, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView) findViewById3;
        }
    }

    @Override
    public RecyclerView.b0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        p_2.e(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_management_view_holder, parent, false);
        p_2.d(inflate, "LayoutInflater.from(\n   \u2026rent, false\n            )");
        return new DeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0_2 viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        p_2.e(holder, "holder");

        Object item = a_5.f.get(position);
        p_2.d(item, "getItem(position)");
        final Device device = (Device) (item);

        p_2.e(device, "device");
        // The current device gets no deauthorize button, and a label replaces its date.
        if (device.isCurrentDevice) {
            holder.deauthorizeButton.setVisibility(View.GONE);
            TextView textView = holder.lastActiveView;
            View view = holder.itemView;
            p_2.d(view, "itemView");
            textView.setText(view.getContext().getString(R.string.device_management_this_device));
        } else {
            // Visibility is set in both branches because holders are recycled. A holder last bound
            // to the current device would otherwise keep its button hidden.
            holder.deauthorizeButton.setVisibility(View.VISIBLE);
            TextView textView2 = holder.lastActiveView;
            View view2 = holder.itemView;
            p_2.d(view2, "itemView");
            String string = view2.getContext().getString(R.string.device_management_date);
            p_2.d(string, "itemView.context.getStri\u2026g.device_management_date)");
            // The date is formatted first, then placed into the localized template's placeholder.
            final Object[] objArr = {holder.adapter.dateFormat.format(device.date)};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            p_2.d(format, "java.lang.String.format(format, *args)");
            textView2.setText(format);
        }
        TextView textView3 = holder.nameView;
        textView3.setText(device.clientName);

        // A new listener on every bind ties the button to this row's device and replaces the one
        // from an earlier binding.
        holder.deauthorizeButton
                .setOnClickListener(new DeviceClickListener(holder, device));
    }

}
