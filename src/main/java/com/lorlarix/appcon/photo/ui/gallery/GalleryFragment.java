/*
 * Mirrors the view model's mediaList into a three-column grid, and keeps the activity's bars in
 * step with the selection. updateSelection runs after every tap, long press and media reload. If
 * any item is selected, the adapter enters select mode, the navigation bar hides and the bottom
 * bar shows the count. Otherwise select mode ends and the navigation bar returns.
 */
package com.lorlarix.appcon.photo.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.TrashPhotoAdapter;
import com.lorlarix.appcon.photo.PhotosActivity;
import databinding.FavouriteBinding;
import model.PhotoItem;
import viewmodel.PhotoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery tab: every image and video of the media list in one grid. A long press starts
 * selecting; while anything is selected the activity shows its selection bar with the count in
 * place of the navigation bar.
 */
public class GalleryFragment extends Fragment {
    private final List<PhotoItem> photos = new ArrayList<>();
    private PhotoViewModel viewModel;
    private TrashPhotoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FavouriteBinding binding = FavouriteBinding.inflate(inflater);
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        adapter = new TrashPhotoAdapter(viewModel, photos, getActivity(), new TrashPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PhotoItem photoItem, View itemView) {
                updateSelection();
            }

            @Override
            public void onItemLongClick() {
                updateSelection();
            }
        });
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvPhotos.setAdapter(adapter);
        // The selection is recomputed from the new items' flags, so a reload with no selected
        // items closes the bottom bar.
        viewModel.mediaList.observe(getViewLifecycleOwner(), media -> {
            photos.clear();
            photos.addAll(media);
            updateSelection();
            binding.layoutEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        });
        return binding.getRoot();
    }

    private void updateSelection() {
        PhotosActivity activity = (PhotosActivity) requireActivity();
        boolean any = false;
        // This scans every item, even after a hit. For example, 2 of 10 selected gives any true,
        // and the count comes from the full list.
        for (PhotoItem item : photos) any |= item.isSelected();
        adapter.setSelectMode(any);
        adapter.notifyDataSetChanged();
        activity.getNavigationBar().setVisibility(any ? View.GONE : View.VISIBLE);
        if (any) {
            activity.updateSelectionCount(photos);
            activity.showBottomBar();
        } else {
            activity.hideBottomBar();
        }
    }

    /**
     * Clearing every flag and recomputing ends select mode, hides the bottom bar and brings back
     * the navigation bar.
     */
    public void clearSelection() {
        for (PhotoItem item : photos) item.setSelected(false);
        updateSelection();
    }

    /** Reloads images, videos and albums; the media list observer redraws the grid. */
    public void refreshList() {
        // Only loadVideos and onMediaChanged are called here. The grid itself is redrawn by the
        // mediaList observer, not by this method.
        viewModel.loadVideos();
        viewModel.onMediaChanged();
    }
}
