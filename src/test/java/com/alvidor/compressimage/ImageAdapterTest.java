/*
 * Checks that the image adapter, given one readable PNG and one path that does not exist, shows a
 * 320 by 320 thumbnail in the first row and leaves the second row's image without a bitmap.
 * Background loading runs inline and the main looper is drained before the rows are read.
 */
package com.alvidor.compressimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageAdapterTest.RealMedia.class)
public class ImageAdapterTest {

    /** Lets the framework's own getBitmap read the file, where Robolectric's answers a fixed bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    @Test
    public void readableRowGetsThumbnailAndUnreadableRowIsCleared() throws Exception {
        File png = File.createTempFile("image", ".png");
        // A 640 by 480 source, so the expected 320 by 320 result differs from the source size in
        // both dimensions.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication(), R.layout.item_image,
                Arrays.asList(Uri.fromFile(png), Uri.fromFile(new File(png + ".missing"))));
        // Must come before getView so the loads it starts run at once on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        View readable = adapter.getView(0, null, null);
        View unreadable = adapter.getView(1, null, null);
        // Delivers results posted to the main thread, so both ImageViews are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap thumbnail = bitmapOf(readable);
        assertEquals(320, thumbnail.getWidth());
        assertEquals(320, thumbnail.getHeight());
        assertNull(bitmapOf(unreadable));
    }

    private static Bitmap bitmapOf(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imV)).getDrawable()).getBitmap();
    }
}
