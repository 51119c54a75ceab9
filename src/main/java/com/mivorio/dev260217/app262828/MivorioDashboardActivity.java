package com.mivorio.dev260217.app262828;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The launcher: a grid with one cell per page, its icon loaded in the background; a tap on a cell
 * opens that page.
 */
public class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    // In the order of R.array.activity_icons and R.array.activity_labels.
    private static final Class<?>[] ACTIVITIES = {
            Custompage99370.class, Custompage99371.class, Custompage99372.class, Custompage99373.class,
            Custompage99374.class, Custompage99375.class, Custompage99376.class, Custompage99377.class,
            Custompage99378.class, Custompage99379.class, Custompage99380.class, Custompage99381.class,
            Custompage99382.class, Custompage99383.class, Custompage99384.class, Custompage99385.class,
            Gallery21747.class
    };

    IconLoader iconLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        iconLoader = new IconLoader(new LruDrawableCache(this), this);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        // The listener runs on each layout pass of the grid, after the grid has a size.
        gridview.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnsLayoutListener(this));
        gridview.setAdapter(new DashboardAdapter(getResources().getStringArray(R.array.activity_labels)));
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes ACTIVITIES directly; getCount returns the same array's length, so it
        // stays in range.
        startActivity(new Intent(this, ACTIVITIES[position]));
    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy, the reverse of the order in onCreate.
        iconLoader.recycleArray();
        super.onDestroy();
    }

    /**
     * Makes a cell per item: its icon, tagged with the position until the loader delivers it, and
     * its label.
     */
    private final class DashboardAdapter extends BaseAdapter {

        private final String[] labels;

        DashboardAdapter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public int getCount() {
            return ACTIVITIES.length;
        }

        @Override
        public Object getItem(int position) {
            return ACTIVITIES[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, the same value onItemClick receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            // Only a new cell is inflated; a recycled one is reused as it is.
            if (cell == null) {
                cell = getLayoutInflater().inflate(R.layout.dashboard_item, parent, false);
            }
            ImageView icon = (ImageView) cell.findViewById(R.id.icon);
            TextView label = (TextView) cell.findViewById(R.id.label);
            // labels must have at least ACTIVITIES.length entries, or this throws
            // ArrayIndexOutOfBoundsException.
            label.setText(labels[position]);

            // A cache hit is shown at once; otherwise the old icon of a recycled cell is cleared
            // until the loader delivers the new one.
            icon.setTag(position);
            // The tag and the target both hold the position; once the cell is recycled for another
            // position, its tag changes and the two no longer match.
            icon.setImageDrawable(iconLoader.load(position, new ImageViewDrawableTarget(icon, position)));
            return cell;
        }

    }

}
