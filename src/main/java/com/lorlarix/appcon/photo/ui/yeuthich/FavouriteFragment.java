/*
 * Loads favourites into the activity-scoped PhotoViewModel and rebuilds the grid adapter on every
 * favouritePhotos emission while the view lives. A tap records the position in the static
 * ScreenUtil.currentPosition, measures the thumbnail on screen, and adds DetailImageFragment over
 * fragment_container. The thumbnail is the shared element, and the transaction has a back-stack
 * entry. The binding exists only between onCreateView and onDestroyView.
 */
package com.lorlarix.appcon.photo.ui.yeuthich;

import adapter.FavouriteAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.Logger;

import com.lorlarix.appcon.photo.ui.DetailImageFragment;

import model.PhotoItem;

import base.BasePhotoFragment;

import util.ScreenUtil;

import java.util.List;

import viewmodel.PhotoViewModel;

import com.benny.openlauncher.R.id;

import databinding.FavouriteBinding;

/**
 * Shows favourite photos in a three-column grid. Tapping one opens DetailImageFragment with a
 * shared-element transition from the tapped thumbnail.
 */
public class FavouriteFragment extends BasePhotoFragment {

    FavouriteAdapter adapter;
    PhotoViewModel viewModel;
    List<PhotoItem> photos;
    private FavouriteBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // This is the activity-scoped instance, the same one DetailImageFragment reads
        // favouritePhotos from.
        viewModel = new ViewModelProvider(getActivity()).get(PhotoViewModel.class);
        // Favourites are reloaded each time the view is created. Every list the observer receives
        // builds a fresh adapter instead of notifying the old one.
        viewModel.loadFavouritePhotos();
        binding = FavouriteBinding.inflate(getLayoutInflater());


        Logger.debug("onCreateView --------");


        // Tied to the view's lifecycle, so the observer is removed with the view and does not
        // touch a null binding.
        viewModel.favouritePhotos.observe(getViewLifecycleOwner(), new Observer<List<PhotoItem>>() {
            @Override
            public void onChanged(List<PhotoItem> o) {
                updatePhotos(o);
            }

            public void updatePhotos(List<PhotoItem> photos) {

                if (photos != null) {
                    // The field holds the latest list so the scroll below can use its size.
                    FavouriteFragment.this.photos = photos;
                    adapter = new FavouriteAdapter(viewModel, getActivity(), photos, new
                            FavouriteAdapter.OnItemClickListener() {

                                @Override
                                public void onItemClick(int position, View shareElement) {
                                    // Must be set before the transaction, because
                                    // DetailImageFragment reads this static position when it
                                    // builds its view.
                                    ScreenUtil.currentPosition = position;

                                    final ImageView shareImageView = shareElement.findViewById(id.iv_photo);


                                    // The thumbnail's on-screen position and size are passed to
                                    // the detail screen together with the tapped position stored
                                    // just above.
                                    int[] startingLocation = new int[2];
                                    // The screen coordinates and size become the detail image's
                                    // pivot and starting scale.
                                    shareImageView.getLocationOnScreen(startingLocation);
                                    DetailImageFragment fragment = DetailImageFragment.newInstance(4,
                                            startingLocation, shareImageView.getWidth(), shareImageView.getHeight());
                                    FragmentManager fragmentManager = getFragmentManager();
                                    // Reordering is allowed so the shared-element transition can
                                    // run. The fragment is added, not replaced, so the grid stays
                                    // underneath, and the back-stack entry lets back close the
                                    // detail screen.
                                    fragmentManager.beginTransaction().setReorderingAllowed(true).addSharedElement
                                            (shareImageView, shareImageView.getTransitionName())

                                            .add(id.fragment_container, fragment)
                                            .addToBackStack(getClass().getName()).commit();

                                    // A 0, 0 transition turns off the activity animation, so only
                                    // the fragment transition plays.
                                    getActivity().overridePendingTransition(0, 0);
                                }


                                // A long press is ignored on this screen.
                                @Override
                                public void onItemLongClick(PhotoItem photoItem) {

                                }
                            });

                    binding.rvPhotos.setAdapter(adapter);
                    // The grid has three columns, and a new layout manager is set with each new
                    // adapter.
                    binding.rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));

                    // Jumps to the last favourite.
                    binding.rvPhotos.scrollToPosition(FavouriteFragment.this.photos.size() - 1);

                }

                // A null list leaves the previous adapter in place but still shows the empty
                // layout.
                if(photos==null||photos.isEmpty()){
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                }else {
                    binding.layoutEmpty.setVisibility(View.GONE);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, then the binding is cleared.
        super.onDestroyView();

        // The fragment can outlive its view, so the binding is dropped to stop it holding
        // destroyed views.
        binding = null;
    }

}
