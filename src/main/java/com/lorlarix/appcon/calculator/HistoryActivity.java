/*
 * Loads the stored history list under the key "APP_CACU" once, in onCreate, and shows it in a
 * ListView. Each row is inflated from item_history, with two text fields. The list's empty view is
 * shown when there are no entries.
 */
package com.lorlarix.appcon.calculator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolor.base.BaseAdsActivity;

import common.HistoryEntry;
import common.HistoryStore;

import com.benny.openlauncher.R;

/**
 * Lists the calculations that CalculatorActivity stored under "APP_CACU", each as its expression
 * above its result.
 */
public class HistoryActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The store is initialised with the application context before load reads from it.
        HistoryStore.init(getApplicationContext());
        ListView list = findViewById(R.id.historyList);
        // ListView switches to this view whenever the adapter reports no rows.
        list.setEmptyView(findViewById(R.id.historyEmpty));
        list.setAdapter(new ArrayAdapter<HistoryEntry>(this, R.layout.item_history, HistoryStore.load("APP_CACU")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only their texts are rebound. Because getView is
                // overridden, ArrayAdapter's default toString binding is never used.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_history, parent, false);
                HistoryEntry entry = getItem(position);
                ((TextView) row.findViewById(R.id.historyExpression)).setText(entry.getExpression());
                ((TextView) row.findViewById(R.id.historyResult)).setText(entry.getResult());
                return row;
            }
        });
    }
}
