/*
 * Turns a taken picture into a square 640x640 JPEG at quality 100. It stores the bytes in the
 * activity's imageData and then calls processCapturedImage.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

class SnapshotPictureCallback implements Camera.PictureCallback {
    final CaptureActivity activity;

    SnapshotPictureCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
        Log.d("snapshot", "taking a snapshot");
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        // Landscape or square input is cut to a centred square 80 pixels smaller than the height,
        // 40 pixels down from the top. For example, 1920x1080 gives x = 960-540+40 = 460, y = 40
        // and a side of 1000.
        if (bitmap.getWidth() >= bitmap.getHeight()){
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth()/2 - bitmap.getHeight()/2 + 40,
                    40,
                    bitmap.getHeight() - 80,
                    bitmap.getHeight() - 80
            );
        }else{
            // Portrait input is cut to a full-width square centred vertically. For example,
            // 1080x1920 gives y = 960-540 = 420 and a side of 1080.
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight()/2 - bitmap.getWidth()/2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, 640, 640, true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        activity.imageData = stream.toByteArray();
        activity.processCapturedImage();
    }
}
