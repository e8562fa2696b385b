package br.mivelio.curriculoprofissionalfacil.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Items for AlertDialog.Builder.setAdapter: each row shows its text with the icon of the same
 * position on its left. When textColor is set, the text and the icon of each row take the colour
 * of the same position; otherwise the dialog's default colours stay.
 */
public class AlertWithIconAdapter extends ArrayAdapter<String> {

    private List<Integer> images;
    public Integer[] textColor;

    public AlertWithIconAdapter(Context context, List<String> items, List<Integer> images, List<Integer> colors) {
        super(context, android.R.layout.select_dialog_item, items);
        this.images = images;
        this.textColor = colors.toArray(new Integer[0]);
    }

    public AlertWithIconAdapter(Context context, String[] items, Integer[] images) {
        super(context, android.R.layout.select_dialog_item, items);
        this.images = Arrays.asList(images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0,
                0, 0);
        textView.setCompoundDrawablePadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getContext().getResources().getDisplayMetrics()));

        if (textColor != null) {
            textView.setTextColor(textColor[position]);
            Drawable icon = textView.getCompoundDrawables()[0];
            if (icon != null) {
                // mutate keeps the tint off the drawable shared with other screens.
                icon.mutate().setColorFilter(textColor[position], PorterDuff.Mode.SRC_IN);
            }
        }

        return view;
    }

}
