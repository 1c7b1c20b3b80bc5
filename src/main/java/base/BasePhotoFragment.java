package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the gallery's tab fragments.
 */
public class BasePhotoFragment extends Fragment {
}
