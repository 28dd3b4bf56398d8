/*
 * Shows a per-question review list built from two '#'-separated answer strings passed in the
 * launching intent. onCreate reads both extras, setData splits them and builds one DetailModel per
 * user answer into CustomListViewValuesArr, and that filled list is handed with the resources to a
 * CustomAdapter set on the ListView. onStart and onStop report the screen's visibility to
 * EasyTracker.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class DetailActivity extends Activity {

    ListView list;
    CustomAdapter adapter;
    public DetailActivity DetailList = null;
    public ArrayList<DetailModel> CustomListViewValuesArr = new ArrayList<DetailModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Set before the adapter is built, because DetailList is what the adapter receives as its
        // context.
        DetailList = this;
        String userAnswers = getIntent().getStringExtra(TestActivity.EXTRA_USER_ANSWERS);
        String rightAnswers = getIntent().getStringExtra(TestActivity.EXTRA_RIGHT_ANSWERS);
        // Runs before the adapter is created, so the list already holds every row when it is
        // handed over.
        setData(userAnswers, rightAnswers);

        Resources res = getResources();
        list = ( ListView )findViewById( R.id.list );
        adapter = new CustomAdapter( DetailList, CustomListViewValuesArr,res );
        list.setAdapter(adapter);
    }

    /**
     * Walks uaa by index and reads raa at the same index, so ra must split into at least as many
     * parts as ua. Example: ua "a#B " and ra "A#c" give row 0 comparing "a" with "A", marked "ra",
     * and row 1 comparing "B" with "c", marked "wa".
     */
    private void setData(String ua, String ra) {
        String[] uaa = ua.split("#");
        String[] raa = ra.split("#");
        for (int i = 0; i < uaa.length; i++) {
            final DetailModel sched =new DetailModel();
            sched.setUserAnswer("Ваш ответ: " + uaa[i]);
            sched.setRightAnswer("Правильный ответ: " + raa[i]);
            // Only the user part is trimmed; the comparison ignores case.
            if (uaa[i].trim().compareToIgnoreCase(raa[i])==0)
                sched.setImg("ra");
            else
                sched.setImg("wa");
            CustomListViewValuesArr.add(sched);
        }
    }

    /**
     * mPosition must be a valid index into the list, or get throws IndexOutOfBoundsException.
     */
    public void onItemClick(int mPosition) {
        DetailModel tempValues = CustomListViewValuesArr.get(mPosition);
        Toast.makeText( DetailList, ""+tempValues.getUserAnswer()
                +" Image:"+tempValues.getImg()
                +" RightAnswer:"+tempValues.getRightAnswer()
                , Toast.LENGTH_LONG )
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
