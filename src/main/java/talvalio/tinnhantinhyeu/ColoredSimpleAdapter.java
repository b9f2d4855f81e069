/*
 * Paints every row of a SimpleAdapter list with one fixed background color. getView lets
 * SimpleAdapter build and bind the row, then sets the color, so recycled rows are recolored as
 * well.
 */
package talvalio.tinnhantinhyeu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class ColoredSimpleAdapter extends SimpleAdapter {
    /**
     * Only the first entry is read, so every row gets the same color.
     */
    private int[] backgroundColors = { Color.parseColor("#ef87a5") };
 
    public ColoredSimpleAdapter(Context context, List<? extends Map<String, String>> data,
            int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(this.backgroundColors[0]);
        return view;
    }
}
