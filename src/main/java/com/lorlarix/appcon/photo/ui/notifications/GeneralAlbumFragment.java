/*
 * Builds the album list from the view model's albums map each time the map is emitted. Each album
 * gets a row with its size, followed by one fixed "Recently deleted" row. Taps are resolved by
 * position, either against the album names captured with that emission or to the trash row. The
 * chosen fragment is added in albumContainer through the child fragment manager, with a back-stack
 * entry so it can be popped.
 */
package com.lorlarix.appcon.photo.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.benny.openlauncher.R;
import com.lorlarix.appcon.photo.ui.ImageAlbumFragment;
import com.lorlarix.appcon.photo.ui.RecentDeleteFragment;

import java.util.ArrayList;
import java.util.List;

import viewmodel.PhotoViewModel;

/**
 * The albums tab: one row per album with its item count, then "Recently deleted". A row opens the
 * album (or the trash) over the list as a child fragment with a back-stack entry.
 */
public class GeneralAlbumFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.general_album, container, false);
        ListView albumList = root.findViewById(R.id.albumList);
        PhotoViewModel viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        viewModel.albums.observe(getViewLifecycleOwner(), albums -> {
            // Row positions follow the order of this snapshot of the map's keys, and the click
            // listener uses the same snapshot.
            List<String> names = new ArrayList<>(albums.keySet());
            List<String> rows = new ArrayList<>();
            // Example: albums "Camera" with 5 items and "Screenshots" with 2 give rows "Camera
            // (5)", "Screenshots (2)" and then the trash row, so position 2 opens
            // RecentDeleteFragment.
            for (String name : names) rows.add(name + " (" + albums.get(name).size() + ")");
            rows.add(getString(R.string.photo_recently_deleted));
            // The adapter and click listener are replaced on every emission, so taps always match
            // the rows shown.
            albumList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            albumList.setOnItemClickListener((parent, view, position, rowId) -> open(position < names.size()
                    ? ImageAlbumFragment.newInstance(names.get(position)) : new RecentDeleteFragment()));
        });
        return root;
    }

    private void open(Fragment fragment) {
        // Adding, not replacing, keeps the list under the opened screen, and the back-stack entry
        // lets popBackStack remove it.
        getChildFragmentManager().beginTransaction().add(R.id.albumContainer, fragment).addToBackStack(null).commit();
    }
}
