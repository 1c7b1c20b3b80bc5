/*
 * Shows the trash photos held by a shared PhotoViewModel in a three-column grid, with a select
 * mode that lets the user restore or permanently delete the chosen items, or all of them when none
 * is chosen. The observer on viewModel.trashPhotos sends each new list through showPhotos, which
 * refills the local copy, updates the adapter and resets the screen to non-select mode. On Android
 * R and later, restore and delete go through MediaStore requests that the user must confirm,
 * launched from the host activity with request codes 666 and 555. Older versions use
 * PhotoActionHelper or delete files directly and then reload the list. Each of the three exit
 * paths hides the bottom bar, shows the activity's navigation bar again and pops the back stack.
 * The fragment listens on EventBus only between onStart and onStop.
 */
package com.lorlarix.appcon.photo.ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapter.TrashPhotoAdapter;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorlarix.appcon.photo.PhotosActivity;
import com.lorlarix.appcon.photo.view.DragHorizontalLayout;

import model.PhotoItem;
import model.RefreshEvent;

import util.PhotoActionHelper;
import util.ScreenUtil;

import com.benny.openlauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import viewmodel.PhotoViewModel;

import org.greenrobot.eventbus.ThreadMode;

import com.benny.openlauncher.R.color;
import com.benny.openlauncher.R.id;
import com.benny.openlauncher.R.layout;
import com.benny.openlauncher.R.string;

import databinding.RecentDeleteBinding;

public class RecentDeleteFragment extends Fragment {
    private TrashPhotoAdapter adapter;
    /**
     * Local copy of the latest trash list; showPhotos clears and refills it in place instead of
     * reassigning it, so the field stays the same object that was passed to the adapter
     * constructor.
     */
    List<PhotoItem> photos = new ArrayList<>();

    /**
     * Obtained with the host activity as owner, so the trash list and currentPhoto are shared at
     * activity scope rather than kept per fragment.
     */
    PhotoViewModel viewModel;
    RecentDeleteBinding binding;
    /**
     * Cancel action of the restore confirmation dialog; it only closes the dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Restores the selected items (or all of them when none is selected) from the trash
    private void confirmRestore(Dialog dialog, View view) {
        dialog.dismiss();
        // From Android R the app asks the system to move items out of the trash;
        // createTrashRequest with false as its last argument means restore rather than trash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> urisToRestore = new ArrayList<>();
            for (PhotoItem p : viewModel.trashPhotos.getValue()) {
                if(p.isSelected()){
                    urisToRestore.add(Uri.parse(p.getUri()));
                }
            }

            // Example: with five trash items and two selected, two URIs are sent; with none
            // selected the list is empty here and all five are added.
            if(urisToRestore.size()==0){
                for (PhotoItem p : viewModel.trashPhotos.getValue()) {
                    urisToRestore.add(Uri.parse(p.getUri()));
                }
            }

            PendingIntent pendingIntent = MediaStore.createTrashRequest(getContext().getContentResolver(),
                    urisToRestore, false);
            try {
                // Started from the activity, so the user's answer for code 666 arrives in the
                // activity's result handling, not in this fragment.
                requireActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 666,
                        null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // When launching fails, only the stack trace is printed; the dialog is already
                // closed and nothing is restored.
                e.printStackTrace();
            }




        } else {
            List<PhotoItem> photosToRestore = new ArrayList<>();
            for (PhotoItem p : viewModel.trashPhotos.getValue()) {
                if(p.isSelected()){
                    photosToRestore.add(p);
                }
            }

            if(photosToRestore.size()==0){
                photosToRestore.addAll(viewModel.trashPhotos.getValue());
            }


            // Pre-R path passes PhotoItems rather than URIs, with the string "Camera" as first
            // argument; RestoreCallback rebuilds this fragment once the helper reports it is
            // finished.
            new PhotoActionHelper(getContext(),viewModel,new RestoreCallback(this)).restorePhotos("Camera",photosToRestore);



        }
    }

    /**
     * Detaching and reattaching the fragment destroys and recreates its view, so onCreateView runs
     * again and calls loadTrashPhotos, which refreshes the grid after a restore.
     */
    class RestoreCallback implements PhotoActionHelper.Callback{

        private Fragment fragment;

        public RestoreCallback(Fragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onFinished() {
            if (fragment != null) {
                FragmentManager fm = fragment.getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.detach(fragment);
                transaction.attach(fragment);
                // Allowing state loss lets the commit go through even if the activity has already
                // saved its state, instead of throwing.
                transaction.commitAllowingStateLoss();
            }

        }
    }

    /**
     * Handler for the back button; the cast requires the host to be a PhotosActivity.
     */
    private void closeFragment(View v) {
        binding.bottomBar.getRoot().setVisibility(View.GONE);
        ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.VISIBLE);
        getFragmentManager().popBackStack();
    }

    /**
     * Neither click changes a selected flag here; both only re-read the flags in
     * viewModel.trashPhotos and switch the mode to match.
     */
    class PhotoClickListener implements TrashPhotoAdapter.OnItemClickListener{

        @Override
        public void onItemClick(PhotoItem photoItem, View itemView) {
            checkSelectPhotos();
        }

        @Override
        public void onItemLongClick() {
            checkSelectPhotos();
        }

        private void checkSelectPhotos() {
            boolean check = false;
            for(PhotoItem p : viewModel.trashPhotos.getValue()){
                if(p.isSelected()){
                    check = true;

                }
            }
            // Example: deselecting the last selected item leaves check false, so select mode ends
            // and the navigation bar returns.
            if(!check){
                binding.tvSelect.setText(getResources().getText(string.select));
                binding.bottomBar.getRoot().setVisibility(View.GONE);
                binding.rvPhotos.setVisibility(View.VISIBLE);
                ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.VISIBLE);
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();

            }else {
                ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.GONE);
                binding.tvSelect.setText(getResources().getText(string.cancel));
                adapter.setSelectMode(true);
                binding.bottomBar.tvRecover.setText(getContext().getString(string.recover));
                binding.bottomBar.tvDelete.setText(getContext().getString(string.delete));
                binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void showPhotos(List<PhotoItem> photos) {
        // A null list is ignored and leaves the screen as it was.
        if (photos != null) {

            this.photos.clear();
            this.photos.addAll(photos);

            // A recreated view's RecyclerView has no adapter yet, so it takes a new one.
            if (adapter != null && binding.rvPhotos.getAdapter() == adapter) {
                // Reusing the adapter turns off select mode, so any new list shown while selecting
                // drops the user back to normal mode.
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();

            } else {
                adapter = new TrashPhotoAdapter(viewModel, this.photos, getActivity(), new PhotoClickListener());
                binding.rvPhotos.setAdapter(adapter);
                binding.rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
                binding.rvPhotos.scrollToPosition(this.photos.size() - 1);
                binding.bottomBar.getRoot().setVisibility(View.GONE);
            }

            // With an empty list the select label is hidden behind the empty layout, so its
            // no_photos text is not visible.
            if(this.photos.size()==0){
                binding.tvSelect.setText(getString(string.no_photos));
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                binding.tvSelect.setVisibility(View.GONE);
            }else {
                binding.tvSelect.setVisibility(View.VISIBLE);
                binding.tvSelect.setText(getString(string.select));
                binding.layoutEmpty.setVisibility(View.GONE);
            }
            // Repeated outside the branches because the adapter-reuse branch above does not hide
            // the bottom bar.
            binding.bottomBar.getRoot().setVisibility(View.GONE);
            ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.VISIBLE);

        }
    }
    private void deletePermanently(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            // The whole Android R path runs only when currentPhoto holds a value; otherwise
            // tapping delete does nothing.
            if (viewModel.currentPhoto.getValue() != null) {

                List<Uri> fileToDelete = new ArrayList<>();


                for (PhotoItem p : viewModel.trashPhotos.getValue()) {
                    if(p.isSelected()){
                        fileToDelete.add(Uri.parse(p.getUri()));
                    }
                }


                // With none selected, the fallback reads the local copy rather than the view
                // model; after the last showPhotos both hold the same items.
                if(fileToDelete.size()==0){
                    for (PhotoItem p : photos) {
                        fileToDelete.add(Uri.parse(p.getUri()));
                    }
                }

                // Asks the user to confirm permanent deletion; the answer for code 555 goes to the
                // activity.
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContext().getContentResolver(),
                        fileToDelete);


                try {
                    requireActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 555,
                            null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }


            }
        } else {

            // This local list shadows the photos field within the else branch.
            List <PhotoItem> photos = new ArrayList();
            for (PhotoItem p : viewModel.trashPhotos.getValue()) {
                if(p.isSelected()){
                photos.add(p);
                }
            }

            // With nothing selected, every trash file is deleted by its path without checking each
            // delete's result, and the reload then refreshes the grid through the observer.
            if(photos.size()==0){


                for (PhotoItem photoItem : viewModel.trashPhotos.getValue()) {
                    new File(photoItem.getPath()).delete();


                }
                viewModel.loadTrashPhotos(getContext());

            }else {
                PhotoActionHelper.deleteSelected(viewModel, getContext());
            }

        }
    }
    /**
     * Restoring happens only after the user presses ok in the dialog.
     */
    private void onRecoverClicked(View view) {
        showOptionsDialog();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        binding = RecentDeleteBinding.inflate(getLayoutInflater());

        // Bottom padding is set here and again on each RefreshEvent.
        adjustBottomPadding();
        viewModel = new ViewModelProvider(getActivity()).get(PhotoViewModel.class);
        viewModel.loadTrashPhotos(getContext());

        binding.btnBack.setOnClickListener(view -> closeFragment(view));

        // Tied to the view lifecycle, so a recreated view gets a fresh observer; on registering it
        // receives the current value, if there is one.
        viewModel.trashPhotos.observe(getViewLifecycleOwner(), result -> showPhotos(result));
        // Also tied to the view lifecycle, so the callback is removed together with the view; it
        // does the same as closeFragment.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new
                OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        binding.bottomBar.getRoot().setVisibility(View.GONE);
                        ((PhotosActivity) getActivity()).getNavigationBar().setVisibility(View.VISIBLE);
                        getFragmentManager().popBackStack();
                    }
                });

        binding.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label text decides the mode, so anything that changes this text also changes
                // what a tap does.
                if(binding.tvSelect.getText().equals(getResources().getText(string.select))){
                    binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
                    ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.GONE);

                    binding.tvSelect.setText(getResources().getText(string.cancel));
                    adapter.setSelectMode(true);
                    binding.bottomBar.tvRecover.setText(getContext().getString(string.recover));
                    binding.bottomBar.tvDelete.setText(getContext().getString(string.delete));

                    adapter.notifyDataSetChanged();
                }else if(binding.tvSelect.getText().equals(getResources().getText(string.cancel))){

                    binding.bottomBar.getRoot().setVisibility(View.GONE);

                    ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.VISIBLE);

                    // Clears each selected flag and posts a new list; the observer then runs
                    // showPhotos, which resets the screen as well.
                    List<PhotoItem> photos = new ArrayList<>();
                    for (PhotoItem photoItem : RecentDeleteFragment.this.photos){
                        photoItem.setSelected(false);
                        photos.add(photoItem);
                    }
                    viewModel.trashPhotos.setValue(photos);


                    binding.tvSelect.setText(getResources().getText(string.select));
                    adapter.setSelectMode(false);
                    adapter.notifyDataSetChanged();
                }



            }
        });

        // Only the drag end acts; start and move are ignored.
        binding.dragLayout.setDragListener(new DragHorizontalLayout.DragListener() {
            @Override
            public void onDragStart(float startRawX, float startRawY) {

            }

            @Override
            public void onDragMove(float deltaX, float deltaY) {

            }

            @Override
            public void onDragEnd(float deltaX, float deltaY) {
                // Close the screen once it has been dragged past half the screen width
                if (deltaX > ScreenUtil.getScreenWidth() / 2) {

                    binding.getRoot().setVisibility(View.GONE);
                    binding.bottomBar.getRoot().setVisibility(View.GONE);
                    ((PhotosActivity)getActivity()).getNavigationBar().setVisibility(View.VISIBLE);
                    getFragmentManager().popBackStack();
                }
            }
        });
        binding.bottomBar.tvDelete.setOnClickListener(view -> deletePermanently(view));
        binding.bottomBar.tvRecover.setOnClickListener(view -> onRecoverClicked(view));

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering a subscriber that is already registered, hence the check on
        // each start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Sticky delivery hands the last posted RefreshEvent over at once on registering, on the main
     * thread, so the padding is set again on each start after any such event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {

        adjustBottomPadding();

    }
    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are received only while the fragment
        // is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * This is a bottom-anchored confirmation dialog. Its ok button runs confirmRestore, which
     * dismisses the dialog first.
     */
    void showOptionsDialog() {

        // A new dialog is built on each call; cancel and outside taps close it without restoring.
        Dialog dialog = new Dialog(getContext(), R.style.Base_Theme_AppCompat_Dialog_Alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(layout.dialog_confirm);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);

        TextView ok = dialog.findViewById(id.tv_ok);
        ok.setText(getString(string.recover_photos));
        ok.setTextColor(getResources().getColor(color.dialog_action));
        TextView cancel = dialog.findViewById(id.tv_cancel);

        cancel.setOnClickListener(v -> dismissDialog(dialog, v));

        ok.setOnClickListener(v -> confirmRestore(dialog, v));

        dialog.show();

    }
    public void adjustBottomPadding() {
        // Returns early when no view has been inflated yet, which can happen when this is reached
        // from a RefreshEvent before onCreateView.
        if (binding != null) {

            View  bottomPart = binding.bottomBar.getRoot();
            int paddingLeft = bottomPart.getPaddingLeft();
            int paddingTop = bottomPart.getPaddingTop();
            int paddingRight = bottomPart.getPaddingRight();

            // Keeps the left, top and right padding and sets the bottom to 150 raw pixels, so
            // repeated calls give the same result.
            bottomPart.setPadding(paddingLeft, paddingTop, paddingRight, 150);
        }
    }


}
