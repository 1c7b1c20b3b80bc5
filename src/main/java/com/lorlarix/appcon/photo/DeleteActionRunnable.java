/*
 * Keeps a strong reference to the activity and does nothing but forward run to showDeleteDialog,
 * so it can be posted as a Runnable.
 */
package com.lorlarix.appcon.photo;

/**
 * Opens the activity's delete confirmation; posted by the selection bar's delete button.
 */
class DeleteActionRunnable implements Runnable {
    private final PhotosActivity activity;

    DeleteActionRunnable(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDeleteDialog();
    }
}
