/*
 * Shows the photos of one named album in a three-column grid. The grid is driven by the
 * activity-scoped PhotoViewModel's albums map: each emission refills the local list from that
 * album's entry and leaves selection mode. The delete button collects the selected items. On API
 * 30 and later it hands a MediaStore trash request to the activity; below that it deletes through
 * PhotoActionHelper, which calls refresh afterwards. refresh reloads images, videos and albums, so
 * the observer redraws the grid.
 */
package com.lorlarix.appcon.photo.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;
import com.lorlarix.appcon.photo.PhotosActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.TrashPhotoAdapter;
import albums.Refreshable;
import model.PhotoItem;
import util.PhotoActionHelper;
import viewmodel.PhotoViewModel;

/**
 * One album's photos. A long press starts selecting, and delete moves the selection to the trash:
 * from API 30 through a MediaStore trash request launched by the activity's trashLauncher, which
 * refreshes this screen when the request is confirmed.
 */
public class ImageAlbumFragment extends Fragment implements Refreshable {
    /**
     * Refilled in place by the albums observer, and scanned by trashSelected for items whose
     * selected flag is set.
     */
    private final List<PhotoItem> photos = new ArrayList<>();
    private PhotoViewModel viewModel;
    private TrashPhotoAdapter adapter;

    public static ImageAlbumFragment newInstance(String album) {
        ImageAlbumFragment fragment = new ImageAlbumFragment();
        Bundle args = new Bundle();
        args.putString("album", album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.image_album, container, false);
        String album = requireArguments().getString("album");
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        ((TextView) root.findViewById(R.id.albumTitle)).setText(album);
        // Both callbacks only redraw the grid, so the selection state is read from each item's
        // selected flag.
        adapter = new TrashPhotoAdapter(viewModel, photos, getActivity(), new TrashPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PhotoItem photoItem, View itemView) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick() {
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView grid = root.findViewById(R.id.albumPhotos);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(adapter);
        // Runs on every albums emission while the view lives. If the album is no longer in the
        // map, the grid empties. Selection mode is always switched off after a reload.
        viewModel.albums.observe(getViewLifecycleOwner(), albums -> {
            photos.clear();
            if (albums.containsKey(album)) photos.addAll(albums.get(album));
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        });
        // GeneralAlbumFragment adds this fragment through its child manager with a back-stack
        // entry, so popping the parent manager removes this screen.
        root.findViewById(R.id.albumBack).setOnClickListener(view -> getParentFragmentManager().popBackStack());
        root.findViewById(R.id.albumDelete).setOnClickListener(view -> trashSelected());
        return root;
    }

    /**
     * Selected items and their uris are gathered in one pass, keeping the two lists in the same
     * order.
     */
    private void trashSelected() {
        List<PhotoItem> selected = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        for (PhotoItem item : photos) {
            if (item.isSelected()) {
                selected.add(item);
                uris.add(Uri.parse(item.getUri()));
            }
        }
        // Nothing selected means no request and no deletion.
        if (selected.isEmpty()) return;
        // From API 30, createTrashRequest with true builds a system confirmation that moves the
        // uris to the trash. It is wrapped as an IntentSenderRequest and launched through the
        // activity's trashLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent request = MediaStore.createTrashRequest(requireContext().getContentResolver(), uris, true);
            ((PhotosActivity) requireActivity()).trashLauncher.launch(new Intent(StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                    .putExtra(StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, new IntentSenderRequest.Builder(request).build()));
        } else {
            PhotoActionHelper.deleteItems(requireContext(), selected, this::refresh);
        }
    }

    /**
     * This is the Refreshable hook. The three loads update the view model, and the albums observer
     * then rebuilds this grid.
     */
    @Override
    public void refresh() {
        viewModel.loadImages();
        viewModel.loadVideos();
        viewModel.loadAlbums();
    }
}
