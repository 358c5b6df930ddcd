/*
 * An ArrayAdapter over an array of video file names. Each row shows the file name and a thumbnail
 * built from the file of that name under Constants.MY_VIDEOS. Rows reuse convertView when the list
 * supplies one, so a view is inflated only when none is available for recycling.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;

public class MyThumbnaildapter extends ArrayAdapter<String> {


    Context context;
    String[] videoFileList;

    public MyThumbnaildapter(Context context, int resource, String[] videoFileList) {
        super(context, resource, videoFileList);


        this.context = context;
        this.videoFileList = videoFileList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled row skips inflation; the child lookups below still run on every call.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.video_views, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.vv_img);
        TextView textView = (TextView) convertView.findViewById(R.id.vv_tv);
        TableRow vv_rl = (TableRow) convertView.findViewById(R.id.vv_rl);


        textView.setText(videoFileList[position]);

        // The file name is appended straight to the prefix, so MY_VIDEOS must end with a path
        // separator. The thumbnail is decoded synchronously inside getView. It is null when no
        // frame can be read, and setImageBitmap(null) then clears the image.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Constants.MY_VIDEOS + videoFileList[position], MediaStore.Video.Thumbnails.MINI_KIND);
        imageView.setImageBitmap(bitmap);

        vv_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        return convertView;
    }
}
