/*
 * Fills a list with 320x320 thumbnails of image URIs. Each row is inflated fresh and paired with
 * its URI in a Container. A background task then decodes and crops the image off the main thread
 * and sets it into the row's ImageView.
 */
package com.alvidor.compressimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

public class ImageAdapter extends ArrayAdapter<Uri> {

    private Context context;
    private List<Uri> imgArray;


    public ImageAdapter(Context context, int resource, List<Uri> imgArray) {

        super(context, resource, imgArray);
        this.context = context;
        this.imgArray = imgArray;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row, and each task writes into the
        // view it was given.
        View view = inflater.inflate(R.layout.item_image, parent, false);


        Container cont = new Container();
        cont.uri = imgArray.get(position);
        cont.view = view;

        new ThumbnailTask().execute(cont);


        return view;


    }



        private class ThumbnailTask extends AsyncTask<Container , Void, Container> {
            @Override
            protected Container doInBackground(Container ... params) {
                Bitmap thumbBitmap = null;
                try {
                     // extractThumbnail scales and center-crops the fully decoded bitmap to
                     // 320x320.
                     thumbBitmap =
                            ThumbnailUtils.extractThumbnail(
                                    MediaStore.Images.Media.getBitmap(context.getContentResolver(), params[0].uri), 320, 320);


                } catch (IOException e) {
                    // On IOException the bitmap stays null, so onPostExecute sets null and the
                    // ImageView shows nothing.
                    e.printStackTrace();
                }
                params[0].bitmap = thumbBitmap;


                return params[0];
            }

            @Override
            protected void onPostExecute(Container result) {
                // onPostExecute runs on the main thread, which allows touching the view.
                ImageView im = result.view.findViewById(R.id.imV);
                im.setImageBitmap(result.bitmap);
            }
        }

    /**
     * Carries the URI in, the bitmap out, and the target row between threads.
     */
    public class Container {
        private Uri uri;
        private Bitmap bitmap;
        private View view;

    }
}
