/*
 * Builds its view in code: a RadioGroup with one button for each entry of FILTERS, labelled from
 * LABELS at the same index. A button is checked when its filter equals the view model's. A click
 * writes that filter back, which republishes the media list, and then dismisses the sheet.
 */
package filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.benny.openlauncher.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import viewmodel.PhotoViewModel;

/**
 * Bottom sheet that narrows the gallery to all media, photos only or videos only. The current
 * choice comes from the activity's view model; picking one applies it and closes the sheet.
 */
public class PhotoFilterSheet extends BottomSheetDialogFragment {
    /**
     * Parallel to LABELS. The first entry matches neither "image" nor "video", so the view model
     * shows both kinds.
     */
    private static final String[] FILTERS = {"", "image", "video"};
    private static final int[] LABELS = {R.string.photo_filter_all, R.string.photo_filter_images, R.string.photo_filter_videos};

    public PhotoFilterSheet() {
    }

    /** The caller's context and text are not kept: the sheet reads its state from the view model. */
    public PhotoFilterSheet(Context context, String filter) {
        this();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so this sheet works on the same instance as the screens whose
        // list it narrows.
        PhotoViewModel viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        RadioGroup choices = new RadioGroup(requireContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material);
        choices.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < FILTERS.length; i++) {
            String filter = FILTERS[i];
            RadioButton choice = new RadioButton(requireContext());
            choice.setText(LABELS[i]);
            choices.addView(choice);
            // Checked after addView so that the group records it as its checked button.
            choice.setChecked(filter.equals(viewModel.getFilter()));
            // Captures this iteration's filter, so each button applies its own value.
            choice.setOnClickListener(view -> {
                viewModel.setFilter(filter);
                dismiss();
            });
        }
        return choices;
    }
}
