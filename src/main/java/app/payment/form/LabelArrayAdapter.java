/*
 * Adapts a list of countries for a spinner, showing each country's name in both the selected view
 * and the dropdown rows, ellipsized at the end when too long.
 */
package app.payment.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import catalog.Country;

public class LabelArrayAdapter extends ArrayAdapter {
    /**
     * Positions index this list directly, so it needs an entry for every position the superclass
     * counts from objects.
     */
    public final List items;

    public LabelArrayAdapter(PaymentFormValidator paymentFormValidator, Context context, int resource, List objects, List countries) {
        super(context, resource, objects);
        this.items = countries;
    }

    @Override
    public Object getItem(int i) {
        return (Country) this.items.get(i);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // The superclass inflates or reuses the row and fills it from objects; its text is then
        // overwritten with the country name.
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        TextView textView = (TextView) dropDownView.findViewById(android.R.id.text1);
        textView.setText(((Country) this.items.get(i)).name);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return dropDownView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(((Country) this.items.get(i)).name);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return itemView;
    }
}
