/*
 * Shows the favourite statuses stored through StatusDatabaseHelper as a one-column list, wrapped
 * in DpAdapter together with the app's native ads manager. loadData rebuilds the item list and
 * both adapters from the database each time it runs. It runs from onCreateView and again from
 * onResume, so the data is read twice when the fragment first appears. loadData relies on
 * recyclerView, progressBar, noDataLayout and app, all of which onCreateView sets first.
 */
package com.milavia.app.videostatusforsocialmedia.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.adapter.FavouriteStatusAdapter;
import com.milavia.app.videostatusforsocialmedia.ads.DpAdapter;
import com.milavia.app.videostatusforsocialmedia.model.DescriptionData;
import com.milavia.app.videostatusforsocialmedia.util.AdConfig;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import statuslib.database.StatusDatabaseHelper;

import java.util.ArrayList;

public class FavouriteDpFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RelativeLayout noDataLayout;
    /**
     * Replaced by a new list on every loadData, so reloads never add duplicates.
     */
    ArrayList<DescriptionData> items;

    SBApp app;

    public FavouriteDpFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Reloads whenever onResume runs, on top of the load at view creation, so favourites changed
     * elsewhere appear again.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                     ViewGroup container,
                     Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite_dp, container, false);

        RelativeLayout relNoNetworkError = view.findViewById(R.id.relNoNetworkError);
        // The cast requires the Application to be an SBApp, which later supplies the native ads
        // manager.
        app = (SBApp) getActivity().getApplication();

        noDataLayout = view.findViewById(R.id.noDataLayout);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        RelativeLayout mainRelContainer = (RelativeLayout) view.findViewById(R.id.mainContainer);
        loadData();
        return view;
    }

    public void loadData() {
        items = new ArrayList<>();
        // A helper is opened for each load and closed once the cursor has been read.
        StatusDatabaseHelper statusDatabase = new StatusDatabaseHelper(getActivity());
        Cursor dpCursor = statusDatabase.getFavouriteStatuses();
        // moveToFirst returns false on an empty cursor, so the loop is skipped and items stays
        // empty.
        if (dpCursor.moveToFirst()) {
            Log.e("Data", "Data Addded In Application");
            do {
                DescriptionData dataModel = new DescriptionData();
                // Columns are looked up by name, so the query must return both "_id" and "status".
                dataModel.setText(
                        dpCursor.getString(dpCursor.getColumnIndex("_id")));
                dataModel.setDescription(
                        dpCursor.getString(dpCursor.getColumnIndex("status")));
                items.add(dataModel);
            } while (dpCursor.moveToNext());
        }
        dpCursor.close();
        statusDatabase.close();

        // The progress bar is hidden in both branches, so it disappears after the first load
        // whether or not anything was found.
        if (items.size() == 0) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            // Each load builds new adapters, and setAdapter replaces the previous pair.
            final FavouriteStatusAdapter adapter = new FavouriteStatusAdapter(getActivity(), items);
            DpAdapter.DpAdapterBuilder builder = DpAdapter.DpAdapterBuilder.create(getActivity(),
                    AdConfig.facebookNativeId,
                    adapter,
                    app.createNativeAdsManager(),
                    app);

            builder.setReloadOnBind(false);
            DpAdapter dpAdapter = builder.build();
            recyclerView.setAdapter(dpAdapter);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

    }



}
