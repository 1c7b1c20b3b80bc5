/*
 * Builds a black full-screen ImageView for one favourite. It reads the activity-scoped
 * PhotoViewModel and the static ScreenUtil.currentPosition, and publishes the shown photo as
 * currentPhoto. The image loads through Glide, then animates from the thumbnail's scale up to full
 * size, pivoting on the thumbnail's screen location.
 */
package com.lorlarix.appcon.photo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import model.PhotoItem;
import util.ScreenUtil;
import viewmodel.PhotoViewModel;

/**
 * The favourite at ScreenUtil.currentPosition, full screen. It grows out of the tapped thumbnail,
 * whose on-screen position and size come as arguments.
 */
public class DetailImageFragment extends Fragment {
    public static DetailImageFragment newInstance(int source, int[] startingLocation, int width, int height) {
        DetailImageFragment fragment = new DetailImageFragment();
        Bundle args = new Bundle();
        args.putIntArray("location", startingLocation);
        args.putInt("width", width);
        args.putInt("height", height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoViewModel viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        // The favouritePhotos list must already be loaded, and currentPosition must index it.
        // Callers set that position before this fragment's view is created.
        PhotoItem item = viewModel.favouritePhotos.getValue().get(ScreenUtil.currentPosition);
        viewModel.currentPhoto.setValue(item);
        ImageView image = new ImageView(requireContext());
        image.setBackgroundColor(Color.BLACK);
        // Clickable, so touches stop here and do not reach views underneath.
        image.setClickable(true);
        // The photo's uri is the transition name, so a shared-element transition pairs only with a
        // thumbnail carrying the same name.
        image.setTransitionName(item.getUri());
        Glide.with(this).load(item.getPath()).into(image);
        Bundle args = requireArguments();
        int[] location = args.getIntArray("location");
        // The pivot is the thumbnail's on-screen top-left corner, so scaling appears to grow out
        // of it.
        image.setPivotX(location[0]);
        image.setPivotY(location[1]);
        // The starting scale is the thumbnail width over the screen width, also used for Y to keep
        // the aspect ratio. Example: a 360-pixel thumbnail on a 1080-pixel screen starts at 0.333
        // and animates to 1.
        image.setScaleX(args.getInt("width") / (float) ScreenUtil.getScreenWidth());
        image.setScaleY(image.getScaleX());
        image.animate().scaleX(1).scaleY(1);
        return image;
    }
}
