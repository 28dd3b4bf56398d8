/*
 * Builds list rows from a list of DetailModel, reusing the row the ListView offers and inflating
 * detail_row only when none is given. Each call refills the two texts and the mark image, whose
 * drawable is looked up by name from getImg() in this package's resources.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per DetailModel: the user's answer, the right answer and the "ra" or "wa" mark. A tap on
 * a row goes to DetailActivity.onItemClick.
 */
public class CustomAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<DetailModel> data;
    private final Resources res;

    public CustomAdapter(Activity activity, ArrayList<DetailModel> data, Resources res) {
        this.activity = activity;
        this.data = data;
        this.res = res;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every text, the image and the click listener are set again on each call, because a recycled
     * row still holds the values and listener of the position it showed before.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) row = LayoutInflater.from(activity).inflate(R.layout.detail_row, parent, false);
        DetailModel model = data.get(position);
        ((TextView) row.findViewById(R.id.userAnswer)).setText(model.getUserAnswer());
        ((TextView) row.findViewById(R.id.rightAnswer)).setText(model.getRightAnswer());
        ((ImageView) row.findViewById(R.id.image)).setImageResource(
                res.getIdentifier(model.getImg(), "drawable", activity.getPackageName()));
        // The tap handler casts the activity to DetailActivity, so a row tap only works when the
        // adapter was built with one; each row's listener captures its own position.
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((DetailActivity) activity).onItemClick(position);
            }
        });
        return row;
    }
}
