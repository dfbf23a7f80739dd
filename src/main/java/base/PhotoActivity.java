package base;

import java.io.File;

/**
 * Base of the older screens that send a picture (reports, group and user pictures): the picture
 * that the user picked (pickImage, or captureScreenshot for a screenshot from the gallery) is kept
 * as selectedImage (also named photo) and handed to onScreenshotReady and onPhotoLoaded.
 */
public class PhotoActivity extends BaseActivity {
    protected byte[] selectedImage;
    protected byte[] photo;

    /** Lets the user pick a screenshot from the pictures on the device. */
    public void captureScreenshot() {
        pickImage();
    }

    @Override
    public void onImageSelected(byte[] data, File file) {
        selectedImage = photo = data;
        onScreenshotReady(data, file);
        onPhotoLoaded(data, file);
    }

    public void onScreenshotReady(byte[] imageBytes, File tempFile) {
    }

    public void onPhotoLoaded(byte[] bytes, File fileLoaded) {
    }
}
