/*
 * Binds an ImagePickerActivity and its ImagePickerConfig into an OnImageSelectedListener. Each
 * selection update is then passed, with the stored activity and config, to the static
 * ImagePickerActivity.a.
 */
package unnamed;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.listeners.OnImageSelectedListener;

import java.util.List;

public final class SelectionForwarder implements OnImageSelectedListener {

    private final ImagePickerActivity activity;
    private final ImagePickerConfig config;

    private SelectionForwarder(ImagePickerActivity activity, ImagePickerConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * This is the only way to build one, since the constructor is private, and it returns the
     * listener interface type.
     */
    public static OnImageSelectedListener create(ImagePickerActivity activity, ImagePickerConfig config) {
        return new SelectionForwarder(activity, config);
    }

    @Override
    public void onSelectionUpdate(List images) {
        ImagePickerActivity.a(this.activity, this.config, images);
    }
}
